// Stand-in for ConvenientBanner's ScreenUtil (obfuscated name com.bigkoo.convenientbanner.h.a_2).
package com.bigkoo.convenientbanner.h;

import android.content.Context;

public class a_2 {
    /**
     * dp to px, rounded.
     */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen height in px.
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in px.
     */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
