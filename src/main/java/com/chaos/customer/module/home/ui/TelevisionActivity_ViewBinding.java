/*
 * Binds TelevisionActivity's view fields and its back-button click for ButterKnife. The
 * constructor looks up each required view in source and assigns it to the target, and unbind
 * clears those fields and the click listener. The back view is kept in a field only so unbind can
 * detach its listener.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TelevisionActivity_ViewBinding implements Unbinder {
  private TelevisionActivity target;

  private View backView;

  public TelevisionActivity_ViewBinding(final TelevisionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, and the quoted text names
    // the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.channelRecycle = Utils.findRequiredViewAsType(source, R.id.channel_recycle, "field 'channelRecycle'", RecyclerView.class);
    target.chargeListRecycle = Utils.findRequiredViewAsType(source, R.id.charge_list_recycle, "field 'chargeListRecycle'", RecyclerView.class);
    target.twink = Utils.findRequiredViewAsType(source, R.id.twink, "field 'twink'", TwinklingRefreshLayout.class);
    target.tagHistoryTv = Utils.findRequiredViewAsType(source, R.id.tag_history_tv, "field 'tagHistoryTv'", TextView.class);
    target.gapV = Utils.findRequiredView(source, R.id.gap_v, "field 'gapV'");
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TelevisionActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.channelRecycle = null;
    target.chargeListRecycle = null;
    target.twink = null;
    target.tagHistoryTv = null;
    target.gapV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
