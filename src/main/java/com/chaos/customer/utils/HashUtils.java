/*
 * Hashes UTF-8 text with MD5 or SHA-256 and returns lower-case hex, 32 characters for MD5 and 64
 * for SHA-256.
 */
package com.chaos.customer.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex digests: md5 signs requests, digest (SHA-256) hashes passwords.
 */
public class HashUtils {

    public static String md5(String text) {
        return hash("MD5", text);
    }

    public static String digest(String text) {
        return hash("SHA-256", text);
    }

    private static String hash(String algorithm, String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // A null text is hashed as the empty string.
            byte[] bytes = messageDigest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two hex digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If the algorithm is unavailable, the caller gets an empty string rather than an
            // exception.
            return "";
        }
    }
}
