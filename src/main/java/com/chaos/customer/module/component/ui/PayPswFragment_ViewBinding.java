/*
 * Binds PayPswFragment's back view and password widget from its layout and routes back taps
 * through a debounced listener to onViewClicked. unbind nulls both fields, removes the listener
 * and throws if called a second time.
 */
package com.chaos.customer.module.component.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.PasswordWidget;

public class PayPswFragment_ViewBinding implements Unbinder {
    private PayPswFragment target;

    /**
     * Kept only so unbind can remove the back view's click listener.
     */
    private View view2131296386;

    public PayPswFragment_ViewBinding(final PayPswFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_igv, "field 'back_igv' and method 'onViewClicked'");
        target.back_igv = Utils.castView(view, R.id.back_igv, "field 'back_igv'", ImageView.class);
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.passwordWidget = Utils.findRequiredViewAsType(source, R.id.password_widget, "field 'passwordWidget'", PasswordWidget.class);
    }

    @Override
    public void unbind() {
        PayPswFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_igv = null;
        target.passwordWidget = null;

        view2131296386.setOnClickListener(null);
        view2131296386 = null;
    }
}
