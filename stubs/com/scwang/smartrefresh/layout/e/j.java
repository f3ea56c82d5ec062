// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated name com.scwang.smartrefresh.layout.e.j).
package com.scwang.smartrefresh.layout.e;

/**
 * The refresh layout as the refresh callbacks see it.
 */
public interface j {
}
