/*
 * Binds a ChargeAmountActivity to views found under a source view, using Butter Knife lookups that
 * throw when an id is missing or has the wrong type. The constructor fills four view fields and
 * routes clicks on the next and back views to the activity's onViewClicked(View). unbind() undoes
 * this and may run only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class ChargeAmountActivity_ViewBinding implements Unbinder {
  private ChargeAmountActivity target;

  /**
   * Kept so unbind() can detach the click listener from the next view; target.nextTv points to the
   * same view.
   */
  private View nextView;

  /**
   * The back view has no matching field on the activity, so this reference is the only handle for
   * removing its listener.
   */
  private View backView;

  public ChargeAmountActivity_ViewBinding(final ChargeAmountActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    target.amountLevelRc = Utils.findRequiredViewAsType(source, R.id.rvPrice, "field 'amountLevelRc'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so the id is resolved once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.tv_next, "field 'nextTv'", TextView.class);
    nextView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier posted click is still
    // pending, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chargeInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_info, "field 'chargeInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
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
    ChargeAmountActivity target = this.target;
    // A second unbind() call finds target already null and throws, rather than silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.amountLevelRc = null;
    target.nextTv = null;
    target.chargeInfoTv = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
