package com.chaos.customer.utils;

import com.chaos.customer.totp.TotpGenerator;

import java.util.Objects;

/**
 * Holds one process-wide TotpGenerator built from the most recent secret passed in.
 */
public class ClientCache {
    private static TotpGenerator client;
    private static String clientSecret;

    public static String fetchCode(String secret) {
        try {
            // Any failure yields the string "0" instead of an exception.
            return getClient(secret).generateCurrent();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The generator is reused while the same secret is passed and rebuilt when a different secret
     * arrives. Synchronized.
     */
    private static synchronized TotpGenerator getClient(String secret) {
        if (client == null || !Objects.equals(secret, clientSecret)) {
            client = new TotpGenerator(secret);
            clientSecret = secret;
        }
        return client;
    }
}
