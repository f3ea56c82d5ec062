/*
 * Connects LoginEntranceActivity's layout views to its fields by id and sends clicks from six
 * views to its single onViewClicked handler; unbind later reverses both. Each id must exist in the
 * inflated layout, since ButterKnife's findRequiredView throws when a required view is missing.
 * Clicks go through DebouncingOnClickListener, which filters out rapid repeat clicks across all
 * bound views.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class LoginEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LoginEntranceActivity target;

  /**
   * These view references are kept only so unbind can remove their listeners.
   */
  private View changeLngIvView;

  private View currentLanguageTvView;

  private View facebookView;

  private View environmentTvView;

  private View loginTvView;

  private View fastRegisterView;

  public LoginEntranceActivity_ViewBinding(final LoginEntranceActivity target, View source) {
    this.target = target;

    View view;
    // The cover image gets no click listener, so it is only looked up and cast to its type.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_lng_iv, "field 'changeLngIv' and method 'onViewClicked'");
    target.changeLngIv = Utils.castView(view, R.id.change_lng_iv, "field 'changeLngIv'", ImageView.class);
    changeLngIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_language_tv, "field 'currentLanguageTv' and method 'onViewClicked'");
    target.currentLanguageTv = Utils.castView(view, R.id.current_language_tv, "field 'currentLanguageTv'", TextView.class);
    currentLanguageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.environmentTv, "field 'environmentTv' and method 'onViewClicked'");
    target.environmentTv = Utils.castView(view, R.id.environmentTv, "field 'environmentTv'", TextView.class);
    environmentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // fastRegisterTv and facebookTv have no field in the activity, so only their click listeners
    // are attached and only this class holds the views.
    view = Utils.findRequiredView(source, R.id.fastRegisterTv, "method 'onViewClicked'");
    fastRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookTv, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginEntranceActivity target = this.target;
    // A second call fails here, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at the released layout.
    target.coverIv = null;
    target.changeLngIv = null;
    target.loginTv = null;
    target.currentLanguageTv = null;
    target.environmentTv = null;

    // Removing each listener drops the anonymous class, and with it the last reference from the
    // views back to the activity.
    changeLngIvView.setOnClickListener(null);
    changeLngIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    currentLanguageTvView.setOnClickListener(null);
    currentLanguageTvView = null;
    environmentTvView.setOnClickListener(null);
    environmentTvView = null;
    fastRegisterView.setOnClickListener(null);
    fastRegisterView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
