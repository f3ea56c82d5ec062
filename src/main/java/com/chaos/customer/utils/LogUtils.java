/*
 * Thin wrappers that send a message to android.util.Log at error, debug or info level, under a
 * fixed tag or one the caller gives.
 */
package com.chaos.customer.utils;

import android.util.Log;

/**
 * android.util.Log wrappers.
 */
public class LogUtils {

    private static final String TAG = "ViPay";

    public static void logError(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
