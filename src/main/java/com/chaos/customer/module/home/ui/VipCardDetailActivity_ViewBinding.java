/*
 * Connects VipCardDetailActivity to its layout: the constructor finds nine views by id, checks
 * their classes and stores them in the activity's fields. detailTv and backView get listeners that
 * both call onViewClicked(View), which branches on the clicked view's id. unbind may run once; it
 * nulls the fields, detaches both listeners and throws IllegalStateException on a second call.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.ShadowView;

public class VipCardDetailActivity_ViewBinding implements Unbinder {
  private VipCardDetailActivity target;

  /**
   * Holds detailTv so unbind can remove its listener; view2131296387 does the same for backView,
   * which has no activity field.
   */
  private View view2131296649;

  private View view2131296387;

  public VipCardDetailActivity_ViewBinding(final VipCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", ImmerseRelativeLayout.class);
    target.cardBgIv = Utils.findRequiredViewAsType(source, R.id.cardBgIv, "field 'cardBgIv'", ImageView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
    target.merchantNameTv = Utils.findRequiredViewAsType(source, R.id.merchantNameTv, "field 'merchantNameTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.cardTypeTv, "field 'cardTypeTv'", TextView.class);
    target.cardNoTv = Utils.findRequiredViewAsType(source, R.id.cardNoTv, "field 'cardNoTv'", TextView.class);
    // detailTv is both a field and a click source, so it is found untyped, cast separately and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.detailTv, "field 'detailTv' and method 'onViewClicked'");
    target.detailTv = Utils.castView(view, R.id.detailTv, "field 'detailTv'", TextView.class);
    view2131296649 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap usually triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shadowGapV = Utils.findRequiredViewAsType(source, R.id.shadowGapV, "field 'shadowGapV'", ShadowView.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared, which makes a repeated unbind throw.
    VipCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.topBar = null;
    target.cardBgIv = null;
    target.logoIv = null;
    target.merchantNameTv = null;
    target.cardTypeTv = null;
    target.cardNoTv = null;
    target.detailTv = null;
    target.shadowGapV = null;

    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
