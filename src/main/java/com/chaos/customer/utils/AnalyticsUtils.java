/*
 * Sends analytics events through TCAgent and measures how long keyed things, such as screens, stay
 * active. Every onEvent overload funnels into the four-argument form, which falls back to the
 * application context saved by init; init should therefore run once at startup before any event is
 * sent without a context. Timers live in one static map guarded by its own lock: startTimer
 * records a start time, the getElapsed methods read it, and onPageEnd or logout discard it.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking over TalkingData, plus keyed duration timers.
 */
public class AnalyticsUtils {

    /**
     * Keyed by caller-chosen strings (activity class names for pages); calling startTimer again on
     * a key overwrites its start time.
     */
    private static final Map<String, Long> timers = new HashMap<>();
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static void onEvent(Context context, String event) {
        onEvent(context, event, "", null);
    }

    public static void onEvent(Context context, String event, String label) {
        onEvent(context, event, label, null);
    }

    public static void onEvent(Context context, String event, String label, Map<String, String> params) {
        Context target = context != null ? context : appContext;
        if (target == null) {
            return;
        }
        // An exception thrown inside the tracking SDK is printed and swallowed, so an analytics
        // failure does not reach the caller.
        try {
            TCAgent.onEvent(target, event, label, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HashMap<String, String> singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void startTimer(String key) {
        synchronized (timers) {
            timers.put(key, System.currentTimeMillis());
        }
    }

    /**
     * Milliseconds since startTimer(key), 0 when no timer runs for key.
     */
    public static long getElapsedMillis(String key) {
        synchronized (timers) {
            Long start = timers.get(key);
            return start == null ? 0 : System.currentTimeMillis() - start;
        }
    }

    /**
     * Seconds since startTimer(key), as the label of a duration event.
     */
    public static String getElapsedTime(String key) {
        // Integer division drops the remainder, so 1999 ms gives "1", and a key with no running
        // timer gives "0".
        return String.valueOf(getElapsedMillis(key) / 1000);
    }

    /**
     * Forgets the timers of the logged-out user.
     */
    public static void logout() {
        synchronized (timers) {
            timers.clear();
        }
    }

    public static void onPageStart(Activity activity) {
        startTimer(activity.getClass().getName());
    }

    public static void onPageEnd(Activity activity) {
        synchronized (timers) {
            // This only removes the timer; read getElapsedTime before calling it, or the page
            // duration is lost.
            timers.remove(activity.getClass().getName());
        }
    }
}
