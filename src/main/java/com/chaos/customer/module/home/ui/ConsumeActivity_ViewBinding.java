/*
 * Binds ConsumeActivity's views and click targets as a ButterKnife Unbinder. The constructor looks
 * up every field by id and attaches debouncing listeners to the two currency flags and the back
 * view, all of which forward to onViewClicked. unbind clears those fields and listeners in turn.
 * Each lookup is required, so a layout missing any of these ids fails during binding, and the
 * activity's fields are usable only between construction and unbind.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.NullMenuEditText;
import com.chaos.customer.widget.ReactiveButton;

public class ConsumeActivity_ViewBinding implements Unbinder {
  private ConsumeActivity target;

  private View backView;

  private View accountUsView;

  private View accountKhrView;

  public ConsumeActivity_ViewBinding(final ConsumeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // Each flag is both a field and a click target, so the view is found once, cast for the field
    // and kept so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.account_us_iv, "field 'accountUsIv' and method 'onViewClicked'");
    target.accountUsIv = Utils.castView(view, R.id.account_us_iv, "field 'accountUsIv'", ImageView.class);
    accountUsView = view;
    // Passing the view on lets onViewClicked choose its branch by id. The debouncing base ignores
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_khr_iv, "field 'accountKhrIv' and method 'onViewClicked'");
    target.accountKhrIv = Utils.castView(view, R.id.account_khr_iv, "field 'accountKhrIv'", ImageView.class);
    accountKhrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.moneyEdt = Utils.findRequiredViewAsType(source, R.id.money_edt, "field 'moneyEdt'", NullMenuEditText.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    target.tagCurrencyTv = Utils.findRequiredViewAsType(source, R.id.tag_currency_tv, "field 'tagCurrencyTv'", TextView.class);
    target.centerArrowIv = Utils.findRequiredViewAsType(source, R.id.center_arrow_iv, "field 'centerArrowIv'", ImageView.class);
    target.currencyZoneRll = Utils.findRequiredViewAsType(source, R.id.currency_zone_rll, "field 'currencyZoneRll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeActivity target = this.target;
    // Calling unbind twice throws, and clearing target right after the check is what makes a
    // second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.accountUsIv = null;
    target.accountKhrIv = null;
    target.moneyEdt = null;
    target.reactive = null;
    target.tagCurrencyTv = null;
    target.centerArrowIv = null;
    target.currencyZoneRll = null;

    // Listeners are removed as well as fields, so the views no longer reach into the activity
    // after it is gone.
    accountUsView.setOnClickListener(null);
    accountUsView = null;
    accountKhrView.setOnClickListener(null);
    accountKhrView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
