/*
 * Binds AuthenStep3BackActivity's views from a layout root. The constructor assigns backPicIv,
 * nextTv and tagStepTv on the target by id. It forwards clicks on backPicIv, nextTv and the
 * back_iv view to onViewClicked through debouncing listeners. The binder keeps those three
 * clickable views in its own fields so that unbind can remove their listeners, and unbind also
 * nulls the target's bound fields.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthenStep3BackActivity_ViewBinding implements Unbinder {
  private AuthenStep3BackActivity target;

  private View back_pic_iv;

  private View nextTv;

  private View back_iv;

  public AuthenStep3BackActivity_ViewBinding(final AuthenStep3BackActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method so that a lookup failure reports
    // what needed the view.
    view = Utils.findRequiredView(source, 2131296388, "field 'backPicIv' and method 'onViewClicked'");
    target.backPicIv = Utils.castView(view, 2131296388, "field 'backPicIv'", ImageView.class);
    back_pic_iv = view;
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
    target.tagStepTv = Utils.findRequiredViewAsType(source, 2131297498, "field 'tagStepTv'", TextView.class);
    // back_iv exists only as a click source and has no matching field on the activity.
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
    AuthenStep3BackActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backPicIv = null;
    target.nextTv = null;
    target.tagStepTv = null;

    back_pic_iv.setOnClickListener(null);
    back_pic_iv = null;
    nextTv.setOnClickListener(null);
    nextTv = null;
    back_iv.setOnClickListener(null);
    back_iv = null;
  }
}
