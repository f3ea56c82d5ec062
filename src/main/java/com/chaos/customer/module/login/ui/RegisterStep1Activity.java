/*
 * Runs the first of two registration steps. The user enters a phone number, a password and an SMS
 * code, and the screen opens RegisterStep2Activity with the phone and password only after the
 * server accepts the code. The password field hides the system keyboard and shows a
 * KeyboardPopupWindow instead. That popup is created in onCreate, and syncDeviceIfWhitelisted
 * hides it when the field loses focus, on outside touches, on back presses and before the code is
 * sent or validated. Each text change recomputes isFormValid to enable the next button, while
 * sendSmsCode makes stricter checks before it asks the server for a code. Analytics timers are
 * started by input and by network callbacks, then read when the user proceeds.
 */
package com.chaos.customer.module.login.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.module.login.bean.RegisterSupportBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.SpecialPhoneTextInput;
import com.chaos.customer.widget.TextInputWidget;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.HashMap;

/**
 * 注册 Step1 - 手机号 + 密码
 */
public class RegisterStep1Activity extends SecurityBaseActivity implements View.OnTouchListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.psw_ttw)
    TextInputWidget pswTtw;
    @BindView(R.id.code_ttw)
    TextInputWidget codeTtw;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.tag_register_tv)
    TextView tagRegisterTv;
    @BindView(R.id.protocol_check)
    CheckBox protocolCheck;
    @BindView(R.id.tag_step_tv)
    TextView tagStepTv;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.protocol_ll)
    LinearLayout protocolLl;
    @BindView(R.id.go_login_tv)
    TextView goLoginTv;
    @BindView(R.id.phone_ttw)
    SpecialPhoneTextInput phoneTtw;

    @BindView(R.id.service_tv)
    TextView serviceTv;
    String getCodeTimerKey = "GET_CODE";//点击获取验证码到验证成功的时长
    String pswFillTimerKey = "PSW_FILL";//密码填写时长
    String phoneFillTimerKey = "PHONE_FILL";//手机号码填写时长

    /**
     * Created by setupKeyboard in onCreate; onTouch, syncDeviceIfWhitelisted and onBackPressed use
     * it without a null check, so it must exist before any of them can run.
     */
    private KeyboardPopupWindow keyboardPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        // Binding must come before any use of the annotated fields below; it assigns them from the
        // inflated layout and attaches onViewClicked to the clickable views.
        ButterKnife.bind(this);
        // Fills the step label through a format string, with 1 as the current step and 2 as the
        // total.
        tagStepTv.setText(getString(R.string.hp_step_number, "1", "2"));
        initBase();
        // One watcher is shared by the password and code fields, so an edit in either one
        // re-evaluates the form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts the password-fill timer when the edited text is exactly one character
                // long and the password field is focusable; the next click later reads its elapsed
                // time.
                if (s.length() == 1 && pswTtw.getPureEdt().isFocusable()) {
                    AnalyticsUtils.startTimer(pswFillTimerKey);
                }
                setNextEnabled(isFormValid());
            }
        };
        // The phone widget reports changes through its own callback. The phone-fill timer starts
        // when the input reaches exactly 5 characters, and every change also re-evaluates the
        // form.
        phoneTtw.setSpTextchange(input -> {
            if (input.length() == 5) {
                AnalyticsUtils.startTimer(phoneFillTimerKey);
            }
            setNextEnabled(isFormValid());
        });
        pswTtw.getPureEdt().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // On focus loss the popup keyboard is dismissed and the clear icon is hidden; on focus
        // gain the icon appears only if the field already holds text.
        pswTtw.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                syncDeviceIfWhitelisted();
                pswTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
            } else {
                if (ValidateUtils.isNotEmpty(pswTtw.getString())) {
                    pswTtw.getPureCloseIv().setVisibility(View.VISIBLE);
                }
            }
        });
        pswTtw.getPureEdt().addTextChangedListener(textWatcher);
        codeTtw.getPureEdt().addTextChangedListener(textWatcher);
        codeTtw.getGetCodeBtn().setOnClickListener(v -> {
            //发送短信验证码，显示60s倒计时
            sendSmsCode();
        });
        // Together with the touch listener set below, this sends password entry to the popup
        // keyboard instead of the system one.
        StringUtil.disableSoftInput(pswTtw.getPureEdt());
        // Must run before the password field can be touched, because onTouch shows keyboardPopup
        // straight away.
        setupKeyboard(KeyExtra.NUM_FULL);
        //替换密码隐私键盘
        pswTtw.getPureEdt().setOnTouchListener(this);

        AnalyticsUtils.onEvent(context, "注册转化漏斗-进入注册页Step1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the password field registers this listener. For it, the system keyboard is hidden
        // and the popup is shown at the bottom centre unless it is already visible. Returning
        // false lets the field still handle the touch itself.
        int viewId = v.getId();
        if (viewId == pswTtw.getPureEdt().getId()) {
            KeyboardUtils.hideKeyboardInActivity(this);//隐藏系统键盘
            if (!keyboardPopup.isShowing()) {
                keyboardPopup.showAtLocation(pswTtw.getPureEdt(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        return false;
    }

    /**
     * 触摸屏幕隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view has focus, a touch that reaches the activity also closes the popup
        // keyboard and consumes the event by returning the result of hiding the system keyboard;
        // with no focus, default handling applies.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            syncDeviceIfWhitelisted();
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_iv, R.id.next_tv, R.id.go_login_tv, R.id.protocol_tv, R.id.service_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                codeTtw.getPureEdt().clearFocus();
                KeyboardUtils.hideKeyboardInActivity(this);
                // The exit event's value is replaced inside trackEvent with a summary of which
                // fields are filled.
                trackEvent("注册_手机验证_退出", "");
                finish();
                break;
            case R.id.next_tv:
                KeyboardUtils.hideKeyboardInActivity(this);
                // The agreement checkbox is checked before the password rule, so an unchecked box
                // is reported even when the password is also invalid.
                if (!protocolCheck.isChecked()) {
                    SnackbarUtils.showSnack(backIv, getString(R.string.hp_please_agree_prodocol));
                    return;
                }
                syncDeviceIfWhitelisted();
                // The button could only be enabled with a 6 to 18 character password; this adds
                // the character rule named by the message.
                if (!ValidateUtils.isValidPassword(pswTtw.getString())) {
                    SnackbarUtils.showSnack(backIv, getString(R.string.hp_ps_password_by_number_or_letter));
                    return;
                }
                // Both fill durations are read before the request; the code-to-validation duration
                // is reported later, in validateSmsCode's success callback.
                trackEvent("注册_手机号码填写_时长", AnalyticsUtils.getElapsedTime(phoneFillTimerKey) + "");
                trackEvent("注册_密码填写_时长", AnalyticsUtils.getElapsedTime(pswFillTimerKey) + "");
                validateSmsCode(codeTtw.getString());
                break;
            case R.id.protocol_tv: {
                trackEvent("注册_法律协议热区_点击", "");
                WebViewActivity.start(context, "app-h5/user/agreement/detail?id=01", getString(R.string.terms_and_condition));
                break;
            }
            case R.id.service_tv: {
                // On confirm, the number is called directly if CALL_PHONE is already granted.
                // Otherwise the permission is requested with request code 1, and the call is
                // placed from onRequestPermissionsResult.
                DialogHelper.showTitledDialog(context, "012 345 6789", getString(R.string.hp_tips), getString(R.string.hp_call), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(RegisterStep1Activity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:0123456789"));
                            startActivity(phoneIntent);
                        }
                    }
                });
                break;
            }
            case R.id.go_login_tv: {
                trackEvent("注册_去登录热区_点击", "");
                startActivityByClass(LoginActivity.class);
                break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty result arrays
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:0123456789"));
            //启动
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(phoneIntent);
        }
    }

    /**
     * Hides the popup keyboard if it is showing; it does nothing when the popup is already hidden.
     */
    public void syncDeviceIfWhitelisted() {
        if (keyboardPopup.isShowing()) {
            keyboardPopup.hidePopup();
        }
    }


    /**
     * form validation for enabling next button */
    boolean isFormValid() {
        return ValidateUtils.isNotEmpty(phoneTtw.getString())
                && ValidateUtils.isValidLength6to18(pswTtw.getString())
                && ValidateUtils.isNotEmpty(codeTtw.getString());
    }

    /**
     * 输入验证码后，开始校验验证码是否正确 */
    private void validateSmsCode(String smsCode) {
        showDefaultLoading();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("loginName", PhoneUtils.normalizePhone(phoneTtw.getString()));
        ApiManager.INSTANCE.sendRequest("register/sms/validate.do", paramsMap, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                trackEvent("注册_手机验证_成功", "");
                trackEvent("注册_获取验证码_到验证成功_时长", AnalyticsUtils.getElapsedTime(getCodeTimerKey) + "");
                // When the result does not parse to a bean, RegisterStep2Activity.start still
                // runs, with null and no phone or password attached.
                RegisterSupportBean registerSupportBean = JsonUtils.fromJson(result, RegisterSupportBean.class);
                if (ValidateUtils.isNotNull(registerSupportBean)) {
                    registerSupportBean.setLoginName(PhoneUtils.normalizePhone(phoneTtw.getString()));
                    // The password typed here travels to step 2 as the bean's entrance key.
                    registerSupportBean.setEntranceKey(pswTtw.getString());
                }
                RegisterStep2Activity.start(context, registerSupportBean);
            }

            @Override
            public void onError(String errorInfo) {
                findPreviousActivity();
                trackEvent("注册_手机验证_失败", errorInfo);
                DialogHelper.showTitledDialog(context, errorInfo, "", getString(R.string.hp_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * 发送验证
     */
    private void sendSmsCode() {
        KeyboardUtils.hideKeyboardInActivity(this);
        syncDeviceIfWhitelisted();
        if (ValidateUtils.isNotEmpty(phoneTtw.getString()) && !"+855".equals(phoneTtw.getString())) {
            if (!ValidateUtils.isValidPhone855(PhoneUtils.normalizePhone(phoneTtw.getString()))) {
                SnackbarUtils.showSnack(backIv, getString(R.string.hp_mobile_number_format_error));
                trackEvent("注册_获取验证码_失败", getString(R.string.hp_mobile_number_format_error));
                return;
            }
            if (!ValidateUtils.isNotEmpty(pswTtw.getString())) {
                SnackbarUtils.showSnack(backIv, getString(R.string.hp_please_enter_password));
                trackEvent("注册_获取验证码_失败", getString(R.string.hp_please_enter_password));
                return;
            }
            if (!ValidateUtils.isValidLength6to18(pswTtw.getString())) {
                SnackbarUtils.showSnack(backIv, getString(R.string.hp_ps_enter_password6));
                trackEvent("注册_获取验证码_失败", getString(R.string.hp_ps_enter_password6));
                return;
            }
            if (!ValidateUtils.isValidPassword(pswTtw.getString())) {
                SnackbarUtils.showSnack(backIv, getString(R.string.hp_ps_password_by_number_or_letter));
                trackEvent("注册_获取验证码_失败", getString(R.string.hp_ps_password_by_number_or_letter));
                return;
            }
            showDefaultLoading();

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("loginName", PhoneUtils.normalizePhone(phoneTtw.getString()));
            ApiManager.INSTANCE.sendPost("sms/registered/send.do", paramsMap, new ApiResponseCallback<ApiSucResult<Object>>() {
                @Override
                public void handleData(ApiSucResult<Object> data) {
                    findPreviousActivity();
                    AnalyticsUtils.startTimer(getCodeTimerKey);
                    startCountdown(codeTtw.getGetCodeBtn(), 60L);

                }

                @Override
                public void handleError(String code, String message) {
                    super.handleError(code, message);
                    findPreviousActivity();
                    // U1036 gets a dialog whose confirm opens the login screen, with no failure
                    // event logged; every other code is logged and shown in a plain dialog.
                    switch (code) {
                        case "U1036":
                            //已注册
                            DialogHelper.showTitledDialog(context, message, getString(R.string.hp_tips), getString(R.string.hp_go_login), new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    startActivityByClass(LoginActivity.class);
                                }
                            });
                            break;
                        default:
                            trackEvent("注册_获取验证码_失败", message);
                            DialogHelper.showTitledDialog(context, message, "", getString(R.string.hp_confirm), new DialogHelper.ConfirmCancelListener());
                            break;
                    }
                }
            });
        } else {
            SnackbarUtils.showSnack(backIv, getString(R.string.hp_please_enter_your_mobile_number));
            trackEvent("注册_获取验证码_失败", getString(R.string.hp_please_enter_your_mobile_number));
        }
    }

    private void refreshState() {
    }

    /**
     * 设置按钮可点击和不可点击状态
     * */
    void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (keyboardPopup.isShowing()) {
            syncDeviceIfWhitelisted();
        } else {
            trackEvent("注册_手机验证_退出", "");
            super.onBackPressed();
        }
    }

    /**
     * behavior data
     */
    void trackEvent(String eventKey, String eventValue) {
        switch (eventKey) {

            case "注册_开始":
            case "注册_去登录热区_点击":
            case "注册_手机验证_成功":
            case "注册_法律协议热区_点击":
                AnalyticsUtils.onEvent(context, eventKey);
                break;
            case "注册_获取验证码_失败":
            case "注册_获取验证码_到验证成功_时长":
            case "注册_密码填写_时长":
            case "注册_手机号码填写_时长":
            case "注册_手机验证_失败":
                AnalyticsUtils.onEvent(context, eventKey, eventValue);
                break;
            case "注册_手机验证_退出":
                String phoneStr = ValidateUtils.isNotEmpty(phoneTtw.getString()) ? "手机号已填" : "手机号未填";
                String passwordStr = ValidateUtils.isNotEmpty(pswTtw.getString()) ? "密码已填" : "密码未填";
                String smsCodeStr = ValidateUtils.isNotEmpty(codeTtw.getString()) ? "验证码已填" : "验证码未填";
                eventValue = phoneStr + "-" + passwordStr + "-" + smsCodeStr;
                AnalyticsUtils.onEvent(context, eventKey, eventValue);
                break;

        }

    }

    /**
     * Called once, from onCreate, after binding; the popup is tied to the password field's edit
     * text, so that field must already be bound.
     */
    private void setupKeyboard(KeyExtra keyExtra) {
        // The popup is tied to the password field; the trailing 16 is passed unchanged to
        // KeyboardPopupWindow.
        keyboardPopup = new KeyboardPopupWindow(this, new KeyboardParams(this, keyExtra), pswTtw.getPureEdt(), 16);
    }

}
