/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as text through Base64Utils. Both directions build the same fixed IV and take the key bytes
 * straight from the password's UTF-8 form, so output from encrypt only decrypts with the identical
 * password. Any failure is logged and returned as null, never thrown.
 */
package com.chaos.customer.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {


    // 加密
    public static String encrypt(String data, String password) {
        try {
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] rawKey = data.getBytes("utf-8");
            byte[] rawIv = "A-16-Byte-String".getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(rawIv);
            // AES accepts only 16, 24 or 32 key bytes. Any other length makes init throw, and the
            // method then returns null.
            SecretKeySpec skeySpec = buildKeySpec(password);

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(rawKey);
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            Logger.getLogger(AesCipher.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    // 解密
    public static String decrypt(String encrypted, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] rawIv = "A-16-Byte-String".getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(rawIv);
            cipher.init(Cipher.DECRYPT_MODE, buildKeySpec(password), iv);
            // A wrong password or altered input normally fails the padding check, which also ends
            // in null.
            byte[] original = cipher.doFinal(Base64Utils.decode(encrypted));
            return new String(original, "utf-8");
        } catch (Exception e) {
            Logger.getLogger(AesCipher.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    /**
     * Encodes the key with Base64Utils, appends '0' until the text is at least 16 characters, then
     * cuts it to exactly 16. For example, a 4-character encoding gains twelve '0's, and a
     * 24-character one keeps only its first 16. A null key returns null.
     */
    public static String padKey(String key) {
        try {
            String baseKey = Base64Utils.encode(key.getBytes("UTF-8"));
            String padKey = new String(baseKey.getBytes(), "UTF-8");
            while (padKey.length() < 16)
                padKey += "0";
            padKey = padKey.substring(0, 16);
            return padKey;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * With a null password this returns null, so the caller's init throws and the caller returns
     * null.
     */
    private static SecretKeySpec buildKeySpec(String password) {
        SecretKeySpec skeySpec = null;
        try {
            byte[] bKey = password.getBytes("UTF-8");
            skeySpec = new SecretKeySpec(bKey, "AES");
        } catch (Exception e) {

            Logger.getLogger(AesCipher.class.getName()).log(Level.SEVERE, null, e);
        }
        return skeySpec;
    }
}
