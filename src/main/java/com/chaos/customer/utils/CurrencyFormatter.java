/*
 * Turns a price string into display text for US dollars or riel. The result is either the symbol
 * plus the amount, or a big amount followed by a small currency code, using big and small tags.
 */
package com.chaos.customer.utils;

public class CurrencyFormatter {
    /**
     * displayStyle copies this value once when the class loads, so reassigning symbolStyle later
     * leaves displayStyle unchanged.
     */
    public static int symbolStyle = 0xa1;
    // Bills show the symbol form ("$n" / "៛n").
    public static int displayStyle = symbolStyle;
    // Coupons show the amount big with the currency code small.
    public static int codeStyle = 0xa2;

    public static String formatUsd(String price, int style) {
        String symbolForm = "$" + AmountFormatter.formatTwoDecimals(price);
        String codeForm = "<big>" + AmountFormatter.formatTwoDecimals(price) + "</big><small>USD</small>";
        // Any style other than symbolStyle, including codeStyle, gives the code form.
        if (style == symbolStyle) {
            return symbolForm;
        } else {
            return codeForm;
        }
    }

    public static String formatKhr(String price, int style) {
        String symbolForm = "<big>៛</big>" + AmountFormatter.formatWholeNumber(price);
        String codeForm = "<big>" + AmountFormatter.formatWholeNumber(price) + "</big><small>KHR</small>";
        if (style == symbolStyle) {
            return symbolForm;
        } else {
            return codeForm;
        }
    }


}
