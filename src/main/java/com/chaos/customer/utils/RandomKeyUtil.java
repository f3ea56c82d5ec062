/*
 * Builds random strings from 62 letters and digits, each character drawn uniformly with a shared
 * SecureRandom.
 */
package com.chaos.customer.utils;

import java.security.SecureRandom;

public class RandomKeyUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        // A length of 0 gives an empty string; a negative length makes the StringBuilder
        // constructor throw.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
