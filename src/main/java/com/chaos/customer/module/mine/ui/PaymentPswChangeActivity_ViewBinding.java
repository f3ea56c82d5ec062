/*
 * Connects PaymentPswChangeActivity's bound fields and its onViewClicked handler to the inflated
 * layout. The constructor finds each view by ID and fails with an exception naming the field when
 * a view is missing or of the wrong type. It attaches debounced click listeners to submit, both
 * clear icons and back. unbind reverses this once: it nulls the fields and listeners, and throws
 * if called again.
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

public class PaymentPswChangeActivity_ViewBinding implements Unbinder {
    private PaymentPswChangeActivity target;

    /**
     * Views that got click listeners are kept so unbind can remove them. back_iv has no activity
     * field, so viewBack is its only reference.
     */
    private View viewSubmit;
    private View viewBack;
    private View viewClear;
    private View viewClearConfirm;

    public PaymentPswChangeActivity_ViewBinding(final PaymentPswChangeActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.newPswEdt = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'newPswEdt'", EditText.class);
        target.confirmEdt = Utils.findRequiredViewAsType(source, R.id.confirm_psw, "field 'confirmEdt'", EditText.class);
        // Found as a plain View first because the listener is attached to it; only then is it cast
        // for the activity field.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        viewSubmit = view;
        // Every click goes to the same onViewClicked, which switches on the view ID. The
        // debouncing listener drops clicks that arrive before the previous click is released on
        // the main thread.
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
        view = Utils.findRequiredView(source, R.id.clear_confirm_iv, "field 'clearConfirmIv' and method 'onViewClicked'");
        target.clearConfirmIv = Utils.castView(view, R.id.clear_confirm_iv, "field 'clearConfirmIv'", ImageView.class);
        viewClearConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back_iv is only a click target, so it is found but not cast or assigned to the activity.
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
        // target is read and then cleared first, so a second call sees null and throws instead of
        // touching released views.
        PaymentPswChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.newPswEdt = null;
        target.confirmEdt = null;
        target.submitTv = null;
        target.clearIv = null;
        target.clearConfirmIv = null;

        // Removing the listeners releases the anonymous listeners, which capture the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewClearConfirm.setOnClickListener(null);
        viewClearConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
