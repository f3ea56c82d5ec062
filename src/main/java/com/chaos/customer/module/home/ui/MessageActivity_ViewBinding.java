/*
 * Binds MessageActivity's four view fields to views found by id in its layout and routes back_iv
 * clicks to onViewClicked; unbind nulls the fields and removes that listener.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * The activity has no field for back_iv, so the view is kept here only so that unbind can clear
   * its listener.
   */
  private View backIvView;

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseRelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The view is looked up but not cast, because no field receives it and the handler takes no
    // view argument.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.viewPager = null;
    target.topBar = null;
    target.magicIndicator = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
