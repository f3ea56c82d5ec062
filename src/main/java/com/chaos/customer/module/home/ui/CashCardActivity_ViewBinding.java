/*
 * Connects CashCardActivity's bound fields and click handler to the views of an inflated layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * target. Four of the views (scan, submit, back and other_click) also get debounced click
 * listeners that all forward to onViewClicked. unbind reverses this by nulling the target's fields
 * and removing the stored listeners, and it throws if called twice.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.SKT1EditText;
import com.google.android.material.textfield.TextInputLayout;

public class CashCardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target is how a second unbind call is detected.
     */
    private CashCardActivity target;

    /**
     * These four views are kept only so unbind can remove the click listeners it set.
     */
    private View scanIvView;
    private View submitTvView;
    private View backView;
    private View otherClickView;

    public CashCardActivity_ViewBinding(final CashCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent, so the layout
        // must contain every id looked up here.
        view = Utils.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
        target.scanIv = Utils.castView(view, R.id.scanIv, "field 'scanIv'", ImageView.class);
        scanIvView = view;
        // ButterKnife's debouncing listener ignores further clicks until a posted callback
        // re-enables them, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bootV, boot2V, gapV and gap2V are plain View fields, so they need no cast.
        target.bootV = Utils.findRequiredView(source, R.id.bootV, "field 'bootV'");
        target.rootRv = Utils.findRequiredViewAsType(source, R.id.rootRv, "field 'rootRv'", RelativeLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
        target.boot2V = Utils.findRequiredView(source, R.id.boot_2V, "field 'boot2V'");
        target.inputTil = Utils.findRequiredViewAsType(source, R.id.inputTil, "field 'inputTil'", TextInputLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
        submitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pswEdt = Utils.findRequiredViewAsType(source, R.id.pswEdt, "field 'pswEdt'", SKT1EditText.class);
        target.gapV = Utils.findRequiredView(source, R.id.gapV, "field 'gapV'");
        target.gap2V = Utils.findRequiredView(source, R.id.gap_2V, "field 'gap2V'");
        target.pureCloseIv = Utils.findRequiredViewAsType(source, R.id.pureCloseIv, "field 'pureCloseIv'", ImageView.class);
        // back and other_click have no field on the activity; they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_click, "method 'onViewClicked'");
        otherClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CashCardActivity target = this.target;
        // Nulls the target before clearing, so a second call fails here instead of touching null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanIv = null;
        target.bootV = null;
        target.rootRv = null;
        target.scroll = null;
        target.boot2V = null;
        target.inputTil = null;
        target.titleTv = null;
        target.submitTv = null;
        target.pswEdt = null;
        target.gapV = null;
        target.gap2V = null;
        target.pureCloseIv = null;

        // Removing the listeners drops their reference to the activity held by each view's
        // anonymous listener.
        scanIvView.setOnClickListener(null);
        scanIvView = null;
        submitTvView.setOnClickListener(null);
        submitTvView = null;
        backView.setOnClickListener(null);
        backView = null;
        otherClickView.setOnClickListener(null);
        otherClickView = null;
    }
}
