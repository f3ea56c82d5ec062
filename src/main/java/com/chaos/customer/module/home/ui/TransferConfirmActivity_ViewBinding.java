/*
 * Wires TransferConfirmActivity's views to a given root view and releases them later. The
 * constructor fills seven view fields by id. The submit view and the back view both get debounced
 * listeners that pass the tapped view to onViewClicked(View), which tells them apart by id. unbind
 * nulls the fields, removes both listeners, and throws if it is called a second time.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class TransferConfirmActivity_ViewBinding implements Unbinder {
  private TransferConfirmActivity target;

  /**
   * Both clickable views are kept here because backIv has no field in the activity, so unbind
   * could not reach it otherwise.
   */
  private View submitClickView;
  private View backClickView;

  public TransferConfirmActivity_ViewBinding(final TransferConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
    target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.accountTypeTv, "field 'accountTypeTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.noTv, "field 'noTv'", TextView.class);
    // submitTv is both a field and a click target, so one untyped lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitClickView = view;
    // The debouncing listener drops a rapid second tap, so one press of submit opens PayActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backIv is bound only for its click handler, so it is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferConfirmActivity target = this.target;
    // The target is cleared on the first unbind, so any later call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.amountTv = null;
    target.accountTypeTv = null;
    target.noTv = null;
    target.submitTv = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
