/*
 * Binds RegisterSubmitActivity's password field and submit view by id, and sends submit clicks to
 * onViewClicked while ignoring rapid repeats. unbind clears both fields and the submit listener,
 * and throws IllegalStateException if it is called a second time.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class RegisterSubmitActivity_ViewBinding implements Unbinder {
    private RegisterSubmitActivity target;

    private View submitView;

    public RegisterSubmitActivity_ViewBinding(RegisterSubmitActivity target, View source) {

        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not an EditText.
        target.loginPswEdt = Utils.findRequiredViewAsType(source, R.id.login_psw_edt, "field 'loginPswEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        // Kept so that unbind can remove the listener attached below.
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loginPswEdt = null;
        target.submitTv = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
