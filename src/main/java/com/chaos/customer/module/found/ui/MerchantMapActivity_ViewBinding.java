/*
 * Connects MerchantMapActivity to its layout. The constructor looks up each id in source and
 * stores the back image and the filter menu in the activity's fields. It gives the back, search
 * and reload views one debounced listener each, and all three forward to the same onViewClicked,
 * which must tell them apart by view id. unbind reverses all of this and may be called only once.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.DropMenu.DropDownMenu;

/**
 * Binds the back button and the filter menu of a MerchantMapActivity, and sends back, search and
 * reload taps to onViewClicked.
 */
public class MerchantMapActivity_ViewBinding implements Unbinder {
  private MerchantMapActivity target;

  /**
   * The clicked views are kept here only so unbind can take their listeners off again.
   */
  private View backIvView;

  private View searchTvView;

  private View reloadIvView;

  public MerchantMapActivity_ViewBinding(final MerchantMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.merchantFilterMenu = Utils.findRequiredViewAsType(source, R.id.merchantFilterMenu, "field 'merchantFilterMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'onViewClicked'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reloadIv, "method 'onViewClicked'");
    reloadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantMapActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.merchantFilterMenu = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    reloadIvView.setOnClickListener(null);
    reloadIvView = null;
  }
}
