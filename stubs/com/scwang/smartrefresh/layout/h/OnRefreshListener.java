// Stand-in for SmartRefreshLayout's refresh-only listener (its name is not used by the callers).
package com.scwang.smartrefresh.layout.h;

import com.scwang.smartrefresh.layout.e.j;

/**
 * Called when a pull-down refresh starts.
 */
public interface OnRefreshListener {
    void a(j refreshLayout);
}
