/*
 * Drives the first of two identity-verification screens. It collects surname, given name, gender,
 * birthday and country, prefills them from an intent extra or a server fetch, validates them and
 * then opens AuthenStep2Activity. onCreate picks the prefill source, and fillForm writes a bean
 * into the widgets and attaches the name formatting. The click handler validates the fields in a
 * fixed order before saveLocalInfo stores the form in UserPrefs. nationInfo, genderCode and
 * lastOnlineInfo are filled by the prefill, the country picker result and the audit fetch, and all
 * three are read at submit. An ad list is also requested and, when it is not empty, shown in
 * shareCb.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.AdsBannerViewHolder;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.login.bean.NationCodeBean;
import com.chaos.customer.module.login.ui.NationSelectActivity;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.bean.AuthenticationOnlineBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AgeCalculator;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.CountryCodeUtil;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.TextInputWhiteWidget;
import com.chaos.customer.R;

import java.util.List;

/**
 * 实名认证第一步，填写信息
 */
public class AuthenStep1Activity extends BaseActivity {


    @BindView(R.id.titleBackIv)
    ImageView backIv;
    @BindView(R.id.titleBackLl)
    ConstraintLayout bgV;
    @BindView(R.id.infoNextTv)
    TextView nextTv;
    @BindView(R.id.autStep1GenderTv)
    TextInputWhiteWidget genderTv;
    @BindView(R.id.autStep1BirthdayTv)
    TextInputWhiteWidget birthTv;
    @BindView(R.id.autStep1FirstNameEdt)
    TextInputWhiteWidget firstNameEdt;
    @BindView(R.id.autStep1LastNameEdt)
    TextInputWhiteWidget lastNameEdt;
    @BindView(R.id.autStep1NationTv)
    TextInputWhiteWidget nationTv;
    /**
     * Built as an anonymous a_2 in onCreate: its a(View) wraps each item view in an
     * AdsBannerViewHolder and its a() returns the item layout. showBanner passes it to shareCb, so
     * it must be assigned before the ad request can complete.
     */
    com.bigkoo.convenientbanner.f.a_2 bannerCreator;
    @BindView(R.id.share_cb)
    ConvenientBanner shareCb;
    @BindView(R.id.tagStepTv)
    TextView tagStepTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Parsed from the "onlineBean" intent extra; it stays null when the extra is missing or does
     * not parse.
     */
    AuthenticationOnlineBean onlineInfo;
    /**
     * Set only by fetchAuditInfo's success path, possibly to null. When it is non-null at submit,
     * its card type, front-photo URL and card number are forwarded to step 2.
     */
    private AuthenticationOnlineBean lastOnlineInfo;
    AuthenticationLocalBean localInfo;
    /**
     * One instance is kept for the activity's life and mutated in place. Its code comes from the
     * default in onCreate, the server's country in fillForm or the picker result. It is saved by
     * saveLocalInfo and passed to the picker as the default.
     */
    NationCodeBean.DataBean nationInfo;
    /**
     * Set to "14" or "15" by fillForm, matching the male and female labels; saveLocalInfo stores
     * it as the sex value.
     */
    String genderCode;
    /**
     * Only the presence of an extra with this name is checked, not its value; it sends onCreate
     * down the audit-fetch path.
     */
    public static String upgradeFailKey = "upgradefail";
    /**
     * Used as the analytics timer key: started in onCreate and read when a submit passes
     * validation.
     */
    public static String pageName = "AuthenStep1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_step_1);
        ButterKnife.bind(this);
        ActivityStacks.activitiesF.add(this);
        tagStepTv.setText(getString(R.string.authen_hint_tag_step, "1", "2"));
        onlineInfo = JsonUtils.fromJson(getIntent().getStringExtra("onlineBean"),
                AuthenticationOnlineBean.class);
        // Gives nationInfo a code before any prefill, so fillForm's empty-country branch and the
        // country picker always have one to use.
        nationInfo = new NationCodeBean.DataBean();
        nationInfo.setCountryCode("KH");
        localInfo = new AuthenticationLocalBean();


        // Timing starts here; the elapsed time is reported only on a submit that passes every
        // check.
        AnalyticsUtils.startTimer(pageName);

