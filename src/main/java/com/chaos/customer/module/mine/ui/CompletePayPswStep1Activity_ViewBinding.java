/*
 * Binds the step one activity's views. Each required view is looked up in the source view and cast
 * to its field type. The back icon also gets a debouncing click listener that calls onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listener.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;

public class CompletePayPswStep1Activity_ViewBinding implements Unbinder {
  private CompletePayPswStep1Activity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field is cleared.
   */
  private View viewBackIv;

  public CompletePayPswStep1Activity_ViewBinding(final CompletePayPswStep1Activity target,
      View source) {
    this.target = target;

    View view;
    target.snowPw = Utils.findRequiredViewAsType(source, R.id.snow_pw, "field 'snowPw'", SnowPasswordWidget.class);
    target.brownBoard = Utils.findRequiredViewAsType(source, R.id.brown_board, "field 'brownBoard'", BrownNumberKeyBoard.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletePayPswStep1Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snowPw = null;
    target.brownBoard = null;
    target.backIv = null;
    target.titleTv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
