/*
 * Calls the refresh layout's f() at once, or after 200 ms calls its e(), and after a further 200
 * ms shows loading on an optional bottom view.
 */
package com.chaos.customer.utils;

import android.os.Handler;

import com.chaos.customer.widget.LoadMoreBottomView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshHelper {

    /**
     * 取消加载
     */
    public static void finishLoading(final TwinklingRefreshLayout tkRefresh,
                                     boolean immediate, final LoadMoreBottomView bottomView) {
        // A null layout makes the call do nothing.
        if (!ValidateUtils.isNotNull(tkRefresh)) {
            return;
        }
        if (immediate) {
            tkRefresh.f();
        } else {
            // new Handler() uses the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tkRefresh.e();
                    // The bottom view is checked only when the first delay ends, and the immediate
                    // path never touches it.
                    if (!ValidateUtils.isNotNull(bottomView)) {
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomView.showLoading();
                        }
                    }, 200);
                }
            }, 200); // 延迟200毫秒
        }
    }
}
