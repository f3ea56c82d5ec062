// Stand-in for MagicIndicator's CommonNavigatorAdapter (obfuscated name net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

/**
 * Supplies the tabs of a CommonNavigator.
 */
public abstract class a_2 {
    /** Number of tabs. */
    public abstract int a();

    /** The title view of a tab. */
    public abstract d_2 a(Context context, int index);

    /** The indicator drawn under the titles. */
    public abstract c_2 a(Context context);
}
