/*
 * Connects TransferStep1Activity's fields to views in a root view. Clicks on the title menu, the
 * clear icon and the back view go through debounced listeners to onViewClicked(View). noEdt,
 * reactive and lineV are bound as plain fields with no listener. unbind nulls all six fields,
 * detaches the three listeners it saved, and throws on a repeated call.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SKT1EditText;

public class TransferStep1Activity_ViewBinding implements Unbinder {
  private TransferStep1Activity target;

  /**
   * One saved view per installed listener; unbind needs them after the activity's fields have been
   * nulled.
   */
  private View titleMenuClickView;
  private View closeClickView;
  /**
   * The back view has no field in the activity, so this is the only reference to it that unbind
   * can use.
   */
  private View backClickView;

  public TransferStep1Activity_ViewBinding(final TransferStep1Activity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleMenuTv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.titleMenuTv, "field 'titleMenuTv'", TextView.class);
    titleMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noEdt = Utils.findRequiredViewAsType(source, R.id.noEdt, "field 'noEdt'", SKT1EditText.class);
    // pureCloseIv is both a field, whose visibility the activity toggles, and a click target that
    // empties noEdt.
    view = Utils.findRequiredView(source, R.id.pureCloseIv, "field 'pureCloseIv' and method 'onViewClicked'");
    target.pureCloseIv = Utils.castView(view, R.id.pureCloseIv, "field 'pureCloseIv'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    // lineV is declared as a plain View, so it is found without a type cast.
    target.lineV = Utils.findRequiredView(source, R.id.lineV, "field 'lineV'");
    // The back view is bound only for its click handler and is never stored on the target.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferStep1Activity target = this.target;
    // Nulling target on the first unbind makes any later call throw here rather than detach
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleMenuTv = null;
    target.noEdt = null;
    target.pureCloseIv = null;
    target.reactive = null;
    target.lineV = null;

    titleMenuClickView.setOnClickListener(null);
    titleMenuClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
