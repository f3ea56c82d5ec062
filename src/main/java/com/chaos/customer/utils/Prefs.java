/*
 * Wraps the app's default SharedPreferences with typed getters and putters, optional encryption of
 * string values, and a fan-out of change listeners. The preferences object is fetched on first
 * use, which also registers one internal listener. That listener refreshes the cached theme and
 * then calls every listener added through addOnSharedPreferenceChanged. Each put commits
 * synchronously and refreshes the theme again when the write succeeds.
 */
package com.chaos.customer.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chaos.customer.base.MainApplication;

import java.util.ArrayList;

public class Prefs {
    private static SharedPreferences preferences;
    /**
     * Cached copy of the "theme" preference. It stays "light" until a change to the "theme" key,
     * or a change with a null key, is seen.
     */
    public static String theme = "light";

    private static ArrayList<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new ArrayList<>();
    /**
     * Held in a static field because SharedPreferences keeps its listeners weakly, and a lambda
     * referenced nowhere else could be garbage-collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener onChange = (sharedPreferences, key) -> {
        onPreferenceChanged(sharedPreferences, key);
        // The size is read once, so a listener added during this loop is not called for the
        // current change.
        int length = listeners.size();
        for (int i = 0; i < length; i++) {
            listeners.get(i).onSharedPreferenceChanged(sharedPreferences, key);
        }
    };

    /**
     * Not synchronized. MainApplication must exist before the first call.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance().getApplicationContext());
            preferences.registerOnSharedPreferenceChangeListener(onChange);
        }
        return preferences;
    }

    /**
     * Listeners are held strongly and never removed, so they stay registered for the life of the
     * process.
     */
    public static void addOnSharedPreferenceChanged(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    private static void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android delivers a null key when the preferences are cleared, so a null key also
        // triggers a reload of the theme.
        if (key == null || "theme".equals(key)) {
            theme = getPreferences().getString("theme", theme);
        }
    }

    /**
     * Null or empty values are stored without encryption. If encryption fails, value becomes null,
     * and storing null removes the key.
     */
    public static boolean putEncryptedString(String key, String value) {
        if (ValidateUtils.isNotEmpty(value)) {
            value = AesEcbCipher.encryptAesEcb(value, "REPLACE_WITH_KEY");
        }
        boolean result = getPreferences().edit().putString(key, value).commit();
        if (result) {
            onPreferenceChanged(getPreferences(), key);
        }
        return result;
    }

    /**
     * A null or empty default becomes an empty string. A stored value that is empty or equal to
     * the default is returned without decryption. Otherwise the value is decrypted, and a failed
     * or empty result gives back the default.
     */
    public static String getEncryptedString(String key, String defValue) {
        if (!ValidateUtils.isNotEmpty(defValue)) {
            defValue = "";
        }
        String value = getPreferences().getString(key, defValue);
        if (!ValidateUtils.isNotEmpty(value) || value.equals(defValue)) {
            return value;
        }
        return ValidateUtils.isNotEmpty(AesEcbCipher.decryptAesEcb(value, "REPLACE_WITH_KEY")) ? AesEcbCipher.decryptAesEcb(value, "REPLACE_WITH_KEY") : defValue;
    }

    public static boolean putBoolean2(String key, boolean value) {
        boolean result = getPreferences().edit().putBoolean(key, value).commit();
        if (result) {
            onPreferenceChanged(getPreferences(), key);
        }
        return result;
    }

    public static boolean putLong2(String key, long value) {
        boolean result = getPreferences().edit().putLong(key, value).commit();
        if (result) {
            onPreferenceChanged(getPreferences(), key);
        }
        return result;
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean putInt2(String key, int value) {
        boolean result = getPreferences().edit().putInt(key, value).commit();
        if (result) {
            onPreferenceChanged(getPreferences(), key);
        }
        return result;
    }

    public static long getLong2(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }
}
