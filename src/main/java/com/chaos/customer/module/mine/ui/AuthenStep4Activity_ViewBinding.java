/*
 * Binds AuthenStep4Activity's views from a layout root. Unlike the step 3 binders, the back view
 * here is also a target field (backIv). The constructor therefore assigns backIv, handHoleIv,
 * nextTv and tagStepTv, and wires all three clickable views to onViewClicked through debouncing
 * listeners. The binder keeps its own references to back_iv, hand_hole_iv and nextTv so that
 * unbind can detach their listeners after clearing the target's fields.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthenStep4Activity_ViewBinding implements Unbinder {
  private AuthenStep4Activity target;

  private View back_iv;

  private View hand_hole_iv;

  private View nextTv;

  public AuthenStep4Activity_ViewBinding(final AuthenStep4Activity target, View source) {
    this.target = target;

    View view;
    // The same view is cast into the backIv field and also used for the click listener.
    view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
    back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296768, "field 'handHoleIv' and method 'onViewClicked'");
    target.handHoleIv = Utils.castView(view, 2131296768, "field 'handHoleIv'", ImageView.class);
    hand_hole_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297051, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, 2131297051, "field 'nextTv'", TextView.class);
    nextTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tagStepTv only displays text, so it gets no listener and no binder-side reference.
    target.tagStepTv = Utils.findRequiredViewAsType(source, 2131297498, "field 'tagStepTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenStep4Activity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.handHoleIv = null;
    target.nextTv = null;
    target.tagStepTv = null;

    // Each listener is removed before the binder drops its reference to that view.
    back_iv.setOnClickListener(null);
    back_iv = null;
    hand_hole_iv.setOnClickListener(null);
    hand_hole_iv = null;
    nextTv.setOnClickListener(null);
    nextTv = null;
  }
}
