/*
 * Binds the amount screen's views into the BankAmountActivity passed in. Clicks on the USD and KHR
 * icons, the agreement text, the checkbox and the back button all go to its single onViewClicked,
 * which tells them apart by view id. Each of those five clickable views is kept in its own field
 * so unbind can remove its listener. unbind clears every assigned field and removes the listeners,
 * and it throws IllegalStateException if called again after the target has been cleared.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;

/**
 * 输入转账金额
 */
public class BankAmountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private BankAmountActivity target;

  /**
   * usdView through backView hold the views given click listeners, so unbind can remove them.
   */
  private View usdView;

  private View khrView;

  private View agreementView;

  private View checkView;

  private View backView;

  public BankAmountActivity_ViewBinding(final BankAmountActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleTv'", TextView.class);
    // Each clickable view is looked up once with findRequiredView, cast for the field, and reused
    // for the listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.igv_usd, "field 'igv_usd' and method 'onViewClicked'");
    target.igv_usd = Utils.castView(view, R.id.igv_usd, "field 'igv_usd'", ImageView.class);
    usdView = view;
    // The debounced listener forwards to onViewClicked; one handler serves all five clickable
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igv_khr, "field 'igv_khr' and method 'onViewClicked'");
    target.igv_khr = Utils.castView(view, R.id.igv_khr, "field 'igv_khr'", ImageView.class);
    khrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.igv_clear = Utils.findRequiredViewAsType(source, R.id.igv_clear, "field 'igv_clear'", ImageView.class);
    target.igv_input_icon = Utils.findRequiredViewAsType(source, R.id.igv_input_icon, "field 'igv_input_icon'", ImageView.class);
    target.igv_input_line = Utils.findRequiredViewAsType(source, R.id.igv_input_line, "field 'igv_input_line'", ImageView.class);
    // No listener is set on the amount field here; the activity attaches its text and focus
    // listeners itself in initViews.
    target.edt_amount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edt_amount'", EditText.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.txt_commit, "field 'submitTv'", TextView.class);
    // The button's click handling is wired by the activity through setOnBlockClickListener, not by
    // this binding.
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactiveButton, "field 'reactive'", ReactiveButton.class);
    target.txt_second_title = Utils.findRequiredViewAsType(source, R.id.txt_second_title, "field 'txt_second_title'", TextView.class);
    target.txt_amount_notice = Utils.findRequiredViewAsType(source, R.id.txt_amount_notice, "field 'txt_amount_notice'", TextView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'txt_agreement' and method 'onViewClicked'");
    target.txt_agreement = Utils.castView(view, R.id.txt_agreement, "field 'txt_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igv_check, "field 'igv_check' and method 'onViewClicked'");
    target.igv_check = Utils.castView(view, R.id.igv_check, "field 'igv_check'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is bound only as a click target, with no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.ImageView_back, "method 'onViewClicked'");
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
    BankAmountActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.igv_usd = null;
    target.igv_khr = null;
    target.igv_clear = null;
    target.igv_input_icon = null;
    target.igv_input_line = null;
    target.edt_amount = null;
    target.submitTv = null;
    target.reactive = null;
    target.txt_second_title = null;
    target.txt_amount_notice = null;
    target.ll_agreement = null;
    target.txt_agreement = null;
    target.igv_check = null;

    // Listeners are removed so the views stop referencing them, since each listener captures the
    // activity.
    usdView.setOnClickListener(null);
    usdView = null;
    khrView.setOnClickListener(null);
    khrView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
