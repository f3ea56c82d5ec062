/*
 * Binds a TelevisionSuccessActivity's views from a source view hierarchy and releases them again
 * later. The constructor looks up five required views by id, assigns them to the activity's
 * fields, and gives the title menu view a debounced listener that calls the activity's no-argument
 * onViewClicked. unbind undoes both the field assignments and that listener, and can succeed only
 * once per binding.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class TelevisionSuccessActivity_ViewBinding implements Unbinder {
  private TelevisionSuccessActivity target;

  /**
   * Held here so unbind can detach the listener it installed; the activity's own field is nulled
   * first and could not be used for that.
   */
  private View titleMenuClickView;

  public TelevisionSuccessActivity_ViewBinding(final TelevisionSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw as soon as the id is missing or has another type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
    target.phoneNoTv = Utils.findRequiredViewAsType(source, R.id.phoneNoTv, "field 'phoneNoTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // titleMenuTv needs both a field and a click handler, so the view is found once untyped, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.titleMenuTv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.titleMenuTv, "field 'titleMenuTv'", TextView.class);
    titleMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TelevisionSuccessActivity target = this.target;
    // Clearing target marks the binding as spent, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTv = null;
    target.phoneNoTv = null;
    target.backIv = null;
    target.titleTv = null;
    target.titleMenuTv = null;

    titleMenuClickView.setOnClickListener(null);
    titleMenuClickView = null;
  }
}
