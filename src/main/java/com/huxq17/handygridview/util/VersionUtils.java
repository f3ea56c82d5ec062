/*
 * Compares the running API level with a given level; KITKAT is API 19.
 */
package com.huxq17.handygridview.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isKitKatOrLater() {
        return isApiLevelAtLeast(Build.VERSION_CODES.KITKAT);
    }
}
