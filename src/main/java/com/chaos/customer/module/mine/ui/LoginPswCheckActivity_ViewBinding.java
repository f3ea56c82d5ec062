/*
 * Binds the title, the password EditText, the Next TextView and the clear icon of a
 * LoginPswCheckActivity to its fields. Clicks on Next, the clear icon, back and "forgot password"
 * all go to its single onViewClicked method. The four clickable views are kept here so unbind can
 * remove their listeners. unbind also nulls the activity's four fields, and it throws if called
 * twice.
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

public class LoginPswCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding already released.
   */
  private LoginPswCheckActivity target;

  private View nextView;

  private View clearView;

  private View backView;

  private View forgotPswView;

  public LoginPswCheckActivity_ViewBinding(final LoginPswCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each view is required, so a layout missing one of these ids or holding a view of another
    // type fails here with the quoted description.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.loginPswEdt = Utils.findRequiredViewAsType(source, R.id.edt_login_psw, "field 'loginPswEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.tv_next, "field 'nextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.iv_clear, "field 'clearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and "forgot password" are click-only and set no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_psw, "method 'onViewClicked'");
    forgotPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswCheckActivity target = this.target;
    // The target is taken into a local first so its fields can still be nulled after the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.loginPswEdt = null;
    target.nextTv = null;
    target.clearIv = null;

    // Listeners are detached before the views are dropped, so later taps no longer reach the
    // activity.
    nextView.setOnClickListener(null);
    nextView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    forgotPswView.setOnClickListener(null);
    forgotPswView = null;
  }
}
