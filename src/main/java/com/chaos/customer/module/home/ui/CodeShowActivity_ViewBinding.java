/*
 * Binds CodeShowActivity's code image view and makes a tap on the root layout call its
 * onViewClicked. unbind clears both, and it throws if called a second time.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class CodeShowActivity_ViewBinding implements Unbinder {
  private CodeShowActivity target;

  private View viewRootLayout;

  public CodeShowActivity_ViewBinding(final CodeShowActivity target, View source) {
    this.target = target;

    View view;
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    // root_layout is only a click target, so it is kept just in a private field for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
    viewRootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeShowActivity target = this.target;
    // target is nulled right after this check, which makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeIv = null;

    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
  }
}
