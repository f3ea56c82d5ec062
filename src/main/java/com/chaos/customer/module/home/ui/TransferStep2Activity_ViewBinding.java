/*
 * Finds the eight views of TransferStep2Activity in the inflated layout, assigns them to the
 * activity's fields, and wires the two currency toggles, the submit button and the back view to
 * the activity's single onViewClicked, which tells them apart by view id. Each click view is also
 * kept in a field of its own so that unbind can remove its listener after the activity's
 * references are cleared.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of TransferStep2Activity. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class TransferStep2Activity_ViewBinding implements Unbinder {
  private TransferStep2Activity target;

  /**
   * These four view fields exist only for unbind; the activity never reads them.
   */
  private View backIvView;

  private View usAccountTvView;

  private View khrAccountTvView;

  private View submitTvView;

  public TransferStep2Activity_ViewBinding(final TransferStep2Activity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.noTv, "field 'noTv'", TextView.class);
    // The toggles are both fields and click sources, so one lookup gives the view that is cast for
    // the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.us_account_tv, "field 'usAccountTv' and method 'onViewClicked'");
    target.usAccountTv = Utils.castView(view, R.id.us_account_tv, "field 'usAccountTv'", TextView.class);
    usAccountTvView = view;
    // Each listener passes the tapped view itself, and its id selects the branch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.khr_account_tv, "field 'khrAccountTv' and method 'onViewClicked'");
    target.khrAccountTv = Utils.castView(view, R.id.khr_account_tv, "field 'khrAccountTv'", TextView.class);
    khrAccountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // amountEdt gets no listener; its text is read only when submit is tapped.
    target.amountEdt = Utils.findRequiredViewAsType(source, R.id.amountEdt, "field 'amountEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // backIv is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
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
    TransferStep2Activity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.noTv = null;
    target.usAccountTv = null;
    target.khrAccountTv = null;
    target.amountEdt = null;
    target.submitTv = null;

    // Detaching the listeners drops the anonymous classes, which hold the captured target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    usAccountTvView.setOnClickListener(null);
    usAccountTvView = null;
    khrAccountTvView.setOnClickListener(null);
    khrAccountTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
