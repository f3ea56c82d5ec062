/*
 * Binds a ChargeCommentActivity to its views: the title text, the text input widget and the
 * reactive submit block are assigned through required lookups that throw on a missing or mistyped
 * id. Clicks on the back view go to the activity's no-argument onViewClicked(). unbind() nulls
 * those fields and removes the listener, and throws if called a second time.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

public class ChargeCommentActivity_ViewBinding implements Unbinder {
  private ChargeCommentActivity target;

  /**
   * Only the back view gets a listener here, and it has no field on the activity, so this
   * reference is what unbind() uses to detach it.
   */
  private View backView;

  public ChargeCommentActivity_ViewBinding(final ChargeCommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    target.contentTtw = Utils.findRequiredViewAsType(source, R.id.ttw, "field 'contentTtw'", TextInputWidget.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    // The debounced listener ignores the view argument because the target's handler takes no
    // parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeCommentActivity target = this.target;
    // The second unbind() call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTtw = null;
    target.reactive = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
