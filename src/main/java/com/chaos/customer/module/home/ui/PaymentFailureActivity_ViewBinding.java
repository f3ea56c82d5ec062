/*
 * Wires PaymentFailureActivity's four views from its layout and sends clicks on the title menu and
 * retry views to its onViewClicked handler through debouncing listeners. unbind() may run once; it
 * nulls the activity's fields and detaches both listeners, so the views no longer reference the
 * activity.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PaymentFailureActivity_ViewBinding implements Unbinder {
  private PaymentFailureActivity target;

  private View titleMenuTvView;

  private View retryTvView;

  /**
   * A missing id or a wrong view type makes this throw IllegalStateException. Both clickable views
   * share one handler, which tells them apart by id.
   */
  public PaymentFailureActivity_ViewBinding(final PaymentFailureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    titleMenuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.orderTitleTv = Utils.findRequiredViewAsType(source, R.id.orderTitleTv, "field 'orderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retryTv, "field 'retryTv' and method 'onViewClicked'");
    target.retryTv = Utils.castView(view, R.id.retryTv, "field 'retryTv'", TextView.class);
    retryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFailureActivity target = this.target;
    // A second unbind() fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMenuTv = null;
    target.descriptionTv = null;
    target.orderTitleTv = null;
    target.retryTv = null;

    titleMenuTvView.setOnClickListener(null);
    titleMenuTvView = null;
    retryTvView.setOnClickListener(null);
    retryTvView = null;
  }
}
