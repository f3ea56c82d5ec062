/*
 * The constructor fills the activity's four view fields from source. It gives set_money_tv and
 * back_iv one debounced listener each, and both call onViewClicked, which switches on the view id.
 * unbind clears those fields and listeners and throws if called a second time, so it may run at
 * most once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of CollectionActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept only so unbind can take the click listeners off again; back_iv has no field in the
   * activity.
   */
  private View backIvView;

  private View setMoneyTvView;

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    // set_money_tv is both a field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.set_money_tv, "field 'setMoneyTv' and method 'onViewClicked'");
    target.setMoneyTv = Utils.castView(view, R.id.set_money_tv, "field 'setMoneyTv'", TextView.class);
    setMoneyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.titleTv = null;
    target.qrCodeIv = null;
    target.amountTv = null;
    target.setMoneyTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    setMoneyTvView.setOnClickListener(null);
    setMoneyTvView = null;
  }
}
