/*
 * Connects TelevisionFillActivity's annotated fields to views in its layout by id. It also
 * forwards clicks on the title menu, both clear icons and the back icon to the activity's
 * onViewClicked. The constructor looks up each view, assigns it to the target's field, and keeps
 * the four clickable views in private fields so unbind can detach their listeners. unbind clears
 * every field it set and removes those listeners, and it works only once per instance.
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
import com.chaos.customer.widget.ReactiveButton;

public class TelevisionFillActivity_ViewBinding implements Unbinder {
  private TelevisionFillActivity target;

  private View titleMenuView;
  private View noClearView;
  private View amountClearView;
  private View backView;

  public TelevisionFillActivity_ViewBinding(final TelevisionFillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from the layout or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'typeNameTv'", TextView.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    titleMenuView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagNoTv = Utils.findRequiredViewAsType(source, R.id.tag_no_tv, "field 'tagNoTv'", TextView.class);
    target.noEdt = Utils.findRequiredViewAsType(source, R.id.no_edt, "field 'noEdt'", EditText.class);
    target.lineNoV = Utils.findRequiredView(source, R.id.line_no_v, "field 'lineNoV'");
    target.tagAmountTv = Utils.findRequiredViewAsType(source, R.id.tag_amount_tv, "field 'tagAmountTv'", TextView.class);
    target.amountEdt = Utils.findRequiredViewAsType(source, R.id.amount_edt, "field 'amountEdt'", EditText.class);
    target.lineAmountV = Utils.findRequiredView(source, R.id.line_amount_v, "field 'lineAmountV'");
    view = Utils.findRequiredView(source, R.id.no_clear_iv, "field 'noClearIv' and method 'onViewClicked'");
    target.noClearIv = Utils.castView(view, R.id.no_clear_iv, "field 'noClearIv'", ImageView.class);
    noClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_clear_iv, "field 'amountClearIv' and method 'onViewClicked'");
    target.amountClearIv = Utils.castView(view, R.id.amount_clear_iv, "field 'amountClearIv'", ImageView.class);
    amountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field. It is looked up only for its click listener and kept in backView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TelevisionFillActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.coverIv = null;
    target.typeNameTv = null;
    target.reactive = null;
    target.titleMenuTv = null;
    target.tagNoTv = null;
    target.noEdt = null;
    target.lineNoV = null;
    target.tagAmountTv = null;
    target.amountEdt = null;
    target.lineAmountV = null;
    target.noClearIv = null;
    target.amountClearIv = null;

    // The listeners are removed so the views no longer reach the activity through their click
    // callbacks.
    titleMenuView.setOnClickListener(null);
    titleMenuView = null;
    noClearView.setOnClickListener(null);
    noClearView = null;
    amountClearView.setOnClickListener(null);
    amountClearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
