/*
 * Binds WelcomeActivity's four view fields by id and routes clicks on the skip and enter text
 * views to onViewClicked through ButterKnife's debouncing listener, which drops rapid repeat taps.
 * unbind reverses this: it nulls the fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.chaos.customer.module.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.rd.PageIndicatorView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View skipTvView;
  private View clickInView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View welcomeActivity) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing from the layout, and the quoted text
    // names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(welcomeActivity, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(welcomeActivity, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
    target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
    // The clicked views are kept in fields so that unbind can remove their listeners after the
    // target has been cleared.
    skipTvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pageIndicatorView = Utils.findRequiredViewAsType(welcomeActivity, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(welcomeActivity, R.id.click_in_tv, "field 'clickInTv' and method 'onViewClicked'");
    target.clickInTv = Utils.castView(view, R.id.click_in_tv, "field 'clickInTv'", TextView.class);
    clickInView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target doubles as the bound flag. Nulling it before anything else makes a second unbind fail
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.skipTv = null;
    target.pageIndicatorView = null;
    target.clickInTv = null;

    skipTvView.setOnClickListener(null);
    skipTvView = null;
    clickInView.setOnClickListener(null);
    clickInView = null;
  }
}
