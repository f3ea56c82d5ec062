// Stand-in for MagicIndicator's SimplePagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.g.b_2;

/**
 * A one-line tab title in the normal colour, or the selected colour while its tab is selected.
 */
public class SimplePagerTitleView extends TextView implements d_2 {
    /** Normal colour. */
    protected int a;
    /** Selected colour. */
    protected int d;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = b_2.a(context, 10);
        setPadding(padding, 0, padding, 0);
        // The library's title also ends an overlong text with an ellipsis; here it is only held to
        // one line.
        setSingleLine();
    }

    public void setNormalColor(int color) {
        a = color;
    }

    public void setSelectedColor(int color) {
        d = color;
    }

    @Override
    public void a(int index, int totalCount) {
        setTextColor(a);
    }

    @Override
    public void b(int index, int totalCount) {
        setTextColor(d);
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
