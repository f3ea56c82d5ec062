/*
 * Connects PaymentPswCheckActivity's bound fields and onViewClicked to its layout. The constructor
 * looks up the title, password field, Next and clear views by ID, and fails with an exception
 * naming the field when one is missing. It gives next_tv, clear_iv, back_iv and forget_psw_tv
 * debounced click listeners that all call onViewClicked. unbind nulls the fields, removes the four
 * listeners and throws on a second call.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PaymentPswCheckActivity_ViewBinding implements Unbinder {
    private PaymentPswCheckActivity target;

    /**
     * Kept so unbind can detach their listeners. back_iv and forget_psw_tv have no activity field.
     */
    private View viewClear;
    private View viewNext;
    private View viewForget;
    private View viewBack;

    public PaymentPswCheckActivity_ViewBinding(final PaymentPswCheckActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.payPswEdt = Utils.findRequiredViewAsType(source, R.id.pay_psw, "field 'payPswEdt'", EditText.class);
        // Next is both a field and a click target, so it is found as a plain View first and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
        target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
        target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back_iv and forget_psw_tv are only click targets, so they are not assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_psw_tv, "method 'onViewClicked'");
        viewForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target and then nulling it makes unbind one-shot; a second call throws.
        PaymentPswCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.payPswEdt = null;
        target.nextTv = null;
        target.clearIv = null;

        // Removing the listeners releases the anonymous listeners, which capture the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
    }
}
