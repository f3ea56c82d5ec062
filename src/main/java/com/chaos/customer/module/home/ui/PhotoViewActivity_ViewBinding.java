/*
 * Wires PhotoViewActivity's pager and counter fields and its back button from the inflated layout,
 * and undoes all of it in unbind. The constructor fills the fields and sets the click listener;
 * unbind nulls the fields and detaches the listener, so the activity must not touch those fields
 * after unbind.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of PhotoViewActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private PhotoViewActivity target;

  private View backViewView;

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tileTv = Utils.findRequiredViewAsType(source, R.id.tile_tv, "field 'tileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backViewView = view;
    // The debouncing listener ignores further taps until the previous one has been handled, so
    // finish is not queued repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tileTv = null;

    // backViewView is kept only so its listener can be removed here.
    backViewView.setOnClickListener(null);
    backViewView = null;
  }
}
