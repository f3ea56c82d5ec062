package com.chaos.customer.module.home.ui;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

/**
 * Binds the views and clicks of HomeFragment. Each findRequired call throws if its id is missing from
 * the layout, so the layout must keep every id bound here.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View scanTvView;

  private View paymentCodeTvView;

  private View collectionCodeTvView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.adsViewpager = Utils.findRequiredViewAsType(source, R.id.ads_viewpager, "field 'adsViewpager'", ViewPager.class);
    target.functionViewpager = Utils.findRequiredViewAsType(source, R.id.function_viewpager, "field 'functionViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.scan_tv, "method 'onViewClicked'");
    scanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_code_tv, "method 'onViewClicked'");
    paymentCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_code_tv, "method 'onViewClicked'");
    collectionCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsViewpager = null;
    target.functionViewpager = null;

    scanTvView.setOnClickListener(null);
    scanTvView = null;
    paymentCodeTvView.setOnClickListener(null);
    paymentCodeTvView = null;
    collectionCodeTvView.setOnClickListener(null);
    collectionCodeTvView = null;
  }
}
