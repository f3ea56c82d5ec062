/*
 * Connects AuthenStep1Activity's annotated fields to views found under a source view, and releases
 * them again. Six of the views also get a debouncing click listener that forwards to the
 * activity's onViewClicked, and those six are kept in private fields. The other five are only cast
 * and assigned. unbind must run at most once: it nulls all eleven activity fields and detaches the
 * six listeners through the kept references.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chaos.customer.widget.TextInputWhiteWidget;
import com.chaos.customer.R;

public class AuthenStep1Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the bindings as already released.
   */
  private AuthenStep1Activity target;

  /**
   * This and the next five fields keep the clickable views so unbind can remove their listeners
   * after the activity's fields are nulled.
   */
  private View viewNextTv;

  private View viewGenderTv;

  private View viewBirthTv;

  private View viewNationTv;

  private View viewBackIv;

  private View viewBgV;

  public AuthenStep1Activity_ViewBinding(final AuthenStep1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every bound view must exist.
    view = Utils.findRequiredView(source, R.id.infoNextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.infoNextTv, "field 'nextTv'", TextView.class);
    viewNextTv = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous one
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autStep1GenderTv, "field 'genderTv' and method 'onViewClicked'");
    target.genderTv = Utils.castView(view, R.id.autStep1GenderTv, "field 'genderTv'", TextInputWhiteWidget.class);
    viewGenderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autStep1BirthdayTv, "field 'birthTv' and method 'onViewClicked'");
    target.birthTv = Utils.castView(view, R.id.autStep1BirthdayTv, "field 'birthTv'", TextInputWhiteWidget.class);
    viewBirthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autStep1NationTv, "field 'nationTv' and method 'onViewClicked'");
    target.nationTv = Utils.castView(view, R.id.autStep1NationTv, "field 'nationTv'", TextInputWhiteWidget.class);
    viewNationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handling, so they are looked up and cast in one step with no kept
    // reference.
    target.shareCb = Utils.findRequiredViewAsType(source, R.id.share_cb, "field 'shareCb'", ConvenientBanner.class);
    target.tagStepTv = Utils.findRequiredViewAsType(source, R.id.tagStepTv, "field 'tagStepTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.titleBackIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.titleBackIv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBackLl, "field 'bgV' and method 'onViewClicked'");
    target.bgV = Utils.castView(view, R.id.titleBackLl, "field 'bgV'", ConstraintLayout.class);
    viewBgV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.autStep1FirstNameEdt, "field 'firstNameEdt'", TextInputWhiteWidget.class);
    target.lastNameEdt = Utils.findRequiredViewAsType(source, R.id.autStep1LastNameEdt, "field 'lastNameEdt'", TextInputWhiteWidget.class);
  }

  @Override
  public void unbind() {
    AuthenStep1Activity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextTv = null;
    target.genderTv = null;
    target.birthTv = null;
    target.nationTv = null;
    target.shareCb = null;
    target.tagStepTv = null;
    target.scrollView = null;
    target.backIv = null;
    target.bgV = null;
    target.firstNameEdt = null;
    target.lastNameEdt = null;

    // The listeners are detached through the kept view references, because the activity's matching
    // fields were already set to null above.
    viewNextTv.setOnClickListener(null);
    viewNextTv = null;
    viewGenderTv.setOnClickListener(null);
    viewGenderTv = null;
    viewBirthTv.setOnClickListener(null);
    viewBirthTv = null;
    viewNationTv.setOnClickListener(null);
    viewNationTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBgV.setOnClickListener(null);
    viewBgV = null;
  }
}
