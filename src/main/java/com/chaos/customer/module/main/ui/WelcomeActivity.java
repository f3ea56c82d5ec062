/*
 * Shows three full-screen onboarding images in a ViewPager with a worm-animated page indicator,
 * then sends the user on to MainActivity or LoginEntranceActivity by login state. Creating the
 * screen calls clearFirstLaunch, the flag SplashActivity checks before choosing its first-launch
 * screens. Tapping the first two images moves one page on. Tapping the last image, skip or enter
 * all call the same exit method, which also finishes this activity.
 */
package com.chaos.customer.module.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    // 开机指针
    ViewPager viewpager;
    // 跳过
    @BindView(R.id.skip_tv)
    TextView skipTv;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.click_in_tv)
    TextView clickInTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomes);
        getContentRoot();
        // The layout must be set before ButterKnife.bind, because the bound views are looked up in
        // it.
        ButterKnife.bind(this);
        UserPrefs.clearFirstLaunch();
        initView();
    }

    /**
     * Holds the three page views. The adapter reuses these same instances instead of building a
     * view per position, so each one is added to and removed from the pager as pages come and go.
     */
    List<ImageView> indicatorImages;

    void initView() {
        indicatorImages = new ArrayList<>();
        ImageView view1 = new ImageView(context);
        view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view1.setImageResource(R.mipmap.bg_1);

        ImageView view2 = new ImageView(context);
        view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view2.setImageResource(R.mipmap.bg_2);

        ImageView view3 = new ImageView(context);
        view3.setImageResource(R.mipmap.bg_3);
        view2.setScaleType(ImageView.ScaleType.CENTER_CROP);


        indicatorImages.add(view1);
        indicatorImages.add(view2);
        indicatorImages.add(view3);

        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the stored view gives it no parent again, so instantiateItem can add it
                // later without failing.
                container.removeView(indicatorImages.get(position));
            }

            @Override
            public int getCount() {
                return indicatorImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = indicatorImages.get(position);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                container.addView(imageView);

                // The listener is set again each time a page is created, and it captures position:
                // page 0 goes to 1, page 1 goes to 2, and page 2 leaves onboarding.
                imageView.setOnClickListener(view -> {
                    switch (position) {
                        case 0:
                            viewpager.setCurrentItem(1);
                            break;
                        case 1:
                            viewpager.setCurrentItem(2);
                            break;
                        case 2:
                            syncDeviceIfWhitelisted();
                            break;
                        default:
                            break;
                    }
                });

                return imageView;
            }
        });

        pageIndicatorView.setViewPager(viewpager);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // PageIndicatorView动画类型
        pageIndicatorView.setAnimationType(AnimationType.WORM);

    }

    @OnClick({R.id.skip_tv, R.id.click_in_tv})
    public void onViewClicked(View view) {
        // Skip and enter leave onboarding the same way, whichever page is showing.
        switch (view.getId()) {
            case R.id.skip_tv:
                syncDeviceIfWhitelisted();
                break;
            case R.id.click_in_tv:
                syncDeviceIfWhitelisted();
                break;
        }
    }


    /**
     * 当前页面可见时
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // releasePreviousActivity runs on every focus gain, including when focus comes back after
        // a dialog, not only on the first.
        super.onWindowFocusChanged(hasFocus);
        // 当前Activity可见时
        if (hasFocus) {
            // 收尾最初的Activity
            releasePreviousActivity();
        }
    }

    /**
     * 根据登录状态进入主页或登录入口
     */

    void syncDeviceIfWhitelisted() {
        if (UserPrefs.isLoggedIn()) {
            startActivityByClass(MainActivity.class);
        } else {
            startActivityByClass(LoginEntranceActivity.class);
        }
        // Finishing takes onboarding off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
