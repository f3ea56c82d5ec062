/*
 * Binds the title of GeneralFunctionActivity and gives the back button, the about row and the
 * version row one debounced click listener each, all calling onViewClicked with the clicked view.
 * unbind nulls the title, detaches the three listeners, and throws if it is called a second time.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class GeneralFunctionActivity_ViewBinding implements Unbinder {
  private GeneralFunctionActivity target;

  /**
   * These three views have no fields in the activity; they are kept only so unbind can remove
   * their listeners.
   */
  private View backView;

  private View aboutView;

  private View versionView;

  public GeneralFunctionActivity_ViewBinding(final GeneralFunctionActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backView = view;
    // Passing the clicked view lets the activity's switch tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLay, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionLay, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GeneralFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    backView.setOnClickListener(null);
    backView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
