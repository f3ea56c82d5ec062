/*
 * Connects the search screen's views to the activity's fields and sends taps on the clear and back
 * icons to the activity's onViewClicked handler. The constructor finds each view by id under the
 * source view and assigns it to the activity. It also keeps the two clickable views so that unbind
 * can later remove their listeners. unbind clears the activity's view fields and these listeners,
 * and it can run only once per binding.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class SearchMerchantActivity_ViewBinding implements Unbinder {
  private SearchMerchantActivity activity;

  private View clearIvView;

  private View backIvView;

  public SearchMerchantActivity_ViewBinding(final SearchMerchantActivity activity, View source) {
    this.activity = activity;

    activity.searchEdt = Utils.findRequiredViewAsType(source, R.id.searchEdt, "field 'searchEdt'", EditText.class);
    activity.resultRc = Utils.findRequiredViewAsType(source, R.id.resultRc, "field 'resultRc'", RecyclerView.class);
    View view;
    // If the id is absent, the lookup throws, and its message names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onViewClicked'");
    activity.clearIv = Utils.castView(view, R.id.clearIv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // Repeated taps that arrive before the first one is handled are ignored, so one quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    activity.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMerchantActivity activity = this.activity;
    // The activity reference is set to null below, so a second call to unbind reaches this check
    // and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.searchEdt = null;
    activity.resultRc = null;
    activity.clearIv = null;
    activity.backIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity from these views.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
