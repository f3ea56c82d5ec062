/*
 * Sets PointFragment's list and empty-view fields from its inflated view and clears them again in
 * unbind. There are no click bindings, so unbind only nulls the fields. PointFragment checks
 * recycleEmptyView for null in its request callbacks because those callbacks can run after this.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chaos.customer.widget.RecycleEmptyView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of PointFragment. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class PointFragment_ViewBinding implements Unbinder {
  private PointFragment target;

  public PointFragment_ViewBinding(final PointFragment target, View source) {
    this.target = target;

    target.pointRecycle = Utils.findRequiredViewAsType(source, R.id.point_recycle, "field 'pointRecycle'", RecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
  }

  @Override
  public void unbind() {
    PointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // twice.
    this.target = null;

    target.pointRecycle = null;
    target.recycleEmptyView = null;
  }
}
