/*
 * Connects LoginActivity to its layout: each annotated field is looked up in the source view by
 * resource id and cast to its declared type, failing if the view is missing, and the back,
 * message-login and register views get click listeners that all call onViewClicked. The
 * constructor must run before the activity touches these fields. unbind reverses it by nulling
 * every field and detaching the three listeners, and a second call throws IllegalStateException.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SpecialPhoneTextInput;
import com.chaos.customer.widget.TextInputStringWidget;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View backIvView;
    private View messageLoginView;
    private View registerView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // This view is both stored in a field and given a click listener, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // then forwards the clicked view to onViewClicked, whose id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, 2131297562, "field 'topBar'", ImmerseGroup.class);
        target.loginIconIv = Utils.findRequiredViewAsType(source, 2131296965, "field 'loginIconIv'", ImageView.class);
        target.phoneTtw = Utils.findRequiredViewAsType(source, 2131297145, "field 'phoneTtw'", SpecialPhoneTextInput.class);
        target.pswTtw = Utils.findRequiredViewAsType(source, 2131297189, "field 'pswTtw'", TextInputStringWidget.class);
        target.forgotPswTv = Utils.findRequiredViewAsType(source, 2131296723, "field 'forgotPswTv'", TextView.class);
        target.contentCll = Utils.findRequiredViewAsType(source, 2131296586, "field 'contentCll'", ConstraintLayout.class);
        target.reactive = Utils.findRequiredViewAsType(source, 2131297209, "field 'reactive'", ReactiveButton.class);
        target.bgV = Utils.findRequiredViewAsType(source, 2131296409, "field 'bgV'", ConstraintLayout.class);
        // Views used only for clicks are not stored on the activity.
        view = Utils.findRequiredView(source, 2131297007, "method 'onViewClicked'");
        messageLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297415, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.topBar = null;
        target.loginIconIv = null;
        target.phoneTtw = null;
        target.pswTtw = null;
        target.forgotPswTv = null;
        target.contentCll = null;
        target.reactive = null;
        target.bgV = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        messageLoginView.setOnClickListener(null);
        messageLoginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
