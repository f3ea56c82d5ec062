// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout.RefreshListenerAdapter,
// obfuscated as com.lcodecore.tkrefreshlayout.k).
package com.lcodecore.tkrefreshlayout;

/**
 * Refresh callbacks; override the ones needed.
 */
public abstract class RefreshListenerAdapter {
    /** Pull-up: load the next page. */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pull-down: refresh. */
    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
