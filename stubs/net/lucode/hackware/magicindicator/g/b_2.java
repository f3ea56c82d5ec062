// Stand-in for MagicIndicator's UIUtil (obfuscated name net.lucode.hackware.magicindicator.g.b_2).
package net.lucode.hackware.magicindicator.g;

import android.content.Context;

public class b_2 {
    /**
     * dp to px, rounded.
     */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
