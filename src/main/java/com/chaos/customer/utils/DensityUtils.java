/*
 * Converts between dp, px and sp using the display metrics; each result rounds to the nearest
 * whole number by adding 0.5 before the int cast.
 */
package com.chaos.customer.utils;

import android.content.Context;

/**
 * dp / px / sp conversions with the display metrics of the context.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which is cast to 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
