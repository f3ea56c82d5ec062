/*
 * Connects PhoneChargeConfirmActivity's seven text fields to views in the given source view. It
 * sends clicks on submit and on the back icon to onViewClicked. unbind clears the fields and both
 * listeners, and it can succeed only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PhoneChargeConfirmActivity_ViewBinding implements Unbinder {
  private PhoneChargeConfirmActivity target;

  /**
   * Both view fields hold clickable views so that unbind can remove their listeners.
   */
  private View view2131297415;

  private View view2131296387;

  public PhoneChargeConfirmActivity_ViewBinding(final PhoneChargeConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.billAmountTv = Utils.findRequiredViewAsType(source, R.id.bill_amount_tv, "field 'billAmountTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.phoneNoTv = Utils.findRequiredViewAsType(source, R.id.phone_no_tv, "field 'phoneNoTv'", TextView.class);
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.server_tv, "field 'serverTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneChargeConfirmActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.billAmountTv = null;
    target.amountTv = null;
    target.discountTv = null;
    target.phoneNoTv = null;
    target.serverTv = null;
    target.submitTv = null;

    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
