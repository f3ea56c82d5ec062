/*
 * Assigns SupportMerchantActivity's title, list and empty-view fields and routes the back icon to
 * onViewClicked, all from the source view passed in. unbind reverses each step: it drops the
 * target, nulls the three fields and detaches the back listener. Calling it a second time throws.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chaos.customer.widget.RecycleEmptyView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of SupportMerchantActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class SupportMerchantActivity_ViewBinding implements Unbinder {
  private SupportMerchantActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the back icon.
   */
  private View backIvView;

  public SupportMerchantActivity_ViewBinding(final SupportMerchantActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.merchantRecycle = Utils.findRequiredViewAsType(source, R.id.merchant_recycle, "field 'merchantRecycle'", RecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
    // Unlike the field lookups, this one has no type check, because only setOnClickListener is
    // needed on the view.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Taps that arrive before the previous click has been handled are ignored, so finish is not
    // queued twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupportMerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.merchantRecycle = null;
    target.recycleEmptyView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
