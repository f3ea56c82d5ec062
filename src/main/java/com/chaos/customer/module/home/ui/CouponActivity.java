/*
 * Shows coupons in three tabs, each a CouponFragment created from a type code, with a tab strip
 * above the pager. titleResIds and fragmentTypes are parallel arrays. The pager and the tab strip
 * take their count from titleResIds, and the pager reads fragmentTypes at the same position, so
 * both arrays must keep the same length. A CouponPaymentCodeEvent posted while the activity is
 * registered jumps back to the first tab.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.event.CouponPaymentCodeEvent;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.widget.ColorFlipPagerTitleView;
import com.chaos.customer.widget.ImmerseRelativeLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.e_2;
import net.lucode.hackware.magicindicator.g.b_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponActivity extends BaseActivity {

  @BindView(R.id.magic_indicator)
  MagicIndicator magicIndicator;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.top_bar)
  ImmerseRelativeLayout topBar;
  @BindView(R.id.viewpager)
  ViewPager viewpager;

  public float headerHeight;

  /**
   * Tab titles in tab order. Its length sets the number of tabs and pages.
   */
  int[] titleResIds = {
      R.string.coupon_tag_un,
      R.string.coupon_tag_ex,
      R.string.coupon_tag_medium
  };

  // Coupon type passed to the fragment of each tab
  int[] fragmentTypes = {
      11,
      12,
      13
  };

  /**
   * Builds the tab strip: one title view per entry in titleResIds, where tapping a title selects
   * that page, plus a single rounded line indicator in the selected color.
   */
  private void setupMagicIndicator() {
    CommonNavigator navigator = new CommonNavigator(this);
    navigator.setScrollPivotX(0.65F);
    navigator.setAdjustMode(true);
    navigator.setAdapter(new a_2() {
      @Override
      public int a() {
        // Same count as the pager adapter, so each title matches one page.
        return titleResIds.length;
      }

      @Override
      public d_2 a(Context context, final int index) {
        ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
        colorFlipPagerTitleView.setText(titleResIds[index]);
        colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
        colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.black_1));
        colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The index is captured per title, so tapping the third title moves the pager to page
            // 2.
            viewpager.setCurrentItem(index);
          }
        });
        return colorFlipPagerTitleView;
      }

      @Override
      public c_2 a(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setYOffset(DensityUtils.dpToPx(context, 8.0F));
        indicator.setLineHeight(b_2.a(context, 2.0));
        indicator.setRoundRadius(b_2.a(context, 1D));
        indicator.setStartInterpolator(new AccelerateInterpolator(1));
        indicator.setEndInterpolator(new DecelerateInterpolator(2));
        indicator.setColors(getResources().getColor(R.color.black_1));

        return indicator;
      }
    });

    magicIndicator.setNavigator(navigator);
    e_2.a(magicIndicator, viewpager);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupon);
    // Stays registered for CouponPaymentCodeEvent until onDestroy.
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);

    titleTv.setText(R.string.coupon_tag_title);

    viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int i) {
        // Position i gets fragmentTypes[i], so page 0 is built with type 11, page 1 with type 12
        // and page 2 with type 13.
        return CouponFragment.newInstance(fragmentTypes[i]);
      }

      @Override
      public int getCount() {
        return titleResIds.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return getString(titleResIds[position]);
      }

    });
    // With three pages, a limit of 2 keeps every page loaded whichever tab is shown, so switching
    // tabs does not rebuild them.
    viewpager.setOffscreenPageLimit(2);
    // Runs after the pager has its adapter, since the tab strip is tied to that pager.
    setupMagicIndicator();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(CouponPaymentCodeEvent event){
    // Moves to the first tab.
    viewpager.setCurrentItem(0);
  }

  @OnClick(R.id.back_view)
  public void onViewClicked() {
    finish();
  }

  /**
   * Caches and returns the combined height of the top bar and the tab strip. Before layout both
   * heights are 0, so the result is meaningful only once the views have been measured.
   */
  public float syncDeviceIfWhitelisted(){
    headerHeight = topBar.getHeight()+magicIndicator.getHeight();
    return headerHeight;
  }

}
