/*
 * Attaches the title, code input, get-code and submit views of a DeviceChangeActivity to its
 * fields. Taps on get-code, submit and the back icon all go to its single onViewClicked, which
 * branches on the view id. The three tapped views are kept so that unbind can remove their
 * listeners. unbind also nulls the four fields and throws if it runs a second time.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * @description 设备修改
 */
public class DeviceChangeActivity_ViewBinding implements Unbinder {
  private DeviceChangeActivity target;

  private View viewGetCodeTv;
  private View viewSubmitTv;
  private View viewBackIv;

  public DeviceChangeActivity_ViewBinding(final DeviceChangeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.codeNoEdt = Utils.findRequiredViewAsType(source, R.id.code_no_edt, "field 'codeNoEdt'", EditText.class);
    // One lookup covers both the getCodeTv field and its click handler. castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    viewGetCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field on the activity, so it is held only in viewBackIv for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceChangeActivity target = this.target;
    // target is nulled before the views are cleared, so the binding counts as used even if a later
    // step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.codeNoEdt = null;
    target.getCodeTv = null;
    target.submitTv = null;

    // Removing the listeners drops their captured reference to the activity.
    viewGetCodeTv.setOnClickListener(null);
    viewGetCodeTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