        // Prefill priority is: the upgrade-fail extra triggers the audit fetch, otherwise a parsed
        // onlineBean fills the form directly, otherwise the certification info is fetched. For
        // example, an intent with both extras still takes the audit path.
        if (getIntent().hasExtra(upgradeFailKey)) {
            AnalyticsUtils.onEvent(context, "实名认证_信息填写_开始",
                    "认证失败");
            fetchAuditInfo();
        } else if (ValidateUtils.isNotNull(onlineInfo)) {
            fillForm(onlineInfo);
        } else {
            fetchCertInfo();
            AnalyticsUtils.onEvent(context, "实名认证_信息填写_开始",
                    "未认证");
        }


        getContentRoot();
        // Assigned before syncDeviceIfWhitelisted sends its request, so the asynchronous success
        // callback finds a creator ready for showBanner.
        bannerCreator = new com.bigkoo.convenientbanner.f.a_2() {
            @Override
            public com.bigkoo.convenientbanner.f.b_2 a(View itemView) {
                return new AdsBannerViewHolder(itemView, context);
            }

            @Override
            public int a() {
                return R.layout.item_ads_customer_home;
            }
        };
        syncDeviceIfWhitelisted();


        lastNameEdt.getPureEdt().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The gender field's clear icon is hidden on both gaining and losing focus.
        genderTv.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> genderTv.getPureCloseIv().setVisibility(View.GONE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        shareCb.c();

    }

    @Override
    protected void onResume() {
        super.onResume();
        shareCb.b();
    }

