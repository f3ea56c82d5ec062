/*
 * Binds step two's password widget, keyboard and title. The back icon is wired only as a click
 * target, with a debouncing listener that calls onViewClicked, because step two has no field for
 * it. unbind nulls the fields and removes the listener, and throws if the bindings were already
 * cleared.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;

public class CompletePayPswStep2Activity_ViewBinding implements Unbinder {
  private CompletePayPswStep2Activity target;

  /**
   * The only reference to the back icon, needed to remove its listener in unbind.
   */
  private View viewBackIv;

  public CompletePayPswStep2Activity_ViewBinding(final CompletePayPswStep2Activity target,
      View source) {
    this.target = target;

    View view;
    target.snowPw = Utils.findRequiredViewAsType(source, R.id.snow_pw, "field 'snowPw'", SnowPasswordWidget.class);
    target.brownBoard = Utils.findRequiredViewAsType(source, R.id.brown_board, "field 'brownBoard'", BrownNumberKeyBoard.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompletePayPswStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snowPw = null;
    target.brownBoard = null;
    target.titleTv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
