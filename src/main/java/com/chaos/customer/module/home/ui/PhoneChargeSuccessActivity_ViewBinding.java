/*
 * Connects PhoneChargeSuccessActivity's six view fields to views in the given source view and
 * routes continue-menu clicks to its no-argument onViewClicked. unbind clears the fields and the
 * listener, and it can succeed only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PhoneChargeSuccessActivity_ViewBinding implements Unbinder {
  private PhoneChargeSuccessActivity target;

  /**
   * Holds the continue menu view so that unbind can remove its click listener.
   */
  private View view2131297549;

  public PhoneChargeSuccessActivity_ViewBinding(final PhoneChargeSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is passed on without the view, because the activity's handler takes no
        // argument.
        target.onViewClicked();
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.phoneNoTv = Utils.findRequiredViewAsType(source, R.id.phone_no_tv, "field 'phoneNoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneChargeSuccessActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleMenuTv = null;
    target.amountTv = null;
    target.discountTv = null;
    target.phoneNoTv = null;

    view2131297549.setOnClickListener(null);
    view2131297549 = null;
  }
}
