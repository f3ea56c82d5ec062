/*
 * Binds the ads_iv, skip_tv and wrap_rll views into LauncherAdsActivity's fields. The first two
 * get debouncing click listeners that forward to onViewClicked. The views are kept in their own
 * fields so that unbind can detach those listeners after it clears the activity's fields.
 */
package com.chaos.customer.module.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class LauncherAdsActivity_ViewBinding implements Unbinder {
    private LauncherAdsActivity target;

    /**
     * These references outlive the target fields cleared in unbind, and unbind needs them to
     * remove the listeners.
     */
    private View adsIvView;
    private View skipTvView;

    public LauncherAdsActivity_ViewBinding(LauncherAdsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.ads_iv, "field 'adsIv' and method 'onViewClicked'");
        target.adsIv = Utils.castView(view, R.id.ads_iv, "field 'adsIv'", ImageView.class);
        adsIvView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it,
        // which stops double taps here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
        target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
        skipTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.wrapRll = Utils.findRequiredViewAsType(source, R.id.wrap_rll, "field 'wrapRll'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LauncherAdsActivity target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adsIv = null;
        target.skipTv = null;
        target.wrapRll = null;

        // Detaching the listeners drops their hold on the activity, since each anonymous listener
        // captures target.
        adsIvView.setOnClickListener(null);
        adsIvView = null;
        skipTvView.setOnClickListener(null);
        skipTvView = null;
    }
}
