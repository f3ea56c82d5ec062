package com.chaos.customer.utils;

import com.chaos.customer.totp.TotpGenerator;

/**
 * Holds one process-wide TotpGenerator built from the first code passed in.
 */
public class ClientCache {
    private static TotpGenerator client;

    public static String fetchCode(String code) {
        try {
            // Any failure yields the string "0" instead of an exception.
            return getClient(code).generateCurrent();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The generator is created once and later codes are ignored, so a different secret still gets
     * the first one's output. Not synchronized.
     */
    private static TotpGenerator getClient(String code) {
        if (client == null) {
            client = new TotpGenerator(code);
        }
        return client;
    }
}
