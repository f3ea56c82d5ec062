/*
 * Binds views from a WebViewActivity layout onto the activity's fields and wires its back button,
 * following the ButterKnife Unbinder contract. The constructor looks up each view by id under the
 * source view, and ButterKnife's Utils throws if a view is missing or has the wrong type. unbind
 * later clears those same fields and detaches the click listener.
 */
package com.chaos.customer.web.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target fields are cleared.
     */
    private View backIvView;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, 2131297716, "field 'webView'", WebView.class);

        view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
        target.titleRightIv = Utils.findRequiredViewAsType(source, 2131297552, "field 'titleRightIv'", ImageView.class);
        target.titleMenuTv = Utils.findRequiredViewAsType(source, 2131297549, "field 'titleMenuTv'", TextView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recycleEmptyView = Utils.findRequiredViewAsType(source, 2131297218, "field 'recycleEmptyView'", RecycleEmptyView.class);
        target.contentRll = Utils.findRequiredViewAsType(source, 2131296595, "field 'contentRll'", RelativeLayout.class);
        target.containerFl = Utils.findRequiredViewAsType(source, 2131296581, "field 'containerFl'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.backIv = null;

        target.titleTv = null;
        target.titleRightIv = null;
        target.titleMenuTv = null;

        target.progressBar = null;
        target.recycleEmptyView = null;
        target.contentRll = null;
        target.containerFl = null;

        // Uses the view saved in the constructor, since target.backIv has already been nulled
        // above.
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
