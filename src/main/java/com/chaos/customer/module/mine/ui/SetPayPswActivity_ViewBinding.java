/*
 * Binds the views of SetPayPswActivity by id into its fields and routes clicks on the submit and
 * back views to onViewClicked. Each lookup is required, so a layout lacking any of these ids fails
 * at bind time with the quoted field description. unbind reverses the work: it clears every bound
 * field and detaches both click listeners, and it may run only once.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.LinearFocusLayout;
import com.chaos.customer.widget.NumberKeyBoard;

public class SetPayPswActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private SetPayPswActivity target;

    /**
     * Kept so unbind can detach the listeners set on these views.
     */
    private View submitView;
    private View backView;

    public SetPayPswActivity_ViewBinding(final SetPayPswActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Looked up once as a plain View for the listener, then cast to TextView for the field.
        View submitTv = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(submitTv, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitView = submitTv;
        // The debouncing listener drops repeat clicks that arrive while one is already being
        // handled, which keeps double taps from starting two submissions.
        submitTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearFocusLayout.class);
        target.confirmPswLl = Utils.findRequiredViewAsType(source, R.id.confirm_psw_ll, "field 'confirmPswLl'", LinearFocusLayout.class);
        target.rootV = Utils.findRequiredViewAsType(source, R.id.root_v, "field 'rootV'", ScrollView.class);
        target.keyBoard = Utils.findRequiredViewAsType(source, R.id.keyBoard, "field 'keyBoard'", NumberKeyBoard.class);
        target.tagInputPswTv = Utils.findRequiredViewAsType(source, R.id.tag_input_psw_tv, "field 'tagInputPswTv'", TextView.class);
        target.tagConfirmPswTv = Utils.findRequiredViewAsType(source, R.id.tag_confirm_psw_tv, "field 'tagConfirmPswTv'", TextView.class);
        View backLl = Utils.findRequiredView(source,R.id.back_ll,"method 'onViewClicked'");
        backView = backLl;
        backLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        SetPayPswActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.submitTv = null;
        target.passwordLl = null;
        target.confirmPswLl = null;
        target.rootV = null;
        target.keyBoard = null;
        target.tagInputPswTv = null;
        target.tagConfirmPswTv = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
