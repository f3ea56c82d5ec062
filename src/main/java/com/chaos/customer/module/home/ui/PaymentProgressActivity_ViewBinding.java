/*
 * Binds PaymentProgressActivity's title menu, status and description views, and routes title-menu
 * clicks to its onViewClicked through a debouncing listener. Only titleMenuTvView is kept here,
 * since it is the one view whose listener unbind() must remove. unbind() may be called once and
 * leaves the activity's three fields null.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PaymentProgressActivity_ViewBinding implements Unbinder {
  private PaymentProgressActivity target;

  private View titleMenuTvView;

  public PaymentProgressActivity_ViewBinding(final PaymentProgressActivity target, View source) {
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
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentProgressActivity target = this.target;
    // Throws on a repeat call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMenuTv = null;
    target.statusTv = null;
    target.descriptionTv = null;

    titleMenuTvView.setOnClickListener(null);
    titleMenuTvView = null;
  }
}
