/*
 * Fills SupportStoreActivity's title, store list and empty-view fields and hooks the back icon to
 * onViewClicked when it is constructed with the activity and its root view. unbind clears the same
 * fields and the listener and forgets the target. A second unbind throws, so unbind must be called
 * once per binding.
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
 * Binds the views and clicks of SupportStoreActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class SupportStoreActivity_ViewBinding implements Unbinder {
  private SupportStoreActivity target;

  private View backIvView;

  public SupportStoreActivity_ViewBinding(final SupportStoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, so a view with this id but of another class fails here
    // rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.storeRecycle = Utils.findRequiredViewAsType(source, R.id.store_recycle, "field 'storeRecycle'", RecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupportStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.storeRecycle = null;
    target.recycleEmptyView = null;

    // Detaching the listener stops a late back tap from calling onViewClicked on an unbound
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
