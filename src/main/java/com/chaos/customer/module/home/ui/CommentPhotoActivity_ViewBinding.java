/*
 * Connects CommentPhotoActivity's layout to its fields and click handler as a ButterKnife
 * Unbinder. The constructor looks up the pager and the title view, and it routes both the back
 * view and the delete view to onViewClicked. unbind reverses all of this. Every view is required,
 * so a layout missing one of these ids fails during binding rather than later.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class CommentPhotoActivity_ViewBinding implements Unbinder {
  private CommentPhotoActivity target;

  private View backView;

  private View deleteView;

  public CommentPhotoActivity_ViewBinding(CommentPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tileTv = Utils.findRequiredViewAsType(source, R.id.tile_tv, "field 'tileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    // Both listeners pass the clicked view through, so onViewClicked must tell back and delete
    // apart by id. The debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_delete_iv, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommentPhotoActivity target = this.target;
    // A second unbind is an error, and clearing target right after the check is what makes that
    // hold. The listeners are detached so the views stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tileTv = null;

    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
