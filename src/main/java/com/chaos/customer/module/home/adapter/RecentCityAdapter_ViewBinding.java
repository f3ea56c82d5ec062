/*
 * Connects RecentCityAdapter's contentTv field to the content_tv view inside a given source view;
 * unbind later clears that field and drops the stored target.
 */
package com.chaos.customer.module.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class RecentCityAdapter_ViewBinding implements Unbinder {
  private RecentCityAdapter target;

  public RecentCityAdapter_ViewBinding(RecentCityAdapter target, View source) {
    this.target = target;

    // Butterknife's required lookup fails if the source has no content_tv view of TextView type.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentCityAdapter target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
