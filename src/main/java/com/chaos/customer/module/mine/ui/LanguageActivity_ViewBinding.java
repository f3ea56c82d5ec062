/*
 * Binds the title and the three language TextViews of a LanguageActivity to its fields, and routes
 * clicks on those three views and on the back button to its single onViewClicked method. Each
 * clickable view is kept in a field of its own so unbind can detach its listener later. The
 * constructor runs once per binding. After that, unbind nulls the activity's fields and the kept
 * views, and a second unbind throws.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private LanguageActivity target;

  private View chineseView;

  private View englishView;

  private View cambodiaView;

  private View backView;

  /**
   * Each lookup fails at once with the quoted description if the id is missing or has the wrong
   * type, so a layout lacking any of these views stops the constructor. One local view variable is
   * reused for each clickable view before it is stored in its own field.
   */
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chinese, "field 'chineseTv' and method 'onViewClicked'");
    target.chineseTv = Utils.castView(view, R.id.tv_chinese, "field 'chineseTv'", TextView.class);
    chineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_english, "field 'englishTv' and method 'onViewClicked'");
    target.englishTv = Utils.castView(view, R.id.tv_english, "field 'englishTv'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cambodia, "field 'cambodiaTv' and method 'onViewClicked'");
    target.cambodiaTv = Utils.castView(view, R.id.tv_cambodia, "field 'cambodiaTv'", TextView.class);
    cambodiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is wired for clicks only, so no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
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
    LanguageActivity target = this.target;
    // The target is copied to a local before the field is cleared, so the activity's fields below
    // can still be reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.chineseTv = null;
    target.englishTv = null;
    target.cambodiaTv = null;

    chineseView.setOnClickListener(null);
    chineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    cambodiaView.setOnClickListener(null);
    cambodiaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
