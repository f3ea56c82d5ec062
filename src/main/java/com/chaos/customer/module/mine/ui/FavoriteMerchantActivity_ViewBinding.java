/*
 * Binds the title, top bar, list and refresh layout of FavoriteMerchantActivity and sends
 * back-button clicks to its onViewClicked; unbind clears those fields and the listener. Required
 * lookups make a missing id in the layout fail while binding.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FavoriteMerchantActivity_ViewBinding implements Unbinder {
  private FavoriteMerchantActivity target;

  /**
   * The back view has no field in the activity; it is held only so unbind can detach its listener.
   */
  private View backView;

  public FavoriteMerchantActivity_ViewBinding(final FavoriteMerchantActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, 2131297562, "field 'topBar'", ImmerseRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, 2131297335, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, 2131296387, "method 'onViewClicked'");
    backView = view;
    // Debounced, so several taps in the same frame call finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteMerchantActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.topBar = null;
    target.recyclerView = null;
    target.smartRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
