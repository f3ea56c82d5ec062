/*
 * Finds the three views of SystemMsFragment in the inflated root view and stores them in the
 * fragment's fields, then clears those fields on unbind. The constructor needs a view that already
 * holds all three ids, and unbind may run only once per binding.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of SystemMsFragment. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class SystemMsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here marks the binding as already cleared.
   */
  private SystemMsFragment target;

  public SystemMsFragment_ViewBinding(final SystemMsFragment target, View source) {
    this.target = target;

    target.systemMsgRc = Utils.findRequiredViewAsType(source, R.id.rc_system_msg, "field 'systemMsgRc'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
  }

  @Override
  public void unbind() {
    SystemMsFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer refers to the views, even if it outlives
    // them.
    target.systemMsgRc = null;
    target.smartRefresh = null;
    target.recycleEmptyView = null;
  }
}
