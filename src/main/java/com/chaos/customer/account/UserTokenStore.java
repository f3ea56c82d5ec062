/*
 * Keeps the current user token in encrypted preferences under one fixed key.
 */
package com.chaos.customer.account;

import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.Prefs;

public class UserTokenStore {

    private static final String TOKEN_KEY = "current_user_token";

    public static void saveToken(String token) {
        Prefs.putEncryptedString(TOKEN_KEY, token);
    }

    /**
     * Returns the stored value only when ValidateUtils.isNotEmpty accepts it, and null otherwise.
     */
    public static String getToken() {
        String token = Prefs.getEncryptedString(TOKEN_KEY, null);
        if (ValidateUtils.isNotEmpty(token))
            return token;
        else
            return null;
    }

    /**
     * Overwrites the entry instead of removing the key.
     */
    protected static void clearToken() {
        Prefs.putEncryptedString(TOKEN_KEY, "");
    }
}
