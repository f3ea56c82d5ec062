/*
 * Binds the content_iv view found in a given source view into CrossMerchantAdapter.contentIv, and
 * fails if that view is missing or is not an ImageView. unbind clears the field and throws if
 * called a second time.
 */
package com.chaos.customer.module.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class CrossMerchantAdapter_ViewBinding implements Unbinder {
  private CrossMerchantAdapter target;

  public CrossMerchantAdapter_ViewBinding(CrossMerchantAdapter target, View source) {
    this.target = target;

    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CrossMerchantAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIv = null;
  }
}
