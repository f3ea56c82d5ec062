/*
 * Binds RegisterInputCodeActivity's four view fields by id under source. Clicks on get_code and
 * clear_no_iv go to the activity's onViewClicked(View). unbind, allowed once, nulls those fields
 * and removes both listeners.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class RegisterInputCodeActivity_ViewBinding implements Unbinder {
  private RegisterInputCodeActivity target;

  /**
   * Kept separately because unbind nulls the activity's getCode field before it removes this
   * view's listener.
   */
  private View viewGetCode;

  private View viewClearNoIv;

  public RegisterInputCodeActivity_ViewBinding(final RegisterInputCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    viewGetCode = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not send two
    // SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagPhone = Utils.findRequiredViewAsType(source, R.id.tag_phone, "field 'tagPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_no_iv, "field 'clearNoIv' and method 'onViewClicked'");
    target.clearNoIv = Utils.castView(view, R.id.clear_no_iv, "field 'clearNoIv'", ImageView.class);
    viewClearNoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterInputCodeActivity target = this.target;
    // Clearing target first means a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEdt = null;
    target.getCode = null;
    target.tagPhone = null;
    target.clearNoIv = null;

    // Removing the listeners drops the handlers that capture the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewClearNoIv.setOnClickListener(null);
    viewClearNoIv = null;
  }
}
