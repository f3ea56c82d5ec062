// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (com.lcodecore.tkrefreshlayout.OnAnimEndListener).
package com.lcodecore.tkrefreshlayout;

/**
 * Called by a header when its finish animation has ended.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
