/*
 * Binds the password widget, number keyboard and back icon of a ConfirmAuthenticationActivity to
 * its fields and sends back-icon taps to onViewClicked. unbind nulls those fields, removes the
 * listener, and throws if it is called a second time.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;

/**
 * @description 确认身份信息
 */
public class ConfirmAuthenticationActivity_ViewBinding implements Unbinder {
  private ConfirmAuthenticationActivity target;

  private View viewBackIv;

  public ConfirmAuthenticationActivity_ViewBinding(final ConfirmAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.snowPw = Utils.findRequiredViewAsType(source, R.id.snowPw, "field 'snowPw'", SnowPasswordWidget.class);
    target.brownBoard = Utils.findRequiredViewAsType(source, R.id.brown_board, "field 'brownBoard'", BrownNumberKeyBoard.class);
    // One lookup serves both the backIv field and the click handler, so a missing id reports both
    // in its message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored on the activity.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snowPw = null;
    target.brownBoard = null;
    target.backIv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
