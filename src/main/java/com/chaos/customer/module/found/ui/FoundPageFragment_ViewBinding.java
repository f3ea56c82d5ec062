/*
 * Looks up the fragment's views by id inside the given root, stores them in the fragment's fields,
 * and clears them again on unbind. The constructor needs the fragment's view to exist already.
 * unbind may run only once: a second call throws IllegalStateException because target is already
 * null. The two clickable views are kept in fields of this object, so unbind can detach their
 * listeners after the fragment's references are cleared.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.DropMenu.DropDownMenu;

/**
 * Binds the filter menu, the search box, the map button and the top bar of a FoundPageFragment,
 * and sends map and search taps to onViewClicked.
 */
public class FoundPageFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private FoundPageFragment target;

  private View vipointTvView;

  private View searchEdtView;

  public FoundPageFragment_ViewBinding(final FoundPageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The quoted text names the field, and the method where there is one,
    // for the error raised when the id is missing or has another type.
    target.merchantFilterMenu = Utils.findRequiredViewAsType(source, 2131296999, "field 'merchantFilterMenu'", DropDownMenu.class);
    target.sampleTv = Utils.findRequiredViewAsType(source, 2131297271, "field 'sampleTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131297295, "field 'searchEdt' and method 'onViewClicked'");
    target.searchEdt = Utils.castView(view, 2131297295, "field 'searchEdt'", TextView.class);
    searchEdtView = view;
    // The debounced listener lets one tap through while a tap is being handled, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297712, "field 'vipointTv' and method 'onViewClicked'");
    target.vipointTv = Utils.castView(view, 2131297712, "field 'vipointTv'", TextView.class);
    vipointTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, 2131297562, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FoundPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantFilterMenu = null;
    target.sampleTv = null;
    target.searchEdt = null;
    target.vipointTv = null;
    target.topBar = null;

    // The listeners are removed so a late tap cannot reach the destroyed view.
    searchEdtView.setOnClickListener(null);
    searchEdtView = null;
    vipointTvView.setOnClickListener(null);
    vipointTvView = null;
  }
}
