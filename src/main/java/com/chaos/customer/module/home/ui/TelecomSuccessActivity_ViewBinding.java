/*
 * Binds the five views of TelecomSuccessActivity and sends taps on the title menu text to its
 * no-argument onViewClicked. Only that view carries a listener, so it alone is kept for unbind to
 * detach.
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

/**
 * Binds the views and clicks of TelecomSuccessActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class TelecomSuccessActivity_ViewBinding implements Unbinder {
  private TelecomSuccessActivity target;

  private View titleMenuTvView;

  public TelecomSuccessActivity_ViewBinding(final TelecomSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // title_menu_tv is both a field and the click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    titleMenuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No View is passed on because the activity's handler is declared without one.
        target.onViewClicked();
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.resultRecycle = Utils.findRequiredViewAsType(source, R.id.result_recycle, "field 'resultRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TelecomSuccessActivity target = this.target;
    // This throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.titleMenuTv = null;
    target.amountTv = null;
    target.resultRecycle = null;

    // Detaching the listener drops the anonymous class that holds the captured target.
    titleMenuTvView.setOnClickListener(null);
    titleMenuTvView = null;
  }
}
