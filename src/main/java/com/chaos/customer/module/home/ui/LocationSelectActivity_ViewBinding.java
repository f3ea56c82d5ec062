/*
 * Connects LocationSelectActivity's annotated fields and click handler to views in its layout, and
 * releases them again. The constructor looks up each view by id through Utils, which fails if a
 * required view is missing or has the wrong type. It routes clicks on back_iv and location_tv to
 * onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;

public class LocationSelectActivity_ViewBinding implements Unbinder {
  private LocationSelectActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; locationTvView below
   * serves the same purpose.
   */
  private View backIvView;

  private View locationTvView;

  public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The listener passes the tapped view on, so onViewClicked can switch on its id to tell the
    // two clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseRelativeLayout.class);
    target.tagLocationTv = Utils.findRequiredViewAsType(source, R.id.tag_location_tv, "field 'tagLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentCl = Utils.findRequiredViewAsType(source, R.id.content_cl, "field 'contentCl'", ConstraintLayout.class);
    target.tgaRecentCityTv = Utils.findRequiredViewAsType(source, R.id.tga_recent_city_tv, "field 'tgaRecentCityTv'", TextView.class);
    target.recentCityRecycle = Utils.findRequiredViewAsType(source, R.id.recent_city_recycle, "field 'recentCityRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationSelectActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.topBar = null;
    target.tagLocationTv = null;
    target.locationTv = null;
    target.contentCl = null;
    target.tgaRecentCityTv = null;
    target.recentCityRecycle = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    locationTvView.setOnClickListener(null);
    locationTvView = null;
  }
}
