/*
 * Binds MessageDetailActivity's six view fields to its layout by id and routes back_iv clicks to
 * onViewClicked; unbind reverses this, and only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  /**
   * Holds the same view as backIv so that unbind can still detach its listener after the field has
   * been nulled.
   */
  private View backIvView;

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseRelativeLayout.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msgContentTv'", TextView.class);
    // back_iv is both a field and a click source, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debounced listener calls onViewClicked without the view, because that method takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.topBar = null;
    target.msgTitleTv = null;
    target.msgTimeTv = null;
    target.msgContentTv = null;
    target.backIv = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
