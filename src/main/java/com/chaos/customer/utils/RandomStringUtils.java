/*
 * Builds strings of random decimal digits with SecureRandom.
 */
package com.chaos.customer.utils;

import java.security.SecureRandom;

public class RandomStringUtils {

    private static final SecureRandom random = new SecureRandom();

    /**
     * count random digits.
     */
    public static String randomNumeric(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // Leading zeros are kept, e.g. "042917", since the result is text.
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
