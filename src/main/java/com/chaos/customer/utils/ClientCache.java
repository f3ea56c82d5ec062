package com.chaos.customer.utils;

import com.chaos.customer.totp.TotpGenerator;

import java.util.Objects;

/**
 * Holds one process-wide TotpGenerator built from the most recent code passed in.
 */
public class ClientCache {
    private static TotpGenerator client;
    private static String clientCode;

    public static String fetchCode(String code) {
        try {
            // Any failure yields the string "0" instead of an exception.
            return getClient(code).generateCurrent();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The generator is reused while the same code is passed and rebuilt when a different code
     * arrives. Synchronized.
     */
    private static synchronized TotpGenerator getClient(String code) {
        if (client == null || !Objects.equals(code, clientCode)) {
            client = new TotpGenerator(code);
            clientCode = code;
        }
        return client;
    }
}
