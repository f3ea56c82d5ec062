/*
 * A first-launch language picker. Tapping one of three options shows only its checkmark, applies
 * the matching language index, logs the choice, calls UserPrefs.clearFirstLaunch and opens
 * WelcomeActivity. A marquee view is given the same prompt in English, Khmer and Chinese.
 */
package com.chaos.customer.module.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.main.ui.WelcomeActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.LanguageUtils;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class LaunchLanguageActivity extends BaseActivity {

    @BindView(R.id.iv_english_choose)
    ImageView englishChooseIv;
    @BindView(R.id.iv_khr_choose)
    ImageView khrChooseIv;
    @BindView(R.id.iv_chinese_choose)
    ImageView chineseChooseIv;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * Index 1 is used by the Chinese option, 2 by English and 3 by Khmer, judged by the checkmark
     * each case shows.
     */
    private void setLanguage(int languageIndex) {
        LanguageUtils.applyLanguage(this, languageIndex);
    }

    /**
     * Created in onCreate before it is filled, and null until then.
     */
    List<String> languages;

    /**
     * Appends the three prompts each time it runs, so it is called once, from onCreate.
     */
    private void syncDeviceIfWhitelisted() {
        languages.add("Select a Language");
        languages.add("ជ្រើសរើសភាសា");
        languages.add("请选择语言");
        marqueeView.a(languages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_launch);
        ButterKnife.bind(this);
        // Must come before syncDeviceIfWhitelisted, which adds to this list.
        languages = new ArrayList<>();
        disableAds();
        closeWithoutAnimation();
        syncDeviceIfWhitelisted();
    }


    /**
     * These literal ids are shared with the binder and the switch cases below; all three places
     * must change together.
     */
    @OnClick({2131296684, 2131296897, 2131296513})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296684:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "英文");
                // After each choice exactly one checkmark is visible.
                englishChooseIv.setVisibility(View.VISIBLE);
                chineseChooseIv.setVisibility(View.INVISIBLE);
                khrChooseIv.setVisibility(View.INVISIBLE);
                setLanguage(2);
                break;
            case 2131296897:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "柬语");
                englishChooseIv.setVisibility(View.INVISIBLE);
                chineseChooseIv.setVisibility(View.INVISIBLE);
                khrChooseIv.setVisibility(View.VISIBLE);
                setLanguage(3);
                break;
            case 2131296513:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "中文");
                englishChooseIv.setVisibility(View.INVISIBLE);
                chineseChooseIv.setVisibility(View.VISIBLE);
                khrChooseIv.setVisibility(View.INVISIBLE);
                setLanguage(1);
                break;
        }
        // Runs after any of the three cases.
        UserPrefs.clearFirstLaunch();
        startActivityByClass(WelcomeActivity.class);
    }
}
