/*
 * Accepts a six-digit payment password unless every step between neighbouring digits is 0, every
 * step is +1 or every step is -1.
 */
package com.chaos.customer.utils;

/**
 * The payment password rule: six digits, not all the same and not a run like 123456 or 654321.
 */
public class PasswordUtil {

    public static boolean isValid(String password) {
        return isValidFormat(password);
    }

    public static boolean isValidFormat(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            return false;
        }
        boolean same = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < password.length(); i++) {
            // Digit characters are consecutive, so the difference is the numeric step: 112233
            // mixes 0 and 1 and passes, and 890123 passes because of its -9 step.
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            ascending &= step == 1;
            descending &= step == -1;
        }
        return !same && !ascending && !descending;
    }
}
