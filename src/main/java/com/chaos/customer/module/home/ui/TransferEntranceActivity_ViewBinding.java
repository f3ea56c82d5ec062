/*
 * Binds TransferEntranceActivity's six view fields from a root view. It installs debounced click
 * listeners on the transfer, collection and back views, and each one passes the tapped view to
 * onViewClicked(View). Those three views are also kept in this object so unbind can detach them.
 * unbind nulls the activity's fields, removes the three listeners, and throws if it is called
 * again.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class TransferEntranceActivity_ViewBinding implements Unbinder {
  private TransferEntranceActivity target;

  /**
   * There is one saved view per click listener, and all three are needed again in unbind.
   */
  private View transferClickView;
  private View collectionClickView;
  /**
   * Kept only here, because the back view has no field in the activity.
   */
  private View backClickView;

  public TransferEntranceActivity_ViewBinding(final TransferEntranceActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // transfer_tv and collection_tv are each found once and serve as both field and listener
    // target, so the cast and the listener share one view.
    view = Utils.findRequiredView(source, R.id.transfer_tv, "field 'transfer_tv' and method 'onViewClicked'");
    target.transfer_tv = Utils.castView(view, R.id.transfer_tv, "field 'transfer_tv'", TextView.class);
    transferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_below_title = Utils.findRequiredViewAsType(source, R.id.txt_below_title, "field 'txt_below_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_tv, "field 'collection_tv' and method 'onViewClicked'");
    target.collection_tv = Utils.castView(view, R.id.collection_tv, "field 'collection_tv'", TextView.class);
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // igv_bet_line and recentRc are required lookups, so a layout without them fails here rather
    // than in the activity's request callback.
    target.igv_bet_line = Utils.findRequiredViewAsType(source, R.id.igv_bet_line, "field 'igv_bet_line'", ImageView.class);
    target.recentRc = Utils.findRequiredViewAsType(source, R.id.recentRc, "field 'recentRc'", RecyclerView.class);
    // The back view is found only for its click handler and is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferEntranceActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of clearing views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.transfer_tv = null;
    target.txt_below_title = null;
    target.collection_tv = null;
    target.igv_bet_line = null;
    target.recentRc = null;

    transferClickView.setOnClickListener(null);
    transferClickView = null;
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
