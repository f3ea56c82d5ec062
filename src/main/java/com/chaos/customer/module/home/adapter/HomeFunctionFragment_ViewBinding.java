/*
 * Binds HomeFunctionFragment's recyclerView field from a view tree and clears it again on unbind.
 * Because the target reference is set to null, a second unbind throws IllegalStateException.
 */
package com.chaos.customer.module.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class HomeFunctionFragment_ViewBinding implements Unbinder {
  private HomeFunctionFragment target;

  public HomeFunctionFragment_ViewBinding(HomeFunctionFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
