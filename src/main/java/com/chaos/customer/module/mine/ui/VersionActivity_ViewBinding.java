/*
 * Binds VersionActivity's six fields to its layout and sends clicks on updateTv and backLl to
 * onViewClicked, keeping those two views so unbind can detach their listeners.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class VersionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; a second unbind finds null and throws.
   */
  private VersionActivity target;

  private View view2131297689;

  private View view2131296387;

  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.currentTv, "field 'currentTv'", TextView.class);
    target.latestTv = Utils.findRequiredViewAsType(source, R.id.latestTv, "field 'latestTv'", TextView.class);
    // updateTv is both a field and a click target, so one lookup feeds the cast, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.updateTv, "field 'updateTv' and method 'onViewClicked'");
    target.updateTv = Utils.castView(view, R.id.updateTv, "field 'updateTv'", TextView.class);
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagLatestTv = Utils.findRequiredViewAsType(source, R.id.tagLatestTv, "field 'tagLatestTv'", TextView.class);
    target.updateRll = Utils.findRequiredViewAsType(source, R.id.updateRll, "field 'updateRll'", RelativeLayout.class);
    // backLl is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.backLl, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, then detaches both listeners so the views stop
    // pointing back at the activity.
    target.titleTv = null;
    target.currentTv = null;
    target.latestTv = null;
    target.updateTv = null;
    target.tagLatestTv = null;
    target.updateRll = null;

    view2131297689.setOnClickListener(null);
    view2131297689 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
