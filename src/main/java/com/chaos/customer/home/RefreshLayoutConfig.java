/*
 * Sets process-wide defaults for SmartRefreshLayout: later layouts get a classic header and
 * footer, and static text fields on those classes are assigned from string resources. A second
 * method forwards refresh completion to a given layout.
 */
package com.chaos.customer.home;

import android.content.Context;

import com.chaos.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshLayoutConfig {

    /**
     * The creators and text fields are stored statically, so one call affects every layout that
     * uses these defaults, and a repeat call replaces them. The context must be able to resolve
     * the app's string resources.
     */
    public static void initDefaults(Context context) {
        // ---------------- 默认Header ----------------
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (ctx, layout) -> new ClassicsHeader(ctx)
        );

        // ---------------- 默认Footer ----------------
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (ctx, layout) -> new ClassicsFooter(ctx)
        );

        // ---------------- 文案国际化 ----------------
        ClassicsHeader.H =
                context.getString(R.string.string_2cf3fa12e869);

        ClassicsHeader.I =
                context.getString(R.string.string_fef5caf3033f);

        ClassicsHeader.K =
                context.getString(R.string.string_82f8b00d30c1);

        ClassicsFooter.B =
                context.getString(R.string.string_3e15a89d57c6);

        ClassicsFooter.H =
                context.getString(R.string.string_053c9316f920);
    }


    /**
     * 关闭接口动画加载
     */
    public static void finishRefreshing(
            SmartRefreshLayout refreshLayout,
            boolean inField,
            boolean isPull,
            boolean isSuccess
    ) {
        // A null layout is ignored, so callers need not check before calling.
        if (refreshLayout == null) return;

        // The branches pass the same three values and differ only in whether isSuccess goes as a
        // boxed Boolean or as a primitive.
        if (inField) {
            refreshLayout.a(0, isPull, Boolean.valueOf(isSuccess));
        } else {
            refreshLayout.a(
                    0,
                    isPull,
                    isSuccess
            );
        }
    }

}
