/*
 * Binds the title and rules text views of CouponRulesActivity and routes back_iv clicks to
 * onViewClicked. ButterKnife.bind(this) in onCreate creates it, and unbind undoes both the field
 * bindings and the click listener.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of CouponRulesActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class CouponRulesActivity_ViewBinding implements Unbinder {
  private CouponRulesActivity target;

  /**
   * Kept so unbind can remove the click listener; the listener holds target, and leaving it on the
   * view would keep the activity reachable from it.
   */
  private View backIvView;

  public CouponRulesActivity_ViewBinding(final CouponRulesActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rulesContentTv = Utils.findRequiredViewAsType(source, R.id.rules_content_tv, "field 'rulesContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so rapid
    // taps on back call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponRulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rulesContentTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
