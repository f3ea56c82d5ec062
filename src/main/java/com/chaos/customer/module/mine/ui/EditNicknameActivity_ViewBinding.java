/*
 * Puts the views of EditNicknameActivity's layout into its fields and sends clicks on the clear
 * icon and the back button to onViewClicked; unbind undoes both. Required-view lookups make a
 * missing id in the layout fail while binding rather than later.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;

public class EditNicknameActivity_ViewBinding implements Unbinder {
  private EditNicknameActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View clearView;

  private View backView;

  public EditNicknameActivity_ViewBinding(final EditNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.inputEdt, "field 'inputEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clearIv, "field 'clearIv'", ImageView.class);
    clearView = view;
    // The debouncing listener drops clicks that come in the same frame as another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLineV = Utils.findRequiredView(source, R.id.bottomLineV, "field 'bottomLineV'");
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    // backIv has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditNicknameActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.inputEdt = null;
    target.clearIv = null;
    target.bottomLineV = null;
    target.reactive = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
