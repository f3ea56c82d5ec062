/*
 * Binds four fields of RegisterInputNoActivity by id under source. Clicks on next_tv, clear_no_iv,
 * protocol_link_tv and login_link_tv go to its onViewClicked(View). unbind may run once; it nulls
 * the fields and removes all four listeners.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class RegisterInputNoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which makes a second call throw.
   */
  private RegisterInputNoActivity target;

  private View viewNextTv;

  private View viewClearNoIv;

  /**
   * protocol_link_tv and login_link_tv have no activity field, so these references are the only
   * handles unbind has for removing their listeners.
   */
  private View viewProtocolLink;

  private View viewLoginLink;

  public RegisterInputNoActivity_ViewBinding(final RegisterInputNoActivity target, View source) {
    this.target = target;

    View view;
    target.noEdt = Utils.findRequiredViewAsType(source, R.id.no_edt, "field 'noEdt'", EditText.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocolCheck'", CheckBox.class);
    // A failed lookup for next_tv reports both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    viewNextTv = view;
    // Each handler forwards the clicked view, and the activity's switch picks the action by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_no_iv, "field 'clearNoIv' and method 'onViewClicked'");
    target.clearNoIv = Utils.castView(view, R.id.clear_no_iv, "field 'clearNoIv'", ImageView.class);
    viewClearNoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a click binding: the view must exist, but no activity field receives it.
    view = Utils.findRequiredView(source, R.id.protocol_link_tv, "method 'onViewClicked'");
    viewProtocolLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_link_tv, "method 'onViewClicked'");
    viewLoginLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterInputNoActivity target = this.target;
    // Target is nulled before anything else, so a second unbind throws rather than touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noEdt = null;
    target.protocolCheck = null;
    target.nextTv = null;
    target.clearNoIv = null;

    // Listeners are removed through this class's own references, because the activity fields are
    // already null at this point.
    viewNextTv.setOnClickListener(null);
    viewNextTv = null;
    viewClearNoIv.setOnClickListener(null);
    viewClearNoIv = null;
    viewProtocolLink.setOnClickListener(null);
    viewProtocolLink = null;
    viewLoginLink.setOnClickListener(null);
    viewLoginLink = null;
  }
}
