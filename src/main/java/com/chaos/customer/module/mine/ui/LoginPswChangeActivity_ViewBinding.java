/*
 * Binds the title, the two password EditTexts, the submit TextView and the two clear icons of a
 * LoginPswChangeActivity to its fields. Clicks on submit, both clear icons and the back button are
 * routed to its single onViewClicked method, which switches on the view id. The clickable views
 * are kept in fields here so unbind can remove their listeners and drop them along with the
 * activity's fields.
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

public class LoginPswChangeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private LoginPswChangeActivity target;

  private View submitView;

  private View clearView;

  private View clearConfirmView;

  private View backView;

  public LoginPswChangeActivity_ViewBinding(final LoginPswChangeActivity target, View source) {
    this.target = target;

    // Every lookup below is required, so a layout missing any of these ids or holding a view of
    // the wrong type fails here, before the activity's onCreate goes on to use the fields.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.newPswEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_psw, "field 'newPswEdt'", EditText.class);
    target.confirmLogonPswEdt = Utils.findRequiredViewAsType(source, R.id.edt_confirm_logon_psw, "field 'confirmLogonPswEdt'", EditText.class);
    // Submit is stored as a field for enabling and as a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clear icons are fields too, because the activity hands them to its clear helpers.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.iv_clear, "field 'clearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_confirm, "field 'clearConfirmIv' and method 'onViewClicked'");
    target.clearConfirmIv = Utils.castView(view, R.id.iv_clear_confirm, "field 'clearConfirmIv'", ImageView.class);
    clearConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is click-only and sets no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswChangeActivity target = this.target;
    // The target is read into a local before the field is cleared, so the activity's fields can
    // still be nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.newPswEdt = null;
    target.confirmLogonPswEdt = null;
    target.submitTv = null;
    target.clearIv = null;
    target.clearConfirmIv = null;

    // Listeners are removed before the kept views are dropped, so later clicks no longer reach the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    clearConfirmView.setOnClickListener(null);
    clearConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
