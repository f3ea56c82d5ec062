/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using Android's Base64 for
 * the text form. There is no IV, so equal plaintexts under one key give equal output. Key bytes
 * come from the platform default charset.
 */
package com.chaos.customer.utils;

import android.util.Base64;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbCipher {

    /**
     * On any failure this returns an empty string rather than null, so the caller cannot tell a
     * failure from an empty plaintext.
     */
    public static String decryptAesEcb(String encrypted, String password) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, buildKeySpec(password));
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            result = new String(original, "utf-8");
        } catch (Exception e) {
            Logger.getLogger(AesEcbCipher.class.getName()).log(Level.SEVERE, null, e);
        }
        return result;
    }

    /**
     * On failure this returns null, unlike decryptAesEcb.
     */
    public static String encryptAesEcb(String data, String password) {
        try {
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] rawKey = data.getBytes("utf-8");

            cipher.init(Cipher.ENCRYPT_MODE, buildKeySpec(password));
            byte[] encrypted = cipher.doFinal(rawKey);
            // Base64.DEFAULT inserts line breaks into long output. decryptAesEcb decodes with
            // DEFAULT, which accepts them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.getLogger(AesEcbCipher.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    private static SecretKeySpec buildKeySpec(String key) {
        return new SecretKeySpec(key.getBytes(), "AES");
    }
}
