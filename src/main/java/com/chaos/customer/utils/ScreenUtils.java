/*
 * Converts dp to pixels and reads the display size through WindowManager. Each size method fills a
 * DisplayMetrics for the default display and returns 0 for a null context. The two height methods
 * differ in whether the system bars are counted.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.chaos.customer.base.MainApplication;

/**
 * Screen size and dp conversion helpers.
 */
public class ScreenUtils {

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpVal) {
        // The density always comes from the application context, and the context argument is never
        // used.
        float scale = MainApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 50 dp at density
        // 2.75 gives 137.5 + 0.5, which is 138 px.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context ctx) {
        // A null context returns 0 instead of throwing.
        if (ctx == null) {
            return 0;
        }
        // 获取屏幕宽度
        WindowManager wm = (WindowManager)ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the metrics object in place with the app's usable display area.
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels; // 屏幕宽度
    }

    /**
     * 获取屏幕高度（不含导航栏）
     */
    public static int getScreenHeight(Context ctx) {
        // A null context returns 0 instead of throwing.
        if (ctx == null) {
            return 0;
        }
        WindowManager wm = (WindowManager)ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels; // 屏幕高度
    }

    /**
     * 获取屏幕真实高度（包含状态栏和导航栏）
     */
    public static int getScreenHeightNav(Context ctx) {
        // A null context returns 0 here as well.
        if (ctx == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)ctx
                .getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics exists only from API 17. Older devices fall back to getMetrics, which can
        // leave out the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics reports the full display, system bars included.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        return dm.heightPixels; // 屏幕高度
    }

}
