package com.chaos.customer.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Static input checks. Methods that call startsWith or Pattern.matches throw on a null string.
 */
public class ValidateUtils {

    /**
     * validate List.
     *
     * @param list List<T>
     * @return true if the list is not null and the list size is larger than 0.
     */
    public static <T> boolean isListNotEmpty(List<T> list) {
        return list != null && list.size() > 0;
    }

    /**
     * validate Integer.
     *
     * @param integer Integer/
     * @return true if the integer is not 0.
     */
    public static <T> boolean isNonZero(int integer) {
        return integer != 0;
    }

    /**
     * validate Null.
     *
     * @return true if obj is not null.
     */
    public static <T> boolean isNotNull(T t) {
        return t != null;
    }

    /**
     * validate Alpha
     *
     * @param value String/
     * @return true if the value is a combination of alphabet.
     */
    public static boolean isAlphaOrSpace(String value) {
        // The "*" inside the class is a literal character, so an asterisk is also accepted.
        return Pattern.matches("^[A-Za-z\\s*]+$", value);
    }

    public static boolean isAlphanumeric(String value) {
        return Pattern.matches("^[A-Za-z0-9]+$", value);
    }

    /**
     * 6到18位字母和数字，且不能全为数字或全为字母
     */
    public static boolean isValidPassword(String value) {
        // The two lookaheads reject strings made only of digits or only of letters. For example,
        // "abc123" passes and "123456" fails.
        return Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$", value);
    }

    public static boolean isValidPhone855(String value) {
        // A "0" right after "855" is dropped, so "8550123456789" becomes "855123456789", 12
        // characters, which passes.
        if (value.startsWith("8550")) {
            value = "855" + value.substring(4, value.length());
        }
        // This check runs after startsWith, so a null value throws before it is reached.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.length()  >= 11 && value.length()  <= 12;
    }

    public static boolean isValidPhoneKh(String value) {
        // A missing "855" prefix is added first, so a local "012345678" becomes "85512345678", 11
        // characters.
        if (!value.startsWith("855")) {
            value = "855" + value;
        }
        if (value.startsWith("8550")) {
            value = "855" + value.substring(4, value.length());
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.length()  >= 11 && value.length()  <= 12;
    }

    /**
     * validate length
     *
     * @return true if the length of the input is between 6 and 18.
     */
    public static boolean isValidLength6to18(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.length()  >= 6 && value.length()  <= 18;
    }

    /**
     * validate local phone
     *
     * @return true if the length without a leading 0 is between 8 and 9.
     */
    public static boolean isValidLocalPhone(String value) {
        // One leading "0" is removed before the length check, so "012345678" counts as 8 digits.
        if (value.startsWith("0")) {
            value = value.substring(1, value.length());
        }

        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return value.length()  >= 8 && value.length()  <= 9;
    }

    /**
     * Is not empty
     *
     * @return true if it's not empty, otherwise false.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * 验证整数（正整数和负整数）
     */
    public static boolean isInteger(String str) {
        String regex = "^-?\\d+$";
        return Pattern.matches(regex, str);
    }
}
