// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout.header.ClassicsHeader).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text header shown above the content while it is pulled down and while it refreshes. The state
 * texts are shared by every header and may be replaced by the app (localised texts).
 */
public class ClassicsHeader extends TextView {
    /** Shown while pulling, before the release point. */
    public static String H = "Pull down to refresh";
    /** Shown while refreshing. */
    public static String I = "Refreshing...";
    /** Shown once the pull is far enough that releasing starts a refresh. */
    public static String K = "Release to refresh";

    /**
     * A plain TextView in this stub, while the library's header also shows an arrow, a progress
     * icon and the last update time.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText(H);
    }

    /**
     * Shows the text of a state: 0 pulling, 1 release to refresh, 2 refreshing.
     */
    public void showState(int state) {
        setText(state == 2 ? I : state == 1 ? K : H);
    }
}
