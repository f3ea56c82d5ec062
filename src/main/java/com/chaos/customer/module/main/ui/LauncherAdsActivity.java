/*
 * Shows a full-screen launch advertisement with a three-second skip countdown, then leaves. The ad
 * comes in as a JSON intent extra and is saved through UserPrefs. There are three ways out: the
 * countdown ending, a tap on skip, or a tap on the image. All of them share the jumped flag, so
 * only the first one starts the next screen. When the mode extra is true, logged-in users go to
 * MainActivity and others go to LoginEntranceActivity. Tapping the image also opens the ad's jump
 * link.
 */
package com.chaos.customer.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.SessionHolder;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.main.bean.LauncherAdsBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LauncherAdsActivity extends BaseActivity {

    @BindView(R.id.ads_iv)
    ImageView adsIv;
    @BindView(R.id.skip_tv)
    TextView skipTv;
    GeneralAdsBean adsBean;
    boolean modeFlag;
    @BindView(R.id.wrap_rll)
    RelativeLayout wrapRll;

    /**
     * Returns if the bean is null. Loads the image only when its URL is non-empty, with
     * ic_ads_default as the placeholder. Then it stamps the bean with the current time in seconds,
     * so it must run before saveLauncherAds for the saved copy to carry that time.
     */
    private void loadAdImage(GeneralAdsBean adsBean) {
        if (!ValidateUtils.isNotNull(adsBean)) {
            return;
        }
        if (ValidateUtils.isNotEmpty(adsBean.getAdvertisementUrl())) {
            ImageLoader.INSTANCE.loadImageSized(adsIv, ImageUrlHelper.buildThumbnailUrl(adsBean.getAdvertisementUrl(), 1), R.mipmap.ic_ads_default);
        }
        adsBean.setLastSaveTime(System.currentTimeMillis() / 1000);
    }

    /**
     * Sticky immersive mode lets a swipe bring the bars back for a moment before they hide again.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                //  全屏
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                //  隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Set by whichever exit method runs first. Later calls return before starting another screen.
     */
    boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarEnabled(false);

        setContentView(R.layout.activity_launcher_ads);
        ButterKnife.bind(this);
        disableAds();
        EventBus.getDefault().register(this);
        // The extra was written by launch from a LauncherAdsBean and is read back as
        // GeneralAdsBean. A missing mode extra defaults to false.
        adsBean = JsonUtils.fromJson(getIntent().getStringExtra("bean"), GeneralAdsBean.class);
        modeFlag = getIntent().getBooleanExtra("mode", false);

        loadAdImage(adsBean);

        UserPrefs.saveLauncherAds(adsBean);





        adapterTopView(wrapRll);


        // With 2998 ms left the skip label reads 3s. onFinish then takes the same path as the skip
        // button.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                skipTv.setText(getString(R.string.skip) + (l / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {

                syncDeviceIfWhitelisted();
            }
        };

        countDownTimer.start();

        getContentRoot();
        adsIv.setClickable(true);
        // This replaces the debouncing listener ButterKnife attached at bind time, so image taps
        // call onAdClicked directly.
        adsIv.setOnClickListener(v -> {
            onAdClicked();
        });

    }

    /**
     * Assigned in onCreate before any click can arrive; the skip branch of onViewClicked depends
     * on that.
     */
    CountDownTimer countDownTimer;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(SessionHolder.LoginStatus event) {
        event.equals(SessionHolder.LoginStatus.LOGIN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so they cannot dismiss the ad. Other keys return false
        // without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @OnClick({R.id.ads_iv, R.id.skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ads_iv:
                onAdClicked();
                break;
            case R.id.skip_tv:

                // Runs the finish path at once, then cancels the timer so its own onFinish does
                // not fire later.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * 跳过广告：记录点击事件后进入应用
     */
    void syncDeviceIfWhitelisted() {

        // The analytics event is logged before the jumped check, so it is recorded on every call.
        // It includes the jump link when there is one.
        if (ValidateUtils.isNotNull(adsBean) && ValidateUtils.isNotEmpty(adsBean.getJumpLink())) {
            AnalyticsUtils.onEvent(this, "广告启动页_跳过_点击", adsBean.getJumpLink());
        } else {
            AnalyticsUtils.onEvent(this, "广告启动页_跳过_点击");
        }

        if (jumped) {
            return;
        }
        jumped = true;

        //根据登录状态进入主页或登录页
        if (modeFlag) {
            if (UserPrefs.isLoggedIn()) {
                startActivityByClass(MainActivity.class);
            } else {
                startActivityByClass(LoginEntranceActivity.class);
            }
        }
        finish();
    }

    /**
     * 广告图点击跳转外部链接/应用内链接，同时进入应用
     */
    void onAdClicked() {
        if (jumped) {
            return;
        }
        jumped = true;

        //根据登录状态进入主页或登录页
        if (modeFlag) {
            // Started before the router screen below, so the link's screen opens on top of the
            // main or login screen.
            if (UserPrefs.isLoggedIn()) {
                startActivityByClass(MainActivity.class);
            } else {
                startActivityByClass(LoginEntranceActivity.class);
            }
        }

        if (ValidateUtils.isNotNull(adsBean) && ValidateUtils.isNotEmpty(adsBean.getJumpLink())) {
            AnalyticsUtils.onEvent(this, "广告启动页_图片_点击", adsBean.getJumpLink());

            RouterActivity.open(context, adsBean.getJumpLink());
        }

        finish();
    }

    public static void launch(Context context, LauncherAdsBean bean, boolean modeFlag) {
        Intent intent = new Intent(context, LauncherAdsActivity.class);
        // The keys "bean" and "mode" must match the ones onCreate reads.
        intent.putExtra("bean", JsonUtils.toJson(bean));
        intent.putExtra("mode", modeFlag);
        context.startActivity(intent);
    }
}
