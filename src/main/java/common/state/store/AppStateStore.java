/*
 * Writes values to the Android debug log under one fixed tag, optionally prefixed by a label and a
 * space.
 */
package common.state.store;

import android.util.Log;

/**
 * Debug logger for app state values.
 */
public class AppStateStore {

    private static final String TAG = "AppStateStore";

    public static void log(Object value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static void log(String label, Object value) {
        Log.d(TAG, label + " " + value);
    }
}
