// Stand-in for PictureSelector's ScreenUtils (com.luck.picture.lib.tools.ScreenUtils).
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    /**
     * Screen height in px.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
