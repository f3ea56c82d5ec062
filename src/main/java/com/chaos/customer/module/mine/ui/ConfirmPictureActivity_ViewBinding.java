/*
 * Connects the preview image and retry text of a ConfirmPictureActivity to its fields and sends
 * taps on both the retry and confirm texts to its onViewClicked. The tapped view is passed along
 * so the handler can tell the two apart. unbind reverses this once and throws if called again.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class ConfirmPictureActivity_ViewBinding implements Unbinder {
  private ConfirmPictureActivity target;

  private View viewRetryTv;
  private View viewConfirmTv;

  public ConfirmPictureActivity_ViewBinding(final ConfirmPictureActivity target, View source) {
    this.target = target;

    View view;
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retry_tv, "field 'retryTv' and method 'onViewClicked'");
    target.retryTv = Utils.castView(view, R.id.retry_tv, "field 'retryTv'", TextView.class);
    viewRetryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view lets onViewClicked branch on its id.
        target.onViewClicked(v);
      }
    });
    // The confirm text is looked up only to attach the listener. No field on the activity holds
    // it, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    viewConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewIv = null;
    target.retryTv = null;

    // Both stored views lose their listeners, which would otherwise keep the activity reachable
    // after unbind.
    viewRetryTv.setOnClickListener(null);
    viewRetryTv = null;
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
