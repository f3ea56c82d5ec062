// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore.tkrefreshlayout.IHeaderView).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A refresh header: the view and its callbacks for the pull, the release, the refresh and its end.
 */
public interface IHeaderView {
    View getView();

    /** While the header is pulled down; fraction is the pulled height over headHeight. */
    void a(float fraction, float maxHeadHeight, float headHeight);

    /** When the pull is released. */
    void b(float fraction, float maxHeadHeight, float headHeight);

    /** When the refresh starts. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** When the refresh ends; the header closes once the listener is called. */
    void onFinish(OnAnimEndListener listener);

    /** After the header has closed. */
    void reset();
}
