/*
 * Connects NationSelectActivity's fields to views found under source, using ButterKnife. The
 * constructor looks up each required view by id and stores it on the activity. It also sends
 * clicks on the search icon, the clear icon and clickable_tv to the activity's single
 * onViewClicked(View). unbind undoes this: it nulls the fields and detaches the three listeners,
 * and it may run only once.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class NationSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated call is detected.
   */
  private NationSelectActivity target;

  private View viewSearchIv;

  private View viewClearEditIv;

  /**
   * clickable_tv has no field on the activity, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View viewClickable;

  public NationSelectActivity_ViewBinding(final NationSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description names both the field and the method, so a failed lookup for this id reports
    // both bindings that need it.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    viewSearchIv = view;
    // All three handlers call the same onViewClicked and pass the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.hotNationRecycle = Utils.findRequiredViewAsType(source, R.id.hot_nation_recycle, "field 'hotNationRecycle'", RecyclerView.class);
    target.allNationRecycle = Utils.findRequiredViewAsType(source, R.id.all_nation_recycle, "field 'allNationRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_edit_iv, "field 'clearEditIv' and method 'onViewClicked'");
    target.clearEditIv = Utils.castView(view, R.id.clear_edit_iv, "field 'clearEditIv'", ImageView.class);
    viewClearEditIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLineV = Utils.findRequiredView(source, R.id.bottom_line_v, "field 'bottomLineV'");
    view = Utils.findRequiredView(source, R.id.clickable_tv, "method 'onViewClicked'");
    viewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NationSelectActivity target = this.target;
    // Target is read and cleared before anything else, so a second call throws here instead of
    // failing part-way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.searchEdt = null;
    target.hotNationRecycle = null;
    target.allNationRecycle = null;
    target.clearEditIv = null;
    target.bottomLineV = null;

    // Detaching listeners drops the anonymous handlers, which capture the activity.
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
    viewClearEditIv.setOnClickListener(null);
    viewClearEditIv = null;
    viewClickable.setOnClickListener(null);
    viewClickable = null;
  }
}
