/*
 * Finds OutChainPayActivity's views inside the source view and assigns them to its BindView
 * fields. It also sends clicks on the submit and back views to onViewClicked through debouncing
 * listeners. unbind clears those fields and both listeners. A second unbind throws
 * IllegalStateException, because target is already null by then.
 */
package com.chaos.customer.module.component.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class OutChainPayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OutChainPayActivity target;
    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View submitView;
    private View backView;

    public OutChainPayActivity_ViewBinding(final OutChainPayActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.preAmountTv = Utils.findRequiredViewAsType(source, R.id.preAmountTv, "field 'preAmountTv'", TextView.class);
        // ButterKnife throws IllegalStateException when the id is missing from the layout, and the
        // message names the field and the method.
        view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
        submitView = view;
        // The debouncing listener ignores further clicks that arrive before the current one is
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.businessNameTv = Utils.findRequiredViewAsType(source, R.id.businessNameTv, "field 'businessNameTv'", TextView.class);
        // The back view has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared first while the fields are still reachable.
        OutChainPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.headIv = null;
        target.nameTv = null;
        target.preAmountTv = null;
        target.submitTv = null;
        target.businessNameTv = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
