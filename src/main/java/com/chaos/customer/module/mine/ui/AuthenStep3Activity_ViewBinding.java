/*
 * Binds AuthenStep3Activity's views from a layout root. The constructor looks up each view by id
 * and assigns frontIv, nextTv and tagStepTv on the target. Clicks on frontIv, nextTv and the
 * back_iv view go to target.onViewClicked through debouncing listeners. The binder keeps its own
 * references to the three clickable views so that unbind can detach their listeners and then null
 * out both those references and the target's fields.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthenStep3Activity_ViewBinding implements Unbinder {
  private AuthenStep3Activity target;

  private View frontIv;

  private View nextTv;

  private View back_iv;

  public AuthenStep3Activity_ViewBinding(final AuthenStep3Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296730, "field 'frontIv' and method 'onViewClicked'");
    target.frontIv = Utils.castView(view, 2131296730, "field 'frontIv'", ImageView.class);
    frontIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nextTv is bound both as a field, so the activity can enable or dim it, and as a click
    // source.
    view = Utils.findRequiredView(source, 2131297051, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, 2131297051, "field 'nextTv'", TextView.class);
    nextTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagStepTv = Utils.findRequiredViewAsType(source, 2131297498, "field 'tagStepTv'", TextView.class);
    // back_iv is looked up only for its click handler, since the activity has no field for it.
    view = Utils.findRequiredView(source, 2131296387, "method 'onViewClicked'");
    back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenStep3Activity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here because the first one set it
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frontIv = null;
    target.nextTv = null;
    target.tagStepTv = null;

    frontIv.setOnClickListener(null);
    frontIv = null;
    nextTv.setOnClickListener(null);
    nextTv = null;
    back_iv.setOnClickListener(null);
    back_iv = null;
  }
}
