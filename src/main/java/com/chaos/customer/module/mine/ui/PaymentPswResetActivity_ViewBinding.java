/*
 * Connects PaymentPswResetActivity's title and call views to its layout, and routes clicks on
 * call_tv and back_iv through debounced listeners to onViewClicked. unbind clears them once and
 * throws if called again.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PaymentPswResetActivity_ViewBinding implements Unbinder {
    private PaymentPswResetActivity target;

    /**
     * Held only so unbind can detach the listeners; back_iv has no activity field.
     */
    private View viewCall;
    private View viewBack;

    public PaymentPswResetActivity_ViewBinding(final PaymentPswResetActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // call_tv is both a field and a click target, so it is found as a View and then cast.
        view = Utils.findRequiredView(source, R.id.call_tv, "field 'callTv' and method 'onViewClicked'");
        target.callTv = Utils.castView(view, R.id.call_tv, "field 'callTv'", TextView.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first turns a repeat unbind into an IllegalStateException.
        PaymentPswResetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.callTv = null;

        viewCall.setOnClickListener(null);
        viewCall = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