    /**
     * 获取实名认证信息
     */
    private void fetchCertInfo() {
        showDefaultLoading();
        // extras is reused across requests, so it is cleared to post this call with no leftover
        // parameters.
        extras.clear();
        ApiManager.INSTANCE.sendPost("cert/get.do", extras,
                new ApiResponseCallback<ApiSucResult<AuthenticationOnlineBean>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<AuthenticationOnlineBean> response) {
                        // Both paths close the loading dialog, as in fetchAuditInfo.
                        findPreviousActivity();
                        AuthenticationOnlineBean bean = response.getData();
                        // A success with null data leaves both the cache and the form unchanged.
                        // Otherwise the bean is cached in UserPrefs before the widgets are filled.
                        if (ValidateUtils.isNotNull(bean)) {
                            UserPrefs.saveAuthenticationOnline(bean);
                            fillForm(bean);
                        }

                    }

                    @Override
                    public void handleError(String errorcode, String errorMsg) {
                        super.handleError(errorcode, errorMsg);
                        findPreviousActivity();
                        // For "G1052" the cached online info is only cleared, with no dialog; any
                        // other code shows a titled dialog with a close button.
                        if (errorcode.equals("G1052")) {
                            UserPrefs.saveAuthenticationOnline(null);
                        } else {
                            DialogHelper.showTitledDialog(context, getString(R.string.auth_get_info_ex), "",
                                    getString(R.string.close), new DialogHelper.ConfirmCancelListener());
                        }
                    }
                });

    }


    /**
     * 获取审核信息
     */
    private void fetchAuditInfo() {
        showDefaultLoading();
        extras.clear();
        ApiManager.INSTANCE.sendPost("usercenter/audit/info.do", extras,
                new ApiResponseCallback<ApiSucResult<AuthenticationOnlineBean>>(ApiSucResult.class) {

                    @Override
                    public void handleData(ApiSucResult<AuthenticationOnlineBean> response) {
                        findPreviousActivity();
                        AuthenticationOnlineBean bean = response.getData();
                        // Assigned before the null check, so an empty audit response resets
                        // lastOnlineInfo to null and nothing is forwarded to step 2.
                        lastOnlineInfo = bean;
                        if (ValidateUtils.isNotNull(bean)) {
                            UserPrefs.saveAuthenticationOnline(bean);
                            fillForm(bean);
                        }
                    }

                    @Override
                    public void handleError(String errorcode, String errorMsg) {
                        super.handleError(errorcode, errorMsg);
                        findPreviousActivity();
                        if (errorcode.equals("G1052")) {
                            UserPrefs.saveAuthenticationOnline(null);
                        } else {
                            DialogHelper.showTitledDialog(context, getString(R.string.auth_get_info_ex), "",
                                    getString(R.string.close), new DialogHelper.ConfirmCancelListener());
                        }
                    }
                });

    }

    /**
     * Copies a server bean into the widgets. It then replaces localInfo and attaches the name
     * focus listeners and the letter-only key filter, so those are set up each time this method
     * runs.
     */
    private void fillForm(AuthenticationOnlineBean bean) {
        if (ValidateUtils.isNotNull(bean)) {
            lastNameEdt.getPureEdt().setText(bean.getSurname());
            firstNameEdt.getPureEdt().setText(bean.getName());

            firstNameEdt.getPureCloseIv().setVisibility(View.INVISIBLE);
            lastNameEdt.getPureCloseIv().setVisibility(View.INVISIBLE);


            // A sex value other than "14" or "15" matches no case, leaving the gender text and
            // genderCode as they were.
            switch (bean.getSex()) {
                case "14":
                    genderTv.getPureEdt().setText(getString(R.string.gender_male));
                    genderCode = "14";
                    break;
                case "15":
                    genderTv.getPureEdt().setText(getString(R.string.gender_female));
                    genderCode = "15";
                    break;
            }
            String serverDate = bean.getBirthday();
            // A birthday that contains a dash, and does not start with one, is used as is. Any
            // other value is passed to formatWithPattern to get yyyy-MM-dd.
            if (!serverDate.contains("-") || serverDate.startsWith("-")) {
                serverDate = DateFormatUtils.formatWithPattern(bean.getBirthday(), "yyyy-MM-dd");
            }
            LogUtils.logTagged("initView", serverDate + "");
            // The server-form date is converted for display here; saveLocalInfo converts it back
            // with toServerDate.
            birthTv.getPureEdt().setText(SmsCodeUtil.toDisplayDate(serverDate));
            // A non-empty server country both fills the field and replaces nationInfo's code;
            // otherwise the field shows the name of the code already held.
            if (ValidateUtils.isNotEmpty(bean.getCountry())) {
                nationTv.getPureEdt().setText(CountryCodeUtil.getCountryName(bean.getCountry()));
                nationInfo.setCountryCode(bean.getCountry());
            } else {
                nationTv.getPureEdt().setText(CountryCodeUtil.getCountryName(nationInfo.getCountryCode()));
            }

        }
        localInfo = new AuthenticationLocalBean();

        firstNameEdt.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {

            // On losing focus, runs of whitespace collapse to one space and the text is
            // uppercased, e.g. "jean   paul" becomes "JEAN PAUL". On gaining focus, the clear icon
            // shows only if there is text.
            if (!hasFocus) {
                String firstName = firstNameEdt.getString();
                if (ValidateUtils.isNotEmpty(firstName)) {
                    firstName = firstName.replaceAll("\\s+", " ");
                    firstNameEdt.getPureEdt().setText(firstName.toUpperCase());
                }
                firstNameEdt.getPureCloseIv().setVisibility(View.INVISIBLE);

            } else {
                if (ValidateUtils.isNotEmpty(firstNameEdt.getString())) {
                    firstNameEdt.getPureCloseIv().setVisibility(View.VISIBLE);
                }
            }

        });


        lastNameEdt.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                String lastName = lastNameEdt.getString();
                if (ValidateUtils.isNotEmpty(lastName)) {
                    lastName = lastName.replaceAll("\\s+", " ");
                    lastNameEdt.getPureEdt().setText(lastName.toUpperCase());
                }
                lastNameEdt.getPureCloseIv().setVisibility(View.INVISIBLE);

            } else {
                if (ValidateUtils.isNotEmpty(lastNameEdt.getString())) {
                    lastNameEdt.getPureCloseIv().setVisibility(View.VISIBLE);
                }
            }
        });

        // One filter instance is shared by both name fields: key input is limited to ASCII letters
        // and space, under the plain text input class.
        NumberKeyListener keyListener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                //只允许输入英文字母和空格
                return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        };

        firstNameEdt.getPureEdt().setKeyListener(keyListener);
        lastNameEdt.getPureEdt().setKeyListener(keyListener);
    }


    /**
     * 点击选择性别
     */
    private void showGenderPicker() {
        // The keyboard is hidden first, and the dialog is posted 200 ms later on a Handler bound
        // to the calling thread's looper.
        KeyboardUtils.hideKeyboardInActivity(this);
        new Handler().postDelayed(() -> DialogHelper.showFourFieldDialog(context, getString(R.string.nav_my_profile),
                getString(R.string.action_select_gender), getString(R.string.gender_female),
                getString(R.string.gender_male), new GenderChoiceCallback(this)), 200);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 33 matches the startActivityForResult call in the country case; cancelled
        // or other results are ignored.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            NationCodeBean.DataBean dataBean = JsonUtils.fromJson(
                    data.getStringExtra("nationBean"),
                    NationCodeBean.DataBean.class);
            // The fields are copied into the existing nationInfo rather than replacing it, so
            // saveLocalInfo and the next picker launch see the chosen country.
            nationInfo.setCountryCode(dataBean.getCountryCode());
            nationInfo.setCountryName(dataBean.getCountryName());
            nationInfo.setCountryPinyin(dataBean.getCountryPinyin());
            nationInfo.setPhoneCode(dataBean.getPhoneCode());
            nationTv.getPureEdt().setText(nationInfo.getCountryName());
        }
    }

    /**
     * Reads the current widget values, converts the birthday from display form to server form, and
     * writes them to UserPrefs along with genderCode and the country code.
     */
    private void saveLocalInfo() {
        localInfo.setFamily(lastNameEdt.getString());
        localInfo.setName(firstNameEdt.getString());
        localInfo.setBirthday(SmsCodeUtil.toServerDate(birthTv.getString()));
        localInfo.setSex(genderCode);
        localInfo.setCountryCode(nationInfo.getCountryCode());
        UserPrefs.saveAuthenticationLocal(localInfo);
    }

    @OnClick({R.id.titleBackIv, R.id.autStep1GenderTv, R.id.autStep1BirthdayTv,
            R.id.autStep1NationTv, R.id.infoNextTv,R.id.titleBackLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBackIv:
                finish();
                break;
            // Tapping the title bar background only dismisses the keyboard, unlike the back icon
            // above it, which finishes the activity.
            case R.id.titleBackLl:
                KeyboardUtils.hideKeyboardInActivity(this);
                break;
            case R.id.autStep1GenderTv:
                showGenderPicker();
                break;
            case R.id.autStep1BirthdayTv:
                // The date dialog opens on the current birthday text, and the picked string is
                // written back unchanged.
                DialogHelper.showDateDialog(context, birthTv.getString(), new DialogHelper.DatePickListener() {
                    @Override
                    public void onDateSelected(String date) {
                        super.onDateSelected(date);
                        birthTv.getPureEdt().setText(date);
                    }
                });
                break;
            case R.id.autStep1NationTv:
                // 选择国家
                Intent intent = new Intent(context, NationSelectActivity.class);
                // The current country code is sent so the picker can preselect it; the result
                // comes back in onActivityResult.
                intent.putExtra("defaultNationCode", nationInfo.getCountryCode());
                startActivityForResult(intent, 33);
                overridePendingTransition(com.chaos.customer.R.anim.fade_in, 0);
                break;
            case R.id.infoNextTv:
                // 第一步提交
                if (TextUtils.isEmpty(lastNameEdt.getString())) {
                    SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_val_last_name), 33);
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.auth_val_last_name));
                    return;
                }
                if (TextUtils.isEmpty(firstNameEdt.getString())) {
                    SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_val_first_name), 33);
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.auth_val_first_name));
                    return;
                }

                if (!ValidateUtils.isAlphaOrSpace(firstNameEdt.getString())) {
                    SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_val_card_nameinvalid), 33);
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.auth_val_card_nameinvalid));
                    return;
                }
                if (!ValidateUtils.isAlphaOrSpace(lastNameEdt.getString())) {
                    SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_val_card_familyinvalid), 33);
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.auth_val_card_familyinvalid));
                    return;
                }


                if (!ValidateUtils.isNotEmpty(genderTv.getString())) {
                    SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_val_gender), 33);
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.auth_val_gender));
                    return;
                }
