/*
 * Binds TelevisionConfirmActivity's nine view fields and routes clicks on the submit and back
 * views to onViewClicked. It passes the clicked view so the activity can switch on its id. unbind
 * sets every bound field to null and detaches both listeners, and it throws if the bindings were
 * already cleared.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class TelevisionConfirmActivity_ViewBinding implements Unbinder {
  private TelevisionConfirmActivity target;

  private View submitView;

  private View backView;

  public TelevisionConfirmActivity_ViewBinding(final TelevisionConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.billAmountTv = Utils.findRequiredViewAsType(source, R.id.bill_amount_tv, "field 'billAmountTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.goodsDescriptionTv = Utils.findRequiredViewAsType(source, R.id.goods_description_tv, "field 'goodsDescriptionTv'", TextView.class);
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.server_tv, "field 'serverTv'", TextView.class);
    // The submit view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a tap that comes too soon after one it already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.merchantNameTv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchantNameTv'", TextView.class);
    target.tagUserNameTv = Utils.findRequiredViewAsType(source, R.id.tag_user_name_tv, "field 'tagUserNameTv'", TextView.class);
    // The back view has no field; backView holds it only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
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
    TelevisionConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.billAmountTv = null;
    target.userNameTv = null;
    target.goodsDescriptionTv = null;
    target.serverTv = null;
    target.submitTv = null;
    target.headIv = null;
    target.merchantNameTv = null;
    target.tagUserNameTv = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
