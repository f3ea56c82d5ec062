// Stand-in for SmartRefreshLayout's refresh-and-load-more listener (obfuscated name com.scwang.smartrefresh.layout.h.e_2).
package com.scwang.smartrefresh.layout.h;

import com.scwang.smartrefresh.layout.e.j;

/**
 * a() is called when a pull-down refresh starts, b() when a pull-up load-more starts.
 */
public interface e_2 extends OnRefreshListener {
    void b(j refreshLayout);
}
