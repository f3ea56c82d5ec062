/*
 * Collects small app-wide helpers: opening the app's store listing, comparing dotted version
 * strings, and building the extra fields attached to analytics events. They share no state;
 * isNewerVersion relies on toNumber to turn each version segment into a number.
 */
package com.chaos.customer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chaos.customer.account.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppHelper {

    /**
     * The update action: opens the app's store page (the web page when no store app is there).
     */
    public static void buildDeviceInfo(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * true when the dotted version remote is higher than current ("2.4.10" > "2.4.9").
     */
    public static boolean isNewerVersion(String current, String remote) {
        if (remote == null || remote.trim().length() == 0) {
            return false;
        }
        if (current == null) {
            current = "";
        }
        String[] currentParts = current.trim().split("\\.");
        String[] remoteParts = remote.trim().split("\\.");
        // Missing segments count as 0, so "2.4" and "2.4.0" compare equal and the result is false.
        int length = Math.max(currentParts.length, remoteParts.length);
        for (int i = 0; i < length; i++) {
            long a = i < currentParts.length ? toNumber(currentParts[i]) : 0;
            long b = i < remoteParts.length ? toNumber(remoteParts[i]) : 0;
            // The first segment that differs decides: for "2.4.9" against "2.4.10", the third
            // segment gives a=9 and b=10, so the result is true.
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    /**
     * The extras of an analytics event: the status (when given), the user and the time.
     */
    public static HashMap<String, String> buildEventMap(Context context, String status) {
        HashMap<String, String> map = new HashMap<>();
        if (status != null && status.length() > 0) {
            map.put("状态", status);
        }
        if (UserPrefs.isLoggedIn() && UserPrefs.getLoginBean() != null) {
            map.put("用户", String.valueOf(UserPrefs.getLoginBean().getUserNo()));
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // ENGLISH keeps the output in ASCII digits whatever the device locale.
        map.put("时间", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        return map;
    }

    private static long toNumber(String part) {
        try {
            // Non-digits are stripped first, so "10-beta" reads as 10; an all-letter segment
            // becomes "", which parseLong rejects, and it then counts as 0, as does a digit run
            // too long for a long.
            return Long.parseLong(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
