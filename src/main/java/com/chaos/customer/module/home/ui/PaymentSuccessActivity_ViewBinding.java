/*
 * Connects PaymentSuccessActivity's view fields to views looked up in the given source view and
 * sends clicks on the description, continue menu and share icon to its onViewClicked. unbind
 * clears the fields and removes those listeners, and it can succeed only once per instance.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  /**
   * Each of these three fields holds a clickable view so that unbind can remove its listener
   * later.
   */
  private View view2131296641;

  private View view2131297549;

  private View view2131297321;

  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // so the missing binding can be traced.
    view = Utils.findRequiredView(source, R.id.description_tv, "field 'descriptionTv' and method 'onViewClicked'");
    target.descriptionTv = Utils.castView(view, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    view2131296641 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished,
    // then passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponRecycle = Utils.findRequiredViewAsType(source, R.id.coupon_recycle, "field 'couponRecycle'", RecyclerView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view2131297321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTv = null;
    target.amountTv = null;
    target.infoRv = null;
    target.titleMenuTv = null;
    target.couponRecycle = null;
    target.couponLl = null;
    target.shareIv = null;

    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131297321.setOnClickListener(null);
    view2131297321 = null;
  }
}
