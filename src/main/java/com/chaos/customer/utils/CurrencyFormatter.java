package com.chaos.customer.utils;

public class CurrencyFormatter {
    public static int usdCode = 0xa1;
    // Bills show the symbol form ("$n" / "៛n").
    public static int displayStyle = usdCode;
    // Coupons show the amount big with the currency code small.
    public static int amountColor = 0xa2;

    public static String formatUsd(String price, int currencyId) {
        String usd = "$" + AmountFormatter.formatTwoDecimals(price);
        String finalPrice = "<big>" + AmountFormatter.formatTwoDecimals(price) + "</big><small>USD</small>";
        if (currencyId == usdCode) {
            return usd;
        } else {
            return finalPrice;
        }
    }

    public static String formatKhr(String price, int currencyId) {
        String usd = "<big>៛</big>" + AmountFormatter.formatWholeNumber(price);
        String finalPrice = "<big>" + AmountFormatter.formatWholeNumber(price) + "</big><small>KHR</small>";
        if (currencyId == usdCode) {
            return usd;
        } else {
            return finalPrice;
        }
    }


}
