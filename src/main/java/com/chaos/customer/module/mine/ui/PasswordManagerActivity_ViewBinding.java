/*
 * Wires PasswordManagerActivity to its layout: it binds the back icon, title and payment-password
 * row, and attaches a debouncing click listener to the back icon, the payment row and the
 * login-password row. Each listener passes the tapped view to onViewClicked(View), whose switch on
 * the view id picks the action. unbind clears the three fields, removes the three listeners and
 * throws if bindings were already cleared.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PasswordManagerActivity_ViewBinding implements Unbinder {
  private PasswordManagerActivity target;

  private View backView;

  /**
   * Each stored view lets unbind remove its listener once the activity fields are gone.
   */
  private View payPswView;

  private View loginPswView;

  public PasswordManagerActivity_ViewBinding(final PasswordManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view is required, because the activity's single handler branches on
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131297129, "field 'payPswTv' and method 'onViewClicked'");
    target.payPswTv = Utils.castView(view, 2131297129, "field 'payPswTv'", TextView.class);
    payPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login-password row is bound only for its click; the activity has no field for it, so
    // loginPswView is its only stored reference.
    view = Utils.findRequiredView(source, 2131296967, "method 'onViewClicked'");
    loginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into an IllegalStateException.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.payPswTv = null;

    // Detaching each listener drops the reference from the view to the activity captured in the
    // constructor.
    backView.setOnClickListener(null);
    backView = null;
    payPswView.setOnClickListener(null);
    payPswView = null;
    loginPswView.setOnClickListener(null);
    loginPswView = null;
  }
}
