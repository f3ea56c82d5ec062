/*
 * Lets the user pick one of three app languages, marking the chosen one with a check icon at the
 * right of its label. On start the saved code picks the checked row (1 Chinese, 3 Cambodian,
 * anything else English) and is kept in currentLanguage. Tapping a row logs an analytics event; if
 * its code differs from currentLanguage the check moves, the code is saved and applied,
 * MainActivityRestartEvent is posted and the screen closes. An intent flag can turn off the
 * opening and closing animations.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.event.MainActivityRestartEvent;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.LanguageUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * @ClassName: LanguageActivity
 * @Description: 语言界面
 * desc   : 我的页面模块
 * </pre>
 */
public class LanguageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_cambodia)
    TextView cambodiaTv;
    @BindView(R.id.tv_english)
    TextView englishTv;
    @BindView(R.id.tv_chinese)
    TextView chineseTv;

    Drawable checkedIcon;
    /**
     * Read from the extra activityNoAnimal; when true, both the opening and the closing transition
     * are replaced.
     */
    boolean noAnimation = false;
    int currentLanguage;

    @Override
    public void finish() {
        super.finish();
        if (noAnimation) {
            // Placed after super.finish() so it replaces the closing transition.
            overridePendingTransition(R.anim.do_nothing, R.anim.slide_none);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        noAnimation = intent.getBooleanExtra("activityNoAnimal", false);
        if (noAnimation) {
            overridePendingTransition(0, 0);
        }
        setContentView(2131492946);
        ButterKnife.bind(this);
        titleTv.setText(2131756155);
        initLanguageState();
    }

    private void initLanguageState() {
        checkedIcon = getResources().getDrawable(2131624194);
        // setCompoundDrawables draws by the drawable's bounds, so they are set once to the icon's
        // minimum size before any row uses it.
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
        int language = UserPrefs.getUserLanguage();
        // 1 中文，3 柬语，其余为英文
        switch (language) {
            case 1:
                showChineseChecked();
                break;
            case 3:
                syncDeviceIfWhitelisted();
                break;
            default:
                showEnglishChecked();
                break;
        }
        // Any code other than 1 or 3 shows English checked but keeps its own value here; for
        // example a stored 0 means a tap on English still switches to 2.
        currentLanguage = UserPrefs.getUserLanguage();
    }


    private void showEnglishChecked() {
        englishTv.setCompoundDrawables(null, null, checkedIcon, null);
        cambodiaTv.setCompoundDrawables(null, null, null, null);
        chineseTv.setCompoundDrawables(null, null, null, null);
    }

    private void showChineseChecked() {
        chineseTv.setCompoundDrawables(null, null, checkedIcon, null);
        englishTv.setCompoundDrawables(null, null, null, null);
        cambodiaTv.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Marks the Cambodian row as checked and clears the other two.
     */
    private void syncDeviceIfWhitelisted() {
        cambodiaTv.setCompoundDrawables(null, null, checkedIcon, null);
        englishTv.setCompoundDrawables(null, null, null, null);
        chineseTv.setCompoundDrawables(null, null, null, null);
    }


    @OnClick({R.id.iv_btn_back, R.id.tv_chinese, R.id.tv_english, R.id.tv_cambodia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_chinese:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "中文");
                if (currentLanguage == 1) {
                    return;
                }
                showChineseChecked();
                switchLanguage(1);
                break;
            case R.id.tv_cambodia:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "柬语");
                if (currentLanguage == 3) {
                    return;
                }
                syncDeviceIfWhitelisted();
                switchLanguage(3);
                break;
            case R.id.tv_english:
                AnalyticsUtils.onEvent(context, "选择语言_点击", "英文");
                if (currentLanguage == 2) {
                    return;
                }
                showEnglishChecked();
                switchLanguage(2);
                break;
            default:
                break;
        }

    }

    private void switchLanguage(int language) {
        // The saved Firebase id is set to an empty string before the new language code is stored.
        UserPrefs.saveFirebaseId("");
        UserPrefs.saveUserLanguage(language);
        LanguageUtils.applyLanguage(context, language);
        // Posted after the language is saved and applied, so any subscriber sees the new setting;
        // finish then closes this screen.
        EventBus.getDefault().post(new MainActivityRestartEvent());
        finish();
    }
}
