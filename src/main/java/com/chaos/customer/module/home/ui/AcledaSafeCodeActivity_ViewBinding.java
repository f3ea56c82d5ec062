/*
 * Binds the safe-code screen's views into the AcledaSafeCodeActivity passed to the constructor,
 * and sends clicks on the get-code text and the back button to its onViewClicked. The constructor
 * looks up each required view in the source view and keeps the two clickable views, so unbind can
 * remove their listeners later. unbind clears every assigned field and may run only once: a second
 * call finds the target already null and throws IllegalStateException.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;

/**
 * 安全码输入页面
 */
public class AcledaSafeCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private AcledaSafeCodeActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View getCodeView;

  private View backView;

  public AcledaSafeCodeActivity_ViewBinding(final AcledaSafeCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleTv'", TextView.class);
    target.txt_currency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txt_currency'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_number_title = Utils.findRequiredViewAsType(source, R.id.txt_number_title, "field 'txt_number_title'", TextView.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_input_code_title = Utils.findRequiredViewAsType(source, R.id.txt_input_code_title, "field 'txt_input_code_title'", TextView.class);
    target.txt_vipay_account = Utils.findRequiredViewAsType(source, R.id.txt_vipay_account, "field 'txt_vipay_account'", TextView.class);
    target.edt_safecode = Utils.findRequiredViewAsType(source, R.id.edt_safecode, "field 'edt_safecode'", EditText.class);
    target.igv_clear = Utils.findRequiredViewAsType(source, R.id.igv_clear, "field 'igv_clear'", ImageView.class);
    target.igv_input_line = Utils.findRequiredViewAsType(source, R.id.igv_input_line, "field 'igv_input_line'", ImageView.class);
    // The view is looked up once and used both for the TextView field and for the click handler,
    // so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.txt_getcode, "field 'txt_getcode' and method 'onViewClicked'");
    target.txt_getcode = Utils.castView(view, R.id.txt_getcode, "field 'txt_getcode'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactiveButton, "field 'reactive'", ReactiveButton.class);
    // The back button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ImageView_back, "method 'onViewClicked'");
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
    AcledaSafeCodeActivity target = this.target;
    // Guards against a second unbind: the first call nulls target just below, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.txt_currency = null;
    target.txt_time = null;
    target.txt_number_title = null;
    target.txt_number = null;
    target.txt_amount = null;
    target.txt_input_code_title = null;
    target.txt_vipay_account = null;
    target.edt_safecode = null;
    target.igv_clear = null;
    target.igv_input_line = null;
    target.txt_getcode = null;
    target.reactive = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
