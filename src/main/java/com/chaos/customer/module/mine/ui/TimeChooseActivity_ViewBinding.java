/*
 * Connects TimeChooseActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It routes clicks on the three time labels, cancelTv and confirmTv
 * to the one onViewClicked(View) method, which tells them apart by the view passed in. The
 * clickable views are also kept here so that unbind, which may run only once, can clear every
 * field and detach every listener.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.CalendarWheel;

public class TimeChooseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind then
   * throws.
   */
  private TimeChooseActivity target;

  /**
   * Kept only so unbind can remove the monthModeStartTv listener; the other view fields below do
   * the same for their own clickable views.
   */
  private View view2131297019;

  private View view2131296632;

  private View view2131296631;

  private View view2131296480;

  private View view2131296570;

  public TimeChooseActivity_ViewBinding(final TimeChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is absent or the
    // view has another type, so a layout mismatch fails at bind time instead of as a later null.
    target.dayModeCalendar = Utils.findRequiredViewAsType(source, R.id.dayModeCalendar, "field 'dayModeCalendar'", CalendarWheel.class);
    target.monthModeCalendar = Utils.findRequiredViewAsType(source, R.id.monthModeCalendar, "field 'monthModeCalendar'", CalendarWheel.class);
    target.monthRd = Utils.findRequiredViewAsType(source, R.id.activity_time_choose_rb_month, "field 'monthRd'", RadioButton.class);
    target.dateRd = Utils.findRequiredViewAsType(source, R.id.activity_time_choose_rb_date, "field 'dateRd'", RadioButton.class);
    target.chooseTypeRg = Utils.findRequiredViewAsType(source, R.id.activity_time_choose_rg_options, "field 'chooseTypeRg'", RadioGroup.class);
    // Fetched as a plain View first so the same reference can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.monthModeStartTv, "field 'monthModeStartTv' and method 'onViewClicked'");
    target.monthModeStartTv = Utils.castView(view, R.id.monthModeStartTv, "field 'monthModeStartTv'", TextView.class);
    view2131297019 = view;
    // The debouncing listener drops a click that arrives before the previously accepted click has
    // been handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.monthModeStartLineV = Utils.findRequiredView(source, R.id.monthModeStartLineV, "field 'monthModeStartLineV'");
    view = Utils.findRequiredView(source, R.id.dayModeStartTv, "field 'dayModeStartTv' and method 'onViewClicked'");
    target.dayModeStartTv = Utils.castView(view, R.id.dayModeStartTv, "field 'dayModeStartTv'", TextView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerLineV = Utils.findRequiredView(source, R.id.centerLineV, "field 'centerLineV'");
    view = Utils.findRequiredView(source, R.id.dayModeEndTv, "field 'dayModeEndTv' and method 'onViewClicked'");
    target.dayModeEndTv = Utils.castView(view, R.id.dayModeEndTv, "field 'dayModeEndTv'", TextView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startLineV = Utils.findRequiredView(source, R.id.startLineV, "field 'startLineV'");
    target.endLineV = Utils.findRequiredView(source, R.id.endLineV, "field 'endLineV'");
    // cancelTv and confirmTv are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTv, "method 'onViewClicked'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the view tree.
    target.dayModeCalendar = null;
    target.monthModeCalendar = null;
    target.monthRd = null;
    target.dateRd = null;
    target.chooseTypeRg = null;
    target.monthModeStartTv = null;
    target.monthModeStartLineV = null;
    target.dayModeStartTv = null;
    target.centerLineV = null;
    target.dayModeEndTv = null;
    target.startLineV = null;
    target.endLineV = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
