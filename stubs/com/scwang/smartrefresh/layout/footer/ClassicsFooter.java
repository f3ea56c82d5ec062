// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer.ClassicsFooter).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text footer shown below the content while more data loads, or when there is no more data. The
 * state texts are shared by every footer and may be replaced by the app (localised texts).
 */
public class ClassicsFooter extends TextView {
    /** Shown while the next page loads. */
    public static String B = "Loading...";
    /** Shown when the last page has been loaded. */
    public static String H = "No more data";

    /**
     * A plain TextView in this stub, while the library's footer is a layout with a progress icon
     * beside its text.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText(B);
    }

    public void showNoMoreData(boolean noMoreData) {
        setText(noMoreData ? H : B);
    }
}
