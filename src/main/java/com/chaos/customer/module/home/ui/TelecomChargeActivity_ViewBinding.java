/*
 * Looks up the title, cover, number field, amount grid and submit button of TelecomChargeActivity,
 * and routes taps on the submit and back views to its onViewClicked, which tells the two apart by
 * id. The two click views are also kept in fields of their own so that unbind can detach their
 * listeners after clearing the activity's references.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of TelecomChargeActivity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class TelecomChargeActivity_ViewBinding implements Unbinder {
  private TelecomChargeActivity target;

  /**
   * This field and submitTvView exist only so unbind can remove the listeners; the activity never
   * sees them.
   */
  private View backIvView;

  private View submitTvView;

  public TelecomChargeActivity_ViewBinding(final TelecomChargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.noEdt = Utils.findRequiredViewAsType(source, R.id.no_edt, "field 'noEdt'", EditText.class);
    target.amountRecycle = Utils.findRequiredViewAsType(source, R.id.amount_recycle, "field 'amountRecycle'", RecyclerView.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    // DebouncingOnClickListener ignores a tap that follows another before its reset has been
    // posted to the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_iv has no field on the activity and is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TelecomChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.coverIv = null;
    target.noEdt = null;
    target.amountRecycle = null;
    target.submitTv = null;

    // Removing the listeners drops the anonymous classes, which hold the captured target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
