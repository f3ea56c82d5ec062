/*
 * Connects MerchantDetail3Activity to its layout. Each view found by R.id is stored in the
 * activity field named in its description, and four views forward debounced taps to onViewClicked.
 * backRedIv and storeIv are both fields and click targets, while the share and commit buttons are
 * click targets only and can be reached only through this object. unbind clears the activity's
 * fields, then detaches all four listeners, and may run only once.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the header, pager, tabs and lists of a MerchantDetail3Activity, and sends back,
 * favourite, share and review taps to onViewClicked.
 */
public class MerchantDetail3Activity_ViewBinding implements Unbinder {
  /**
   * Null once unbound, and checked at the top of unbind.
   */
  private MerchantDetail3Activity target;

  private View backRedIvView;

  private View storeIvView;

  private View shareIvView;

  /**
   * Like shareIvView, held only so unbind can remove the listener, since the activity keeps no
   * field for this view.
   */
  private View commitIvView;

  public MerchantDetail3Activity_ViewBinding(final MerchantDetail3Activity target, View source) {
    this.target = target;

    View view;
    // backRedIv is stored and given a listener from the same found view, so the field and the
    // click target are one object.
    view = Utils.findRequiredView(source, R.id.back_red_iv, "field 'backRedIv' and method 'onViewClicked'");
    target.backRedIv = Utils.castView(view, R.id.back_red_iv, "field 'backRedIv'", ImageView.class);
    backRedIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStorePicViewPager = Utils.findRequiredViewAsType(source, R.id.store_pic_view_pager, "field 'mStorePicViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.store_iv, "field 'storeIv' and method 'onViewClicked'");
    target.storeIv = Utils.castView(view, R.id.store_iv, "field 'storeIv'", ImageView.class);
    storeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // newStoreTv is bound as an ImageView, so the cast fails if the layout gives new_store_tv
    // another type.
    target.newStoreTv = Utils.findRequiredViewAsType(source, R.id.new_store_tv, "field 'newStoreTv'", ImageView.class);
    target.businessTagTv = Utils.findRequiredViewAsType(source, R.id.business_tag_tv, "field 'businessTagTv'", TextView.class);
    target.titleLogoIv = Utils.findRequiredViewAsType(source, R.id.title_logo_iv, "field 'titleLogoIv'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pointRatingBar = Utils.findRequiredViewAsType(source, R.id.point_ratingBar, "field 'pointRatingBar'", RatingBar.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.merchantDetailHead = Utils.findRequiredViewAsType(source, R.id.merchant_detail_head, "field 'merchantDetailHead'", ConstraintLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.pictureNumberTv = Utils.findRequiredViewAsType(source, R.id.picture_number_tv, "field 'pictureNumberTv'", TextView.class);
    // skeletonRecycle is a second RecyclerView, separate from recyclerView, and both are plain
    // lookups with no listener.
    target.skeletonRecycle = Utils.findRequiredViewAsType(source, R.id.skeleton_recycle, "field 'skeletonRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // commit_iv taps go to the same onViewClicked as every other button here, so the activity must
    // branch on the view's id.
    view = Utils.findRequiredView(source, R.id.commit_iv, "method 'onViewClicked'");
    commitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantDetail3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than touch a released activity.
    this.target = null;

    target.backRedIv = null;
    target.mStorePicViewPager = null;
    target.storeIv = null;
    target.logoIv = null;
    target.nameTv = null;
    target.newStoreTv = null;
    target.businessTagTv = null;
    target.titleLogoIv = null;
    target.titleNameTv = null;
    target.recyclerView = null;
    target.pointRatingBar = null;
    target.commentTv = null;
    target.merchantDetailHead = null;
    target.appbarLayout = null;
    target.titleBar = null;
    target.tabLayout = null;
    target.coordinator = null;
    target.pictureNumberTv = null;
    target.skeletonRecycle = null;

    // Each view is nulled right after its listener is removed, so this object keeps no view alive
    // once unbind returns.
    backRedIvView.setOnClickListener(null);
    backRedIvView = null;
    storeIvView.setOnClickListener(null);
    storeIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    commitIvView.setOnClickListener(null);
    commitIvView = null;
  }
}
