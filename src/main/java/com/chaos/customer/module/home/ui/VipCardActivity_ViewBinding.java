/*
 * Connects VipCardActivity to its layout: five views are found by id, type-checked and stored in
 * the activity's fields. backView gets a click listener that calls the no-argument onViewClicked.
 * unbind may run once; it nulls those fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.RecycleEmptyView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VipCardActivity_ViewBinding implements Unbinder {
  private VipCardActivity target;

  /**
   * Only reference to backView, kept so unbind can remove its listener.
   */
  private View view2131296387;

  public VipCardActivity_ViewBinding(final VipCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", ImmerseRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
    target.twink = Utils.findRequiredViewAsType(source, R.id.twink, "field 'twink'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since the activity's handler takes no argument and
        // simply finishes.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.topBar = null;
    target.recyclerView = null;
    target.recycleEmptyView = null;
    target.twink = null;

    // Detaching the listener releases the anonymous class that captures target.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
