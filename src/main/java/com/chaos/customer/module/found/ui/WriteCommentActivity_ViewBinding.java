/*
 * Connects WriteCommentActivity's bound fields to views found in the inflated layout and routes
 * clicks on the submit and back views to its onViewClicked(View). The constructor throws if a
 * required id is missing or has the wrong type. unbind nulls the fields and removes both
 * listeners; a second call throws.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.GridViewForScrollView;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  /**
   * This field and backView are stored only so unbind can clear their listeners.
   */
  private View submitView;

  private View backView;

  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rateLevelTv = Utils.findRequiredViewAsType(source, R.id.rateLevelTv, "field 'rateLevelTv'", TextView.class);
    target.pointRatingBar = Utils.findRequiredViewAsType(source, R.id.pointRatingBar, "field 'pointRatingBar'", RatingBar.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.checkCb, "field 'checkCb'", CheckBox.class);
    target.countsTv = Utils.findRequiredViewAsType(source, R.id.countsTv, "field 'countsTv'", TextView.class);
    // Looked up once as a plain View, then cast with castView, so the same view serves both as the
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, because onViewClicked chooses its branch from the view's id.
        target.onViewClicked(v);
      }
    });
    target.photoUploadGrid = Utils.findRequiredViewAsType(source, R.id.photoUploadGrid, "field 'photoUploadGrid'", GridViewForScrollView.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.contentEdt, "field 'contentEdt'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // back_rl is not a field on the target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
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
    WriteCommentActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rateLevelTv = null;
    target.pointRatingBar = null;
    target.checkCb = null;
    target.countsTv = null;
    target.submitTv = null;
    target.photoUploadGrid = null;
    target.contentEdt = null;
    target.scrollView = null;

    // Clearing the listeners drops the handlers' references to the target.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
