/*
 * Wires the title, button and two input widgets of a CompletePayPswStep3Activity into its fields
 * and routes taps on the back icon to its onViewClicked method. unbind undoes this and may run
 * only once after the constructor, because a second call finds the target already cleared and
 * throws.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

/**
 * @description 设置支付密码
 */
public class CompletePayPswStep3Activity_ViewBinding implements Unbinder {
  private CompletePayPswStep3Activity target;

  /**
   * Kept only so unbind can detach the click listener from the back icon, since the activity has
   * no field for that icon.
   */
  private View viewBackIv;

  public CompletePayPswStep3Activity_ViewBinding(final CompletePayPswStep3Activity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.first_name_edt, "field 'firstNameEdt'", TextInputWidget.class);
    target.endNameEdt = Utils.findRequiredViewAsType(source, R.id.end_no_edt, "field 'endNameEdt'", TextInputWidget.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompletePayPswStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.reactive = null;
    target.firstNameEdt = null;
    target.endNameEdt = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