//校验日期 18岁以上 80岁以下
                try {

                    if (AgeCalculator.calculateAge(birthTv.getString()) < 18) {
                        SnackbarUtils.showSnack(nextTv, getString(R.string.age_validate_msg_18));
                        AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                                , getString(R.string.age_validate_msg_18));
                        return;
                    }
                    if (AgeCalculator.calculateAge(birthTv.getString()) > 80) {
                        SnackbarUtils.showSnack(nextTv, getString(R.string.age_validate_msg_80));
                        AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                                , getString(R.string.age_validate_msg_80));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SnackbarUtils.showSnack(nextTv, getString(R.string.age_validate_msg_18));
                    AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败"
                            , getString(R.string.age_validate_msg_18));
                    return;
                }
                AnalyticsUtils.onEvent(context, "实名认证_信息填写_时长", AnalyticsUtils.getElapsedTime(pageName));
                AnalyticsUtils.onEvent(context, "实名认证_信息填写_成功");
                // The form is saved before step 2 is launched, so the next screen can read it from
                // UserPrefs.
                saveLocalInfo();
                Intent intent2 = new Intent(this, AuthenStep2Activity.class);
                // Only an audit fetch that returned data supplies card details to step 2; the
                // other prefill paths start it without these extras.
                if (lastOnlineInfo != null) {
                    intent2.putExtra(AuthenStep2Activity.EXTRA_CARD_TYPE, lastOnlineInfo.getCardType());
                    intent2.putExtra(AuthenStep2Activity.EXTRA_PHOTO_PATH, lastOnlineInfo.getIdCardFrontUrl());
                    intent2.putExtra(AuthenStep2Activity.EXTRA_NUM, lastOnlineInfo.getCardNum());
                }

                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs first; the summary below only logs which
        // fields were filled at exit.
        super.onBackPressed();
        String result = "";
        if (TextUtils.isEmpty(firstNameEdt.getString())) {

            result += "名未填";
        } else {
            result += "名已填";
        }
        if (TextUtils.isEmpty(lastNameEdt.getString())) {

            result += "-姓未填";
        } else {
            result += "-姓已填";
        }
        if (!ValidateUtils.isNotEmpty(genderTv.getString())) {
            result += "-性别未填";
        } else {
            result += "-性别已填";
        }
        // The birthday counts as filled when calculateAge does not throw. For example, a filled
        // given name with everything else empty logs "名已填-姓未填-性别未填-出生日期未填".
        try {
            AgeCalculator.calculateAge(birthTv.getString());
            result += "-出生日期已填";
        } catch (Exception e) {
            e.printStackTrace();
            result += "-出生日期未填";

        }

        AnalyticsUtils.onEvent(context, "实名认证_信息填写_退出",
                result);
      
    }

    void syncDeviceIfWhitelisted() {
        // Requests ads for location "4". A non-empty list is shown and cached along with the
        // current time in seconds, e.g. 1700000000123 ms is stored as 1700000000. Errors and empty
        // lists do nothing.
        CustomerApi.loadAdsByLocation("4", new CustomerApi.AdsCallback() {
            @Override
            public void onSuccess(List<GeneralAdsBean> beans) {
                if (ValidateUtils.isListNotEmpty(beans)) {
                    showBanner(beans);
                    UserPrefs.saveLastHomeBannerTime(System.currentTimeMillis() / 1000);
                    UserPrefs.saveHomeBanners(beans);
                }
            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }

    private void showBanner(List<GeneralAdsBean> list) {

        shareCb.setVisibility(View.VISIBLE);

        if (shareCb == null) {
            return;
        }
        // Configures shareCb with the creator and list through the chained a calls, passing
        // CENTER_HORIZONTAL, 5000L and false; the extra a(true) call is made only when there is
        // more than one ad.
        shareCb.a(bannerCreator, list).a(ConvenientBanner.b_2.CENTER_HORIZONTAL).a(5000L).a(false);
        if (list.size() > 1) {
            shareCb.a(true);
        }

    }

}
