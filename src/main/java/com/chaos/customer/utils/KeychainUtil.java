/*
 * Encrypts and decrypts strings with AesCipher under two random 16-character keys. The session key
 * is made when the class loads, so text encrypted with it can only be read back within the same
 * process. The install key is created on first use and kept in Prefs, so pay code values can be
 * decrypted on later launches.
 */
package com.chaos.customer.utils;

import android.text.TextUtils;

/**
 * Keeps secrets encrypted with AesCipher: the pay code values under a key made once per install,
 * session values under a key that lives as long as the process.
 */
public class KeychainUtil {

    private static final String sessionKey = RandomKeyUtil.randomString(16);

    public static String encryptWithSession(String value) {
        // A null value comes back as null without touching any key.
        return value == null ? null : AesCipher.encrypt(value, sessionKey);
    }

    public static String encryptPayCodeNum(String num) {
        return num == null ? null : AesCipher.encrypt(num, getInstallKey());
    }

    public static String encryptPayCodeSecretKey(String secretKey) {
        return secretKey == null ? null : AesCipher.encrypt(secretKey, getInstallKey());
    }

    public static String decryptPayCodeNum(String encrypted) {
        return encrypted == null ? null : AesCipher.decrypt(encrypted, getInstallKey());
    }

    public static String decryptPayCodeSecretKey(String encrypted) {
        return encrypted == null ? null : AesCipher.decrypt(encrypted, getInstallKey());
    }

    /**
     * Synchronized so that two first-time callers cannot each generate and store a different key,
     * which would leave values encrypted under the overwritten key unreadable.
     */
    private static synchronized String getInstallKey() {
        String key = Prefs.getEncryptedString("KEYCHAIN_KEY", "");
        if (TextUtils.isEmpty(key)) {
            key = RandomKeyUtil.randomString(16);
            Prefs.putEncryptedString("KEYCHAIN_KEY", key);
        }
        return key;
    }
}
