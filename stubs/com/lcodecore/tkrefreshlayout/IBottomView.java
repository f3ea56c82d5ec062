// Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore.tkrefreshlayout.IBottomView).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A load-more footer: the view and its callbacks for the pull, the release, the load and its end.
 */
public interface IBottomView {
    View getView();

    /** While the footer is pulled up; fraction is the pulled height over bottomHeight. */
    void a(float fraction, float maxBottomHeight, float bottomHeight);

    /** When the pull is released. */
    void b(float fraction, float maxBottomHeight, float bottomHeight);

    /** When the load starts. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** When the load ends. */
    void a();

    /** After the footer has closed. */
    void b();
}
