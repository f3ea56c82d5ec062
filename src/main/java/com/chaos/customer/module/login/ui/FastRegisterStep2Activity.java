/*
 * Second step of phone registration: it sends an SMS code to the number passed in the intent,
 * checks the code the user types, then creates the account and moves to the main screen. When
 * modeScene is 161 it instead binds the account using stored Facebook profile data. onCreate reads
 * loginName and modeScene, sends a code unless the SmsCodeUtil cooldown blocks it, and wires up
 * the input. The submit button runs validateSmsCode, whose success hands the returned serial
 * number and token to registerUser. modeScene picks the endpoint at each network step, and
 * analytics go through trackEvent along the way.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.state.store.AppStateStore;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.login.bean.FacebookInfoBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.bean.RegisterSupportBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FacebookLoginHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.WidgetAnimations;

import java.util.HashMap;
import java.util.Map;

public class FastRegisterStep2Activity extends BaseActivity {
    /**
     * Key shared by AnalyticsUtils.startTimer when a code is sent and getElapsedTime after
     * validation, so the reported duration runs from the last successful send to the successful
     * check.
     */
    String codeTimerKey = "CODE_FIll";
    /**
     * Phone number from the intent. onCreate replaces any value that fails
     * ValidateUtils.isNotEmpty with "", and this value is sent as loginName in every request here.
     */
    String loginName;
    /**
     * Read from the intent with a default of 162. Only the value 161 changes behaviour: it selects
     * the Facebook endpoints, the extra parameters and the third-party event names.
     */
    int modeScene;
    /**
     * Vertical offset handed to the collapse animation. Example: with density 3.0 and a height of
     * 1920 px, 667 × 3.0 = 2001 > 1920, so the offset is -80; a 2400 px tall screen gives 0.
     */
    float shiftOffset;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.iv_login_clear)
    ImageView clearIv;

    @BindView(R.id.code_edt)
    EditText codeEdt;

    @BindView(R.id.cl_content)
    ConstraintLayout contentCl;

    @BindView(R.id.tv_get_code)
    TextView getCodeBtn;

    @BindView(R.id.view_bottomLine)
    View pswBottomV;

    @BindView(R.id.reactive)
    ReactiveButton reactive;

    @BindView(R.id.iv_register_no)
    ImageView registerNoIv;

    @BindView(R.id.subtitle_login_psw_tv)
    TextView subtitleLoginPswTv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.topBar)
    ImmerseGroup topBar;

    /**
     * Hides the keyboard and shows loading before asking the server to send a code to phone. The
     * plain endpoint is used unless modeScene is 161, in which case channel Facebook is added and
     * the other path is used.
     */
    private void requestSmsCode(final String phone) {
        KeyboardUtils.hideKeyboardInActivity(this);
        showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", phone);
        String str;
        if (this.modeScene != 161) {
            str = "sms/registered/send.do";
        } else {
            params.put("channel", "Facebook");
            str = "sms/registered/sendSms.do";
        }
        ApiManager.INSTANCE.sendPost(str, params, new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
            @Override
            public void handleError(String str2, String str3) {
                super.handleError(str2, str3);
                FastRegisterStep2Activity.this.findPreviousActivity();
                char c = 65535;
                // The hash test only pre-filters and equals makes the decision, so c becomes 0
                // only for the error code U1036 and stays 65535 for every other code.
                int hashCode = str2.hashCode();
                if (hashCode == 80006807 && str2.equals("U1036")) {
                    c = 0;
                }
                // All other errors are tracked with the server message as the label and shown in a
                // dialog with just a confirm button.
                if (c != 0) {
                    FastRegisterStep2Activity.this.trackEvent("注册_手机号输入_获取验证码_失败", str3);
                    DialogHelper.showTitledDialog((Context) FastRegisterStep2Activity.this.context, str3, "", FastRegisterStep2Activity.this.getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                } else {
                    // The number is already registered: offer to log in with it instead
                    DialogHelper.showTitledDialog((Context) FastRegisterStep2Activity.this.context, str3, FastRegisterStep2Activity.this.getString(R.string.login_immediately), FastRegisterStep2Activity.this.getString(R.string.cancel), (DialogHelper.ConfirmCancelListener) new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            FastRegisterStep2Activity.this.startActivityByClass(LoginEntranceActivity.class);
                            // Opens SMS login with phone minus its first three characters, so
                            // phone must be at least three characters long on this path.
                            MessageLoginActivity.start(FastRegisterStep2Activity.this.context, phone.substring(3));
                        }
                    });
                }
            }

            @Override
            public void handleData(ApiSucResult<Object> result) {
                // On success it restarts the send-to-verify timer and shows the formatted number
                // in the subtitle. It then records the send under registerCode, so later
                // canSendSms and getRemainingCooldown calls see it, and runs the countdown on the
                // get-code button.
                FastRegisterStep2Activity.this.findPreviousActivity();
                AnalyticsUtils.startTimer(FastRegisterStep2Activity.this.codeTimerKey);
                FastRegisterStep2Activity.this.subtitleLoginPswTv.setText(FastRegisterStep2Activity.this.getString(R.string.login_id_hint, new Object[]{PhoneUtils.formatInternational(FastRegisterStep2Activity.this.loginName)}));
                SmsCodeUtil.recordSmsSent(FastRegisterStep2Activity.this.loginName, "registerCode");
                FastRegisterStep2Activity fastRegisterStep2Activity = FastRegisterStep2Activity.this;
                fastRegisterStep2Activity.startCountdown(fastRegisterStep2Activity.getCodeBtn, SmsCodeUtil.getRemainingCooldown("registerCode"));
            }
        });
    }

    /**
     * Focus changes drive the animation and underline through onCodeFocusChanged. Every text edit
     * recomputes whether submit is enabled and whether the clear icon shows.
     */
    private void bindCodeInput() {
        this.codeEdt.setOnFocusChangeListener((v, hasFocus) -> {
            onCodeFocusChanged(hasFocus);
        });
        this.codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FastRegisterStep2Activity.this.setSubmitEnabled(FastRegisterStep2Activity.this.isCodeValid());
                // Unlike onCodeFocusChanged, this check shows the clear icon for any non-blank
                // text regardless of focus.
                FastRegisterStep2Activity.this.setClearIconVisible(ValidateUtils.isNotEmpty(FastRegisterStep2Activity.this.codeEdt.getText().toString().trim()));
            }
        });
    }

    /**
     * Submit runs validateSmsCode with the trimmed text, while a tap on the button's content area
     * only clears input focus. The last line sets the starting state, which is disabled while the
     * field holds fewer than six characters.
     */
    private void initSubmitButton() {
        this.reactive.setupListeners(this.context);
        this.reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                KeyboardUtils.hideKeyboardInActivity(FastRegisterStep2Activity.this);
                FastRegisterStep2Activity.this.validateSmsCode(FastRegisterStep2Activity.this.codeEdt.getText().toString().trim());
            }

            @Override
            public void onContentClick() {
                FastRegisterStep2Activity.this.codeEdt.clearFocus();
            }
        });
        setSubmitEnabled(isCodeValid());
    }

    /**
     * Respects the shared registerCode cooldown: while no new code may be sent, only the countdown
     * resumes with the remaining time, so reopening this screen does not send again.
     */
    private void sendCodeIfNeeded() {
        if (!SmsCodeUtil.canSendSms(this.loginName, "registerCode")) {
            startCountdown(this.getCodeBtn, SmsCodeUtil.getRemainingCooldown("registerCode"));
        } else {
            requestSmsCode(this.loginName);
        }
    }

    @Override
    public void onBackPressed() {
        // The exit event is tracked only when hideKeyboardInActivity returns false. super runs
        // either way, so a single back press both hides the keyboard and leaves the screen.
        if (!KeyboardUtils.hideKeyboardInActivity(this)) {
            trackEvent("注册_验证码_退出", "");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_register_3);
        // Binding must follow setContentView and come before any use of the view fields below.
        ButterKnife.bind(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppStateStore.log(dm);
        // Shift the content up on screens shorter than 667dp
        this.shiftOffset = 667.0f * dm.density > dm.heightPixels ? -80.0f : 0.0f;
        // Being in both lists lets syncDeviceIfWhitelisted finish this screen together with the
        // other registration and login screens.
        ActivityStacks.registerActivities.add(this);
        ActivityStacks.authActivities.add(this);
        this.modeScene = getIntent().getIntExtra("modeScene", 162);
        String stringExtra = getIntent().getStringExtra("loginName");
        this.loginName = stringExtra;
        this.loginName = ValidateUtils.isNotEmpty(stringExtra) ? this.loginName : "";
        // 8 is View.GONE, so the title takes no space.
        this.titleTv.setVisibility(8);
        this.topBar.setBackground(null);
        // The code is requested before the input is wired. initSubmitButton then sets the disabled
        // state, and bindCodeInput attaches the listeners that update it on later edits.
        sendCodeIfNeeded();
        initSubmitButton();
        bindCodeInput();
        KeyboardUtils.showKeyboardDelayed(this.codeEdt);
        int i = this.modeScene;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch while anything has focus clears the code field's focus, which runs the expand
        // animation through its focus listener. The result of hiding the keyboard is returned as
        // the consumed flag instead of passing the event on.
        if (getCurrentFocus() != null) {
            this.codeEdt.clearFocus();
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.iv_login_clear})
    public void onViewClicked(View view) {
        // One handler serves three views, told apart by id. Back hides the keyboard and finishes.
        // Clear empties the field, which through the TextWatcher disables submit and hides the
        // icon. Get-code logs the click and calls requestSmsCode directly rather than going
        // through sendCodeIfNeeded.
        int id = view.getId();
        if (id != R.id.iv_back) {
            if (id != R.id.iv_login_clear) {
                if (id == R.id.tv_get_code) {
                    trackEvent("注册_验证码填写_获取验证码_点击", "");
                    requestSmsCode(this.loginName);
                    return;
                }
                return;
            }
            this.codeEdt.setText("");
            return;
        }
        KeyboardUtils.hideKeyboardInActivity(this);
        finish();
    }

    /**
     * Starts MainActivity, then finishes every activity in both stacks, including this one, since
     * onCreate added it to both.
     */
    void syncDeviceIfWhitelisted() {
        startActivityByClass(MainActivity.class);
        for (Activity activity : ActivityStacks.authActivities) {
            activity.finish();
        }
        for (Activity activity2 : ActivityStacks.registerActivities) {
            activity2.finish();
        }
    }

    String getCodeText() {
        return this.codeEdt.getText().toString().trim();
    }

    /**
     * True only for exactly six characters after trimming: " 123456 " passes, while "12345" and
     * "1234567" fail.
     */
    boolean isCodeValid() {
        return ValidateUtils.isNotEmpty(getCodeText()) && getCodeText().length() == 6;
    }

    /**
     * Checks code for loginName on the server, using the other path when modeScene is 161. On
     * success it reports the time since the code was sent and passes the parsed serial number and
     * token to registerUser. If the response parses to no bean, registerUser is not called.
     */
    private void validateSmsCode(final String code) {
        KeyboardUtils.hideKeyboardInActivity(this);
        showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", this.loginName);
        params.put("smsCode", code);
        String url = "register/sms/validate.do";
        if (this.modeScene == 161) {
            url = "sms/regCode/validate.do";
        }
        ApiManager.INSTANCE.sendRequest(url, params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                FastRegisterStep2Activity.this.findPreviousActivity();
                if (FastRegisterStep2Activity.this.modeScene == 161) {
                    FastRegisterStep2Activity.this.trackEvent("注册_第三方_验证码_成功 v1.11.00", "");
                } else {
                    FastRegisterStep2Activity.this.trackEvent("注册_手机号_验证码_成功", "");
                }
                // The first-register flag is saved before parsing, so it is set even when the
                // response yields no bean.
                UserPrefs.saveFirstRegister(true);
                RegisterSupportBean registerSupportBean = JsonUtils.fromJson(response, RegisterSupportBean.class);
                FastRegisterStep2Activity.this.trackEvent("注册_获取验证码_到验证成功_时长", "" + AnalyticsUtils.getElapsedTime(FastRegisterStep2Activity.this.codeTimerKey));
                if (ValidateUtils.isNotNull(registerSupportBean)) {
                    FastRegisterStep2Activity.this.registerUser(registerSupportBean.getSerialNumber(), registerSupportBean.getToken());
                }
            }

            @Override
            public void onError(String error) {
                // Errors are tracked with the message and shown with a single confirm button,
                // leaving the user on this screen to try again.
                FastRegisterStep2Activity.this.findPreviousActivity();
                FastRegisterStep2Activity.this.trackEvent("注册_手机验证_失败", error);
                DialogHelper.showTitledDialog((Context) FastRegisterStep2Activity.this.context, error, "", FastRegisterStep2Activity.this.getString(R.string.confirm), (DialogHelper.ConfirmCancelListener) new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Gaining focus collapses the content by shiftOffset and gives the underline a 2dp height.
     * Losing focus runs the expand animation and sets the height back to 1dp. The two resource ids
     * set the underline colour for each state.
     */
    void onCodeFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            WidgetAnimations.collapseAndFade(this.context, this.contentCl, this.registerNoIv, this.shiftOffset);
        } else {
            WidgetAnimations.expandAndShow(this.context, this.contentCl, this.registerNoIv);
        }
        ViewGroup.LayoutParams params = this.pswBottomV.getLayoutParams();
        if (hasFocus) {
            this.pswBottomV.setBackgroundResource(2131099720);
            params.height = DensityUtils.dpToPx(this.context, 2.0f);
        } else {
            this.pswBottomV.setBackgroundResource(2131099788);
            params.height = DensityUtils.dpToPx(this.context, 1.0f);
        }
        // The new height only takes effect once the params are set back on the view.
        this.pswBottomV.setLayoutParams(params);
        // The clear icon shows only while the field is focused and holds non-blank text, so
        // leaving the field always hides it.
        setClearIconVisible(hasFocus && ValidateUtils.isNotEmpty(this.codeEdt.getText().toString().trim()));
    }

    void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            this.reactive.getSubmitTv().setEnabled(true);
        } else {
            this.reactive.getSubmitTv().setEnabled(false);
        }
    }

    /**
     * 0 is View.VISIBLE and 4 is View.INVISIBLE; the hidden icon keeps its space, so the layout
     * does not shift.
     */
    void setClearIconVisible(boolean visible) {
        if (visible) {
            this.clearIv.setVisibility(0);
        } else {
            this.clearIv.setVisibility(4);
        }
    }

    /**
     * Entry point from step one. invitationCode is always put, even when it is null, so
     * hasExtra("invitationCode") is true for any launch made through here.
     */
    public static void start(Context context, String loginName, int modeScene, String invitationCode) {
        Intent intent = new Intent(context, FastRegisterStep2Activity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("modeScene", modeScene);
        intent.putExtra("invitationCode", invitationCode);
        context.startActivity(intent);
    }

    /**
     * Creates the account with the serial number and token from code validation, or binds it when
     * modeScene is 161.
     */
    private void registerUser(String serialNumber, String token) {
        showDefaultLoading();
        // this.extras is a shared map from the base class, so it is cleared first to drop values
        // left from earlier requests. deviceInfo is put twice, with the same value.
        this.extras.clear();
        this.extras.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
        this.extras.put("proNum", "1029933607356989440");
        this.extras.put("serialNumber", serialNumber);
        this.extras.put("token", token);
        this.extras.put("loginName", this.loginName);
        this.extras.put("needLogin", "true");
        this.extras.put("certProNum", "1029933676802080768");
        this.extras.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
        String url = "register/user/add.do";
        // Facebook mode adds the profile fields, switches to the bind endpoint and ignores any
        // invitation code. Phone mode adds the code with source USER whenever the extra key
        // exists, even if its value is null.
        if (this.modeScene == 161) {
            fillFacebookInfo(this.extras);
            this.extras.put("channel", "Facebook");
            url = "register/user/bind.do";
        } else if (getIntent().hasExtra("invitationCode")) {
            this.extras.put("invitationCode", getIntent().getStringExtra("invitationCode"));
            this.extras.put("invitationSource", "USER");
        }
        ApiManager.INSTANCE.sendRequest(url, this.extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                FastRegisterStep2Activity.this.findPreviousActivity();
                if (FastRegisterStep2Activity.this.modeScene == 161) {
                    FastRegisterStep2Activity.this.trackEvent("绑定_第三方_成功 v1.11.00", "Facebook");
                } else {
                    FastRegisterStep2Activity.this.trackEvent("注册_手机号_成功", "");
                }
                LoginBean loginBean = JsonUtils.fromJson(response, LoginBean.class);
                if (ValidateUtils.isNotNull(loginBean)) {
                    UserPrefs.saveLogin(loginBean);
                    boolean isRegister = true;
                    // Phone mode always uses the register title. Mode 161 uses it only when
                    // loginBean.isRegister() is true and otherwise uses the binding title;
                    // isRegister mirrors that choice and is passed to the dialog.
                    String str = FastRegisterStep2Activity.this.modeScene != 161 ? FastRegisterStep2Activity.this.getString(R.string.register_success_title) : loginBean.isRegister() ? FastRegisterStep2Activity.this.getString(R.string.register_success_title) : FastRegisterStep2Activity.this.getString(R.string.binding_success_title);
                    if (FastRegisterStep2Activity.this.modeScene == 161 && !loginBean.isRegister()) {
                        isRegister = false;
                    }
                    // Both dialog outcomes end in syncDeviceIfWhitelisted. Cancel also starts
                    // MainActivity beforehand and logs the close click.
                    DialogHelper.showOptionalDialog(FastRegisterStep2Activity.this.context, str, FastRegisterStep2Activity.this.getString(R.string.immediately_experience), isRegister, new DialogHelper.OptionActionListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            FastRegisterStep2Activity.this.syncDeviceIfWhitelisted();
                        }

                        @Override
                        public void onCancel() {
                            FastRegisterStep2Activity.this.startActivityByClass(MainActivity.class);
                            FastRegisterStep2Activity.this.syncDeviceIfWhitelisted();
                            FastRegisterStep2Activity.this.trackEvent("注册_成功弹窗关闭按钮_点击", "");
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // Registration errors show the server message, and nothing is tracked on this
                // path.
                FastRegisterStep2Activity.this.findPreviousActivity();
                DialogHelper.showTitledDialog((Context) FastRegisterStep2Activity.this.context, error, "", FastRegisterStep2Activity.this.getString(R.string.confirm), (DialogHelper.ConfirmCancelListener) new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Copies the stored Facebook profile into params, which is modified in place. headURL is added
     * only when both the picture and its data are non-null. The other values are put exactly as
     * returned, so any of them may be null.
     */
    private void fillFacebookInfo(HashMap<String, Object> params) {
        FacebookLoginHelper.LoginInfo loginInfo = UserPrefs.getShareUserInfo();
        FacebookInfoBean facebookInfoBean = loginInfo.getProfile();
        if (ValidateUtils.isNotNull(facebookInfoBean.getPicture()) && ValidateUtils.isNotNull(facebookInfoBean.getPicture().getData())) {
            params.put("headURL", facebookInfoBean.getPicture().getData().getUrl());
        }
        params.put("nickName", facebookInfoBean.getName());
        params.put("firstName", facebookInfoBean.getFirst_name());
        params.put("lastName", facebookInfoBean.getLast_name());
        params.put("userId", facebookInfoBean.getId());
        params.put("email", facebookInfoBean.getEmail());
        params.put("appId", "YOUR_FACEBOOK_APP_ID");
        params.put("accessToken", loginInfo.getAccessToken());
    }

    /**
     * Routes each known event name to a matching AnalyticsUtils.onEvent overload. The first group
     * sends the name only and drops label. The third-party code event attaches the platform, and
     * the duration and failure events pass label. The exit event builds its own source and a flag
     * for whether a code was typed. Unknown names are ignored.
     */
    void trackEvent(String event, String label) {
        Map map = new HashMap<>();
        switch (event) {
            case "注册_手机号_成功":
            case "绑定_第三方_成功 v1.11.00":
            case "注册_手机号输入_获取验证码_失败":
            case "注册_手机号_验证码_成功":
            case "注册_验证码填写_获取验证码_点击":
            case "注册_成功弹窗关闭按钮_点击":
                AnalyticsUtils.onEvent(this.context, event);
                break;
            case "注册_第三方_验证码_成功 v1.11.00": {
                map.clear();
                map.put("第三方平台", "Facebook");
                AnalyticsUtils.onEvent(this.context, event, label, map);
                break;
            }
            case "注册_获取验证码_到验证成功_时长":
            case "注册_手机验证_失败":
                AnalyticsUtils.onEvent(this.context, event, label);
                break;
            case "注册_验证码_退出": {
                // The empty label from onBackPressed goes unused here, because the source is
                // derived from modeScene instead.
                String source = this.modeScene != 161 ? "手机号注册" : "第三方注册";
                map.clear();
                map.put("信息完整性",
                        ValidateUtils.isNotEmpty(this.codeEdt.getText().toString().trim()) ? "验证码已填" : "验证码未填");
                AnalyticsUtils.onEvent(this.context, event, source, map);
                break;
            }
            default:
                break;
        }
    }
}
