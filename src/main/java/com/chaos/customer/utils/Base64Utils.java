/*
 * Converts bytes to and from Base64 text with NO_WRAP, so the encoded output holds no line breaks.
 */
package com.chaos.customer.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
