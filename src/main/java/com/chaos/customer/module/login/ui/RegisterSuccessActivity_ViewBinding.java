/*
 * Binds the content_tv view into RegisterSuccessActivity.contentTv. unbind clears that field and
 * drops the activity reference.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {

    private RegisterSuccessActivity activity;

    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity activity, View view) {
        this.activity = activity;
        // Looks up a required view by id and casts it to TextView, with the field name as the
        // error label.
        activity.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterSuccessActivity activity = this.activity;
        // The reference is nulled below, so a second unbind call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.contentTv = null;
    }



}
