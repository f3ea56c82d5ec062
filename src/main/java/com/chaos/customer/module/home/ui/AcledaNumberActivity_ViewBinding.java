/*
 * Wires an AcledaNumberActivity to its layout. The constructor looks up each required view in the
 * source and stores it into the activity's fields. It gives five views debounced click listeners
 * that all forward to the activity's single onViewClicked method. The clickable views are also
 * kept in this binder's own fields so that unbind can detach their listeners after it clears the
 * activity's references. The binder must be constructed before unbind is called, and unbind may
 * run only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.nbsdklibrary.SecureEditText;
import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;

public class AcledaNumberActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets this to null, and a null value is how a
   * repeated unbind is detected.
   */
  private AcledaNumberActivity target;

  /**
   * These views are held here only so that unbind can remove their listeners; the close view has
   * no field on the activity at all.
   */
  private View selectCardView;

  private View selectAccountView;

  private View selectAccountIconView;

  private View selectCardIconView;

  private View closeView;

  public AcledaNumberActivity_ViewBinding(final AcledaNumberActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the id, findRequiredViewAsType throws an exception naming the field, so
    // a layout change shows up at construction instead of as a later null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    target.ll_time = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    // A single lookup serves both the field and the click handler, so the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.txt_select_card, "field 'txt_select_card' and method 'onViewClicked'");
    target.txt_select_card = Utils.castView(view, R.id.txt_select_card, "field 'txt_select_card'", TextView.class);
    selectCardView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onViewClicked once; onViewClicked must tell the five views apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_account, "field 'txt_select_account' and method 'onViewClicked'");
    target.txt_select_account = Utils.castView(view, R.id.txt_select_account, "field 'txt_select_account'", TextView.class);
    selectAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igv_select_account, "field 'igv_select_account' and method 'onViewClicked'");
    target.igv_select_account = Utils.castView(view, R.id.igv_select_account, "field 'igv_select_account'", ImageView.class);
    selectAccountIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igv_select_card, "field 'igv_select_card' and method 'onViewClicked'");
    target.igv_select_card = Utils.castView(view, R.id.igv_select_card, "field 'igv_select_card'", ImageView.class);
    selectCardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", SecureEditText.class);
    target.igv_clear = Utils.findRequiredViewAsType(source, R.id.igv_clear, "field 'igv_clear'", ImageView.class);
    target.igv_input_line = Utils.findRequiredViewAsType(source, R.id.igv_input_line, "field 'igv_input_line'", ImageView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'submitTv'", TextView.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    // The close view is bound only for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AcledaNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so that the guard above trips on any second call.
    this.target = null;

    target.titleTv = null;
    target.ll_time = null;
    target.txt_select_card = null;
    target.txt_select_account = null;
    target.igv_select_account = null;
    target.igv_select_card = null;
    target.txt_time = null;
    target.edt_number = null;
    target.igv_clear = null;
    target.igv_input_line = null;
    target.submitTv = null;
    target.reactive = null;

    // The anonymous listeners capture target, so they are removed here; otherwise the views would
    // keep the activity reachable.
    selectCardView.setOnClickListener(null);
    selectCardView = null;
    selectAccountView.setOnClickListener(null);
    selectAccountView = null;
    selectAccountIconView.setOnClickListener(null);
    selectAccountIconView = null;
    selectCardIconView.setOnClickListener(null);
    selectCardIconView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
