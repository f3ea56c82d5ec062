/*
 * Connects the views of a CouponDetailActivity layout to its fields and sends four views' clicks
 * to onViewClicked. The constructor looks up each view by resource id in the source view, failing
 * with the quoted field text if a view is absent or of the wrong type. It keeps the four clickable
 * views so unbind can detach their listeners. unbind clears every field it set and works once; a
 * second call throws.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.CouponView;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CouponDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on it, as with the three fields below.
   */
  private View backView;

  private View descriptionView;

  private View supportView;

  private View consumeView;

  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, 2131296970, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, 2131297036, "field 'nameTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, 2131297387, "field 'stateTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, 2131296649, "field 'detailTv'", TextView.class);
    target.contributionsTv = Utils.findRequiredViewAsType(source, 2131296600, "field 'contributionsTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, 2131297538, "field 'timeTv'", TextView.class);
    target.topCoupon = Utils.findRequiredViewAsType(source, 2131297563, "field 'topCoupon'", CouponView.class);
    target.tagRulesTv = Utils.findRequiredViewAsType(source, 2131297489, "field 'tagRulesTv'", TextView.class);
    target.rulesTv = Utils.findRequiredViewAsType(source, 2131297270, "field 'rulesTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296641, "field 'descriptionTv' and method 'onViewClicked'");
    target.descriptionTv = Utils.castView(view, 2131296641, "field 'descriptionTv'", TextView.class);
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297420, "field 'supportTv' and method 'onViewClicked'");
    target.supportTv = Utils.castView(view, 2131297420, "field 'supportTv'", TextView.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, 2131297263, "field 'rootLayout'", ConstraintLayout.class);
    // The target field is a plain View, so no cast is needed.
    target.dashV = Utils.findRequiredView(source, 2131296627, "field 'dashV'");
    target.numebrTv = Utils.findRequiredViewAsType(source, 2131297084, "field 'numebrTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296577, "field 'consumeTv' and method 'onViewClicked'");
    target.consumeTv = Utils.castView(view, 2131296577, "field 'consumeTv'", TextView.class);
    consumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second unbind finds the target already released and fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.backIv = null;
    target.titleTv = null;
    target.logoIv = null;
    target.nameTv = null;
    target.stateTv = null;
    target.detailTv = null;
    target.contributionsTv = null;
    target.timeTv = null;
    target.topCoupon = null;
    target.tagRulesTv = null;
    target.rulesTv = null;
    target.descriptionTv = null;
    target.supportTv = null;
    target.rootLayout = null;
    target.dashV = null;
    target.numebrTv = null;
    target.consumeTv = null;

    // Listeners are removed before the views are dropped, so no later click reaches the released
    // target.
    backView.setOnClickListener(null);
    backView = null;
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    consumeView.setOnClickListener(null);
    consumeView = null;
  }
}
