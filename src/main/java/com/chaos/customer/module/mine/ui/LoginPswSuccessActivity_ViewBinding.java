/*
 * Binds the activity's three views from the given source view and routes clicks on the menu text
 * and back icon to onViewClicked. It keeps its own references to the two clickable views so unbind
 * can detach their listeners. unbind clears the activity's fields and may run only once.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class LoginPswSuccessActivity_ViewBinding implements Unbinder {
  private LoginPswSuccessActivity target;

  private View viewTitleMenu;

  private View viewBack;

  public LoginPswSuccessActivity_ViewBinding(final LoginPswSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string appears in that
    // error; the same view is reused for the field and the click.
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    viewTitleMenu = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.icon_back_iv, "field 'backIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswSuccessActivity target = this.target;
    // Nulling target right after the check makes a second unbind call fail with
    // IllegalStateException instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleMenuTv = null;
    target.backIv = null;

    viewTitleMenu.setOnClickListener(null);
    viewTitleMenu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
