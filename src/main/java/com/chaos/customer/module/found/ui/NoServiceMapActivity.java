/*
 * Shows four map pages in a ViewPager, each a NoSericeMapFragment built for one page type, with a
 * tab strip above them. onCreate inflates the layout, binds the views and sets a pager adapter
 * whose page count and titles come from titleResIds. It then calls syncDeviceIfWhitelisted, which
 * builds the tab navigator for magicIndicator against that pager. Tabs and pages share one index
 * into titleResIds and pageTypes.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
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

public class NoServiceMapActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.top_bar)
    ImmerseRelativeLayout topBar;

    /**
     * Tab i shows titleResIds[i], and its page is built with pageTypes[i], so the two arrays must
     * keep the same length and order; the second tab, for example, gets page type 11.
     */
    int[] titleResIds={R.string.map_no_surport,R.string.map_long_address,R.string.map_line_search,R.string.map_bd_address};
    int [] pageTypes ={0,11,12,13};
    /**
     * Builds the tab strip: one colour-changing title view per title plus a single line indicator,
     * then attaches the navigator and hands magicIndicator and viewPager to e_2.a. It reads
     * viewPager, so it must run after ButterKnife.bind.
     */
    private void syncDeviceIfWhitelisted() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new a_2() {
            @Override
            public int a() {
                // Same count as the pager adapter's getCount, so tabs and pages line up.
                return titleResIds.length;
            }

            @Override
            public d_2 a(Context context, int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titleResIds[index]);
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_777E8F));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_main));
                // The captured index makes a tap on tab i move the pager to page i.
                colorFlipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorFlipPagerTitleView;
            }

            @Override
            public c_2 a(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(DensityUtils.dpToPx(context, 8));
                indicator.setLineHeight(b_2.a(context, 2.0));
                indicator.setRoundRadius(b_2.a(context, 1.0));
                indicator.setStartInterpolator(new AccelerateInterpolator(1));
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.color_main));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        e_2.a(magicIndicator, viewPager);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_service_map);
        ButterKnife.bind(this);
        // 无服务区地图
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position indexes pageTypes: position 0 gets type 0 and position 3 gets type
                // 13.
                return NoSericeMapFragment.newInstance(pageTypes[position]);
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
        // With four pages, a limit of three keeps every page's fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // Runs after the pager adapter is set, so the tabs are built for a pager that already has
        // its pages.
        syncDeviceIfWhitelisted();
    }



}
