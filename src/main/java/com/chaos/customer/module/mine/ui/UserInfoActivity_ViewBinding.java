/*
 * Binds UserInfoActivity's fields to its layout and routes clicks on avatarIv, nickTv, logOutTv,
 * titleMenuTv and backLl, the same five ids listed in the activity's @OnClick annotation, to
 * onViewClicked. The constructor fills the fields and remembers each clickable view; unbind
 * reverses both, and only the first call to unbind is allowed.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state is what makes a repeated unbind throw IllegalStateException.
   */
  private UserInfoActivity target;

  /**
   * The five view fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296385;

  private View view2131297052;

  private View view2131296964;

  private View view2131297549;

  private View view2131296387;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw with the quoted field description,
    // failing the bind immediately.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Looked up as a plain View so the listener, the unbind reference and the field all use the
    // same object.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onViewClicked'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view2131296385 = view;
    // Debounced, so a second tap before the first one is handled is dropped rather than opening
    // the image picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickTv, "field 'nickTv' and method 'onViewClicked'");
    target.nickTv = Utils.castView(view, R.id.nickTv, "field 'nickTv'", TextView.class);
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNoTv = Utils.findRequiredViewAsType(source, R.id.userNoTv, "field 'userNoTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logOutTv, "field 'logOutTv' and method 'onViewClicked'");
    target.logOutTv = Utils.castView(view, R.id.logOutTv, "field 'logOutTv'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleMenuTv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.titleMenuTv, "field 'titleMenuTv'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gapV = Utils.findRequiredView(source, R.id.gapV, "field 'gapV'");
    target.tagThirdInfoTv = Utils.findRequiredViewAsType(source, R.id.tagThirdInfoTv, "field 'tagThirdInfoTv'", TextView.class);
    target.userFbNameTv = Utils.findRequiredViewAsType(source, R.id.userFbNameTv, "field 'userFbNameTv'", TextView.class);
    target.fbInfoLl = Utils.findRequiredViewAsType(source, R.id.fbInfoLl, "field 'fbInfoLl'", LinearLayout.class);
    // ll_email and v_email are only bound here; showUserInfo makes them visible when an email
    // exists.
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.v_email = Utils.findRequiredView(source, R.id.v_email, "field 'v_email'");
    // backLl gets only a listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.backLl, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on the views.
    target.titleTv = null;
    target.avatarIv = null;
    target.nickTv = null;
    target.userNoTv = null;
    target.emailTv = null;
    target.logOutTv = null;
    target.titleMenuTv = null;
    target.gapV = null;
    target.tagThirdInfoTv = null;
    target.userFbNameTv = null;
    target.fbInfoLl = null;
    target.ll_email = null;
    target.v_email = null;

    // Each listener captures the activity, so it is removed before the reference is dropped.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
