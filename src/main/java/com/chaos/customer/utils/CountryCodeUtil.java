/*
 * Turns a two-letter country code into a country name in the device language.
 */
package com.chaos.customer.utils;

import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeUtil {

    /**
     * The name of the country with the ISO alpha-2 code (e.g. "KH"), in the current language; the
     * code itself when it is unknown.
     */
    public static String getCountryName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Uppercasing with ENGLISH makes "kh" match as well and avoids locale-specific case rules.
        String name = new Locale("", code.toUpperCase(Locale.ENGLISH)).getDisplayCountry(Locale.getDefault());
        return TextUtils.isEmpty(name) ? code : name;
    }
}
