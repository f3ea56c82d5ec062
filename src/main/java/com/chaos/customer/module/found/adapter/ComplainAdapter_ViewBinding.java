/*
 * Butter Knife binding that assigns contentTv, checked as a TextView, and lineV from a source view
 * to ComplainAdapter's fields. unbind nulls both, and a repeat call to unbind throws
 * IllegalStateException.
 */
package com.chaos.customer.module.found.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class ComplainAdapter_ViewBinding implements Unbinder {
  private ComplainAdapter target;

  public ComplainAdapter_ViewBinding(ComplainAdapter target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // lineV is looked up as a plain View, so only its presence is required, not its type.
    target.lineV = Utils.findRequiredView(source, R.id.lineV, "field 'lineV'");
  }

  @Override
  public void unbind() {
    ComplainAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast instead of touching the
    // adapter again.
    this.target = null;

    target.contentTv = null;
    target.lineV = null;
  }
}
