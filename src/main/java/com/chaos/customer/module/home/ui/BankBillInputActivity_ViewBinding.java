/*
 * Assigns the activity's view fields by looking up each id in the given source view, and routes
 * back button clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * nulling every field and detaching the click listener, and it may run only once.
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

public class BankBillInputActivity_ViewBinding implements Unbinder {
  private BankBillInputActivity target;

  /**
   * Kept so unbind can remove the listener placed on the back button.
   */
  private View clickView;

  public BankBillInputActivity_ViewBinding(final BankBillInputActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain every one of these views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.igv_clear = Utils.findRequiredViewAsType(source, R.id.igv_clear, "field 'igv_clear'", ImageView.class);
    target.igv_input_line = Utils.findRequiredViewAsType(source, R.id.igv_input_line, "field 'igv_input_line'", ImageView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.igv_clear_phone = Utils.findRequiredViewAsType(source, R.id.igv_clear_phone, "field 'igv_clear_phone'", ImageView.class);
    target.igv_input_line_phone = Utils.findRequiredViewAsType(source, R.id.igv_input_line_phone, "field 'igv_input_line_phone'", ImageView.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.igv_clear_email = Utils.findRequiredViewAsType(source, R.id.igv_clear_email, "field 'igv_clear_email'", ImageView.class);
    target.igv_input_line_email = Utils.findRequiredViewAsType(source, R.id.igv_input_line_email, "field 'igv_input_line_email'", ImageView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    View view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    clickView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BankBillInputActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.edt_name = null;
    target.igv_clear = null;
    target.igv_input_line = null;
    target.edt_phone = null;
    target.igv_clear_phone = null;
    target.igv_input_line_phone = null;
    target.edt_email = null;
    target.igv_clear_email = null;
    target.igv_input_line_email = null;
    target.submitTv = null;
    target.reactive = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
