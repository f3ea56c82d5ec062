/*
 * Performs decimal arithmetic on amounts held as strings through BigDecimal and returns plain
 * strings. It also formats amounts for display with US-style grouping through DecimalFormat. The
 * arithmetic methods parse their inputs directly, so a null string throws NullPointerException and
 * a non-numeric one throws NumberFormatException; among them only subtract2 and compare screen
 * empty input first. The display formatters parse through double and reset the process-wide
 * default locale on every call.
 */
package com.chaos.customer.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountFormatter {

    /**
     * Divide
     * Pembagian decimal
     *
     * @param amount1
     * @param amount2
     * @param scale
     * @return amount
     */
    public static String divide2(String amount1, String amount2, int scale) {
        String amount;
        // Divides to exactly scale places and truncates toward zero rather than rounding:
        // divide2("10", "3", 2) gives "3.33" and divide2("-10", "3", 2) gives "-3.33"; a zero
        // divisor throws ArithmeticException.
        BigDecimal value = new BigDecimal(amount1).divide(new BigDecimal(amount2), scale, BigDecimal.ROUND_DOWN);
        if (ValidateUtils.isNotNull(value)) {
            amount = value.toString();
        } else {
            amount = "";
        }

        return amount;
    }

    /**
     * Multiply
     * Perkalian decimal
     *
     * @param amount1
     * @param amount2
     * @param scale
     * @return amount
     */
    public static String multiply2(String amount1, String amount2, int scale) {
        String amount;
        // Multiplies at full precision, then truncates toward zero to scale places:
        // multiply2("1.25", "3", 1) computes 3.75 and returns "3.7".
        BigDecimal value = new BigDecimal(amount1).multiply(new BigDecimal(amount2)).setScale(scale, BigDecimal.ROUND_DOWN);
        if (ValidateUtils.isNotNull(value)) {
            amount = value.toString();
        } else {
            amount = "";
        }

        return amount;
    }

    /**
     * Subtract
     * Pengurangan decimal
     *
     * @param amount1
     * @param amount2
     * @return amount
     */
    public static String subtract2(String amount1, String amount2) {
        String amount;
        // An empty operand, as judged by ValidateUtils.isNotEmpty, yields an empty string instead
        // of an exception.
        if (ValidateUtils.isNotEmpty(amount1) && ValidateUtils.isNotEmpty(amount2)) {
            // The result keeps the larger of the two scales, so subtract2("5.50", "1.2") returns
            // "4.30".
            BigDecimal value = new BigDecimal(amount1).subtract(new BigDecimal(amount2));
            if (ValidateUtils.isNotNull(value)) {
                amount = value.toString();
            } else {
                amount = "";
            }
        } else {
            amount = "";
        }

        return amount;
    }

    /**
     * Format Two Decimals
     * for format display
     *
     * @param amount
     * @return amount
     */
    public static String formatTwoDecimals(String amount) {
        if (!ValidateUtils.isNotEmpty(amount)) {
            return "";
        }

        // Parsing goes through double, so digits beyond double precision are lost before
        // formatting.
        java.lang.Double doubleValue = java.lang.Double.parseDouble(amount);
        // Changes the default locale for the whole process, affecting every later locale-sensitive
        // call; it makes the DecimalFormat built next use a comma for grouping and a dot for
        // decimals.
        java.util.Locale.setDefault(java.util.Locale.US);
        DecimalFormat formatter = new DecimalFormat("###,##0.00");
        // DecimalFormat rounds half-even by default, so "1234.567" displays as "1,234.57".
        String text = formatter.format(doubleValue);

        return text;
    }

    /**
     * toMinorUnits
     * amount multiplied by 100, truncated to a whole number
     *
     * @param amount
     * @return minorUnitAmount
     */
    public static String toMinorUnits(String amount) {
        String minorUnitAmount;
        // Scales up by 100 and drops any remaining fraction: "12.345" becomes 1234.5 and then
        // "1234", so the result never has a decimal point.
        BigDecimal value = new BigDecimal(amount).multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_DOWN);
        if (ValidateUtils.isNotNull(value)) {
            minorUnitAmount = value.toString();
        } else {
            minorUnitAmount = "";
        }

        return minorUnitAmount;
    }

    /**
     * toMajorUnits
     * amount divided by 100
     *
     * @param amount
     * @return majorUnitAmount
     */
    public static String toMajorUnits(String amount) {
        String majorUnitAmount;
        // Division by 100 always terminates, so no scale or rounding mode is needed; the result
        // keeps only the digits it must, e.g. "1234" gives "12.34" and "1200" gives "12".
        BigDecimal value = new BigDecimal(amount).divide(new BigDecimal("100"));
        if (ValidateUtils.isNotNull(value)) {
            majorUnitAmount = value.toString();
        } else {
            majorUnitAmount = "";
        }

        return majorUnitAmount;
    }

    /**
     * Addition
     * Penjumlahan decimal
     *
     * @param amount1
     * @param amount2
     * @return amount
     */
    public static String add2(String amount1, String amount2) {
        String amount;
        // Unlike subtract2 there is no empty check, so an empty string reaches the BigDecimal
        // constructor and throws NumberFormatException.
        BigDecimal value = new BigDecimal(amount1).add(new BigDecimal(amount2));
        if (ValidateUtils.isNotNull(value)) {
            amount = value.toString();
        } else {
            amount = "";
        }

        return amount;
    }

    /**
     * Format One Decimal
     * for format display
     *
     * @param amount
     * @return amount
     */
    public static String formatOneDecimal(String amount) {
        if (!ValidateUtils.isNotEmpty(amount)) {
            return "";
        }

        java.lang.Double doubleValue = java.lang.Double.parseDouble(amount);
        java.util.Locale.setDefault(java.util.Locale.US);
        // One fraction digit with half-even rounding: "1234.56" displays as "1,234.6".
        DecimalFormat formatter = new DecimalFormat("###,##0.0");
        String text = formatter.format(doubleValue);

        return text;
    }

    /**
     * Compare Amount
     * Membandingkan decimal
     *
     * @param amount1
     * @param amount2
     * @return sign of amount2 minus amount1, or 1 if either is empty
     */
    public static int compare(String amount1, String amount2) {
        // An empty operand on either side returns +1, the same value as when amount2 is larger, so
        // callers cannot tell those cases apart.
        if (!ValidateUtils.isNotEmpty(amount2)) {
            return +1;
        }

        if (!ValidateUtils.isNotEmpty(amount1)) {
            return +1;
        }

        BigDecimal bigAmount1 = new BigDecimal(amount1);
        BigDecimal bigAmount2 = new BigDecimal(amount2);

        // Returns the sign of amount2 minus amount1 as -1, 0 or 1: compare("5", "7") gives 1, and
        // compare("7.0", "7") gives 0 because compareTo ignores scale.
        int isAmount2MoreThanAmount1 = bigAmount2.subtract(bigAmount1).compareTo(BigDecimal.ZERO);

        return isAmount2MoreThanAmount1;
    }

    /**
     * Format Whole Number
     * for format display
     *
     * @param amount
     * @return amount
     */
    public static String formatWholeNumber(String amount) {
        if (!ValidateUtils.isNotEmpty(amount)) {
            return "";
        }

        java.lang.Double doubleValue = java.lang.Double.parseDouble(amount);
        java.util.Locale.setDefault(java.util.Locale.US);
        // No fraction digits are kept and rounding is half-even, so "1234.5" shows as "1,234"
        // while "1235.5" shows as "1,236".
        DecimalFormat formatter = new DecimalFormat("###,###");
        String text = formatter.format(doubleValue);

        return text;
    }

}
