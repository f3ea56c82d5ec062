/*
 * Shows a three-tab message screen: a ViewPager of three fragments with a tab strip whose titles
 * come from titleResIds. onCreate records a push-click analytics event when the screen was
 * launched with a "fromMessaging" extra. It then sets the pager adapter, wires the tab strip, and
 * finally moves to a tab chosen by the "bussinessType" extra. Every page change is posted on the
 * default EventBus as a MessageSelectEvent carrying the selected index, and getEmptyViewOffset
 * gives the combined height of the top bar and the tab strip.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.chaos.customer.module.home.event.MessageSelectEvent;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ColorFlipPagerTitleView;
import com.chaos.customer.widget.ImmerseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.e_2;
import net.lucode.hackware.magicindicator.g.b_2;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * One title per tab, in the same order as the fragments added in onCreate; both the tab strip
     * and getPageTitle index into this array, so it must stay the same length as the fragment
     * list.
     */
    int[] titleResIds = new int[]{R.string.paiedtaskms, R.string.couponms, R.string.systemms};
    @BindView(R.id.top_bar)
    ImmerseRelativeLayout topBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Set only by getEmptyViewOffset, from the heights measured when it is called.
     */
    public float headerHeight;

    /**
     * Read from the "bussinessType" extra in onCreate; it becomes null when the launching intent
     * lacks that extra.
     */
    String businessType = "";

    /**
     * Builds the tab strip. The anonymous adapter reports one tab per title, makes a
     * colour-switching title view for each tab that moves the pager to its index when tapped, and
     * supplies a rounded line indicator. The strip and pager are then passed to e_2.a; onCreate
     * calls this method after the pager adapter is set.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new a_2() {
            @Override
            public int a() {
                return titleResIds.length;
            }

            @Override
            public d_2 a(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titleResIds[index]);
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.col_53565d));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.col_009aff));
                colorFlipPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorFlipPagerTitleView;
            }

            @Override
            public c_2 a(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setYOffset(DensityUtils.dpToPx(context,8));
                linePagerIndicator.setLineHeight(b_2.a(context, 2d));
                linePagerIndicator.setRoundRadius(b_2.a(context, 1d));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator(1f));
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2f));
                linePagerIndicator.setColors(getResources().getColor(R.color.col_009aff));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        e_2.a(magicIndicator, viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        titleTv.setText(R.string.msg_title);
        businessType = getIntent().getStringExtra("bussinessType");
        // Only launches that carry a "fromMessaging" extra are counted as push clicks, and the
        // business type is added as a label when it is non-empty.
        if (getIntent().hasExtra("fromMessaging")) {
            if (!TextUtils.isEmpty(businessType)) {
                AnalyticsUtils.onEvent(context, "推送消息_点击", businessType);
            } else {
                AnalyticsUtils.onEvent(context, "推送消息_点击");

            }
        }


        // The order here sets the page order: index 0 is PayedMsFragment, 1 is CouponMsFragment
        // and 2 is SystemMsFragment, matching titleResIds.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PayedMsFragment());
        fragmentList.add(new CouponMsFragment());
        fragmentList.add(new SystemMsFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titleResIds[position]);
            }

        });
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so no page
        // is torn down during swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pageSelect) {
                MessageSelectEvent messageSelectEvent = new MessageSelectEvent();
                messageSelectEvent.pageSelect = pageSelect;
                EventBus.getDefault().post(messageSelectEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setupMagicIndicator();
        // Type "22" opens tab 1 and "25" opens tab 2, while any other value, or none, stays on tab
        // 0; for example, "22" shows CouponMsFragment.
        if (ValidateUtils.isNotEmpty(businessType)){
            switch (businessType){
                case "22":
                    viewPager.setCurrentItem(1);
                    break;
                case "25":
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked() {
        finish();

    }

    /**
     * Sum of the top bar and tab strip heights in pixels; both read 0 before layout, so it should
     * be called once the views are measured.
     */
    public float getEmptyViewOffset() {
        headerHeight = topBar.getHeight() + magicIndicator.getHeight();
        return headerHeight;
    }
}
