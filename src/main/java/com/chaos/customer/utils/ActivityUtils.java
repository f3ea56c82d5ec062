/*
 * Returns true only while the context, cast to Activity, is not finishing; a non-Activity context
 * throws ClassCastException.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {

    public static boolean isAlive(Context context) {
        if (!ValidateUtils.isNotNull(context)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            return true;
        }
        return false;
    }

}
