/*
 * Binds the views of RegisterStep1Activity. The constructor finds each required view by id in the
 * source view, casts it to its field type and stores it on the target. For the five clickable
 * views it also installs a DebouncingOnClickListener that forwards to onViewClicked. It keeps
 * those five views itself so that unbind can detach their listeners. unbind clears everything
 * once; a second call throws IllegalStateException.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.SpecialPhoneTextInput;
import com.chaos.customer.widget.TextInputWidget;

public class RegisterStep1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private RegisterStep1Activity target;

  /**
   * These five views are kept apart from the target's fields, so their click listeners can still
   * be removed after those fields are nulled.
   */
  private View backIvView;

  private View nextTvView;

  private View protocolTvView;

  private View goLoginTvView;

  private View serviceTvView;

  public RegisterStep1Activity_ViewBinding(final RegisterStep1Activity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view, so a layout
    // without the id fails with a message that points at them.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores a quick second tap until it re-enables itself, so a double
    // tap reaches onViewClicked once; the same holds for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are found and cast in one call, and no reference to them is
    // kept here.
    target.pswTtw = Utils.findRequiredViewAsType(source, R.id.psw_ttw, "field 'pswTtw'", TextInputWidget.class);
    target.codeTtw = Utils.findRequiredViewAsType(source, R.id.code_ttw, "field 'codeTtw'", TextInputWidget.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tagRegisterTv = Utils.findRequiredViewAsType(source, R.id.tag_register_tv, "field 'tagRegisterTv'", TextView.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocolCheck'", CheckBox.class);
    target.tagStepTv = Utils.findRequiredViewAsType(source, R.id.tag_step_tv, "field 'tagStepTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.protocolLl = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocolLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_login_tv, "field 'goLoginTv' and method 'onViewClicked'");
    target.goLoginTv = Utils.castView(view, R.id.go_login_tv, "field 'goLoginTv'", TextView.class);
    goLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.phoneTtw = Utils.findRequiredViewAsType(source, R.id.phone_ttw, "field 'phoneTtw'", SpecialPhoneTextInput.class);
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the field be cleared first, while the copy is still used
    // to null every bound view.
    RegisterStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.pswTtw = null;
    target.codeTtw = null;
    target.nextTv = null;
    target.tagRegisterTv = null;
    target.protocolCheck = null;
    target.tagStepTv = null;
    target.protocolTv = null;
    target.protocolLl = null;
    target.goLoginTv = null;
    target.phoneTtw = null;
    target.serviceTv = null;

    // Removing the listeners drops their references to the activity, which each one holds through
    // the final target parameter; the stored views are then released too.
    backIvView.setOnClickListener(null);
    backIvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    goLoginTvView.setOnClickListener(null);
    goLoginTvView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
  }
}
