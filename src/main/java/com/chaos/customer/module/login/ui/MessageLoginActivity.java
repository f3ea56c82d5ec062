/*
 * Runs the SMS-code login screen: onCreate wires both text fields to updateSubmitEnabled and every
 * tap to onViewClicked. onViewClicked validates the number with checkPhone before calling
 * sendSmsCode or login. Both requests go through ApiManager and read the number from the field
 * each time, through getLocalPhone and getLoginName, so the field is the only store of the phone.
 * The code cooldown lives in SmsCodeUtil under SMS_KEY, which lets resumeCountdown pick up a timer
 * started on an earlier visit. On a successful login, one callback saves the session, starts
 * MainActivity and finishes every registered login screen.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.SessionHolder;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Log in with an SMS code: the phone number (local form, "+855" shown in front), a code sent to
 * it, then the same login and hand-over to MainActivity as the password login.
 */
public class MessageLoginActivity extends BaseActivity {
    /**
     * Cooldown key of SmsCodeUtil for codes sent from this screen.
     */
    static final String SMS_KEY = "smsLoginCode";

    /**
     * Found in onCreate; every method below reads these views, so none of them may run before
     * setContentView and the findViewById calls.
     */
    EditText phoneEdt;
    EditText codeEdt;
    TextView getCodeTv;
    TextView submitTv;

    /**
     * phone is the local number without the country code; it may be null or empty.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, MessageLoginActivity.class);
        // A null phone is stored as it is; onCreate only fills the field when the extra is
        // non-empty.
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        // Finished together with the other login screens once a login succeeds.
        ActivityStacks.activitiesD.add(this);
        closeWithoutAnimation();
        phoneEdt = findViewById(R.id.message_login_phone_edt);
        codeEdt = findViewById(R.id.message_login_code_edt);
        getCodeTv = findViewById(R.id.message_login_get_code_tv);
        submitTv = findViewById(R.id.message_login_submit_tv);
        String phone = getIntent().getStringExtra("phone");
        if (ValidateUtils.isNotEmpty(phone)) {
            // The text is set before the watcher is added, so this fill triggers no check of its
            // own.
            phoneEdt.setText(phone);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of either field, so the submit button follows both values
                // as they change.
                updateSubmitEnabled();
            }
        };
        phoneEdt.addTextChangedListener(watcher);
        codeEdt.addTextChangedListener(watcher);
        // Sets the first state of the button, because the prefilled number above fired no watcher.
        updateSubmitEnabled();
        View.OnClickListener clickListener = this::onViewClicked;
        findViewById(R.id.message_login_back_iv).setOnClickListener(clickListener);
        findViewById(R.id.message_login_psw_tv).setOnClickListener(clickListener);
        getCodeTv.setOnClickListener(clickListener);
        submitTv.setOnClickListener(clickListener);
        // Runs last, after the number from the extra is in the field, because it reads the number
        // from there.
        resumeCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps activitiesD from holding a destroyed screen when a later login finishes the stack.
        ActivityStacks.activitiesD.remove(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_login_back_iv:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
                break;
            case R.id.message_login_psw_tv:
                // Password login for the same number; this screen stays below it.
                LoginActivity.startWithoutFlags(context, 0, getLocalPhone());
                break;
            case R.id.message_login_get_code_tv:
                // Both the send path and the submit path validate first, so an empty or wrongly
                // sized number never reaches the server.
                if (checkPhone()) {
                    sendSmsCode(getLoginName());
                }
                break;
            case R.id.message_login_submit_tv:
                KeyboardUtils.hideKeyboardInActivity(this);
                if (checkPhone()) {
                    // The code is trimmed. An empty code cannot be submitted while
                    // updateSubmitEnabled keeps the button disabled.
                    login(getLoginName(), codeEdt.getText().toString().trim());
                }
                break;
        }
    }

    String getLocalPhone() {
        // Strips every space and every "+855", wherever it appears. For example, "+855 12 345 678"
        // becomes "12345678"; all other characters stay.
        return phoneEdt.getText().toString().replace(" ", "").replace("+855", "");
    }

    /**
     * The login name form of the number: 855 in front, one trunk zero dropped.
     */
    String getLoginName() {
        return SmsCodeUtil.normalizePhoneNumber(getLocalPhone());
    }

    /**
     * An empty or wrongly sized number shows a dialog and stops the request.
     */
    boolean checkPhone() {
        // Empty is tested first so the user gets the missing-number message rather than the format
        // message. Both failures show a dialog and return false.
        String phone = getLocalPhone();
        if (!ValidateUtils.isNotEmpty(phone)) {
            showMessage(getString(R.string.hp_please_enter_your_mobile_number));
            return false;
        }
        if (!ValidateUtils.isValidLocalPhone(phone)) {
            showMessage(getString(R.string.hp_mobile_number_format_error));
            return false;
        }
        return true;
    }

    void updateSubmitEnabled() {
        // Only the code is trimmed. The number is tested after spaces and "+855" are removed, so a
        // field holding just "+855" keeps the button disabled.
        submitTv.setEnabled(ValidateUtils.isNotEmpty(getLocalPhone()) && ValidateUtils.isNotEmpty(codeEdt.getText().toString().trim()));
    }

    void showMessage(String message) {
        // The same one-button dialog serves both validation messages and server errors.
        DialogHelper.showTitledDialog(context, message, "", getString(R.string.str_sure), new DialogHelper.ConfirmCancelListener());
    }

    /**
     * Continues the cooldown of a code sent to the same number before this screen was opened.
     */
    void resumeCountdown() {
        String phone = getLocalPhone();
        // Skipped when the number is empty. Otherwise the cooldown is checked for this number, but
        // the time left is read by key alone.
        if (ValidateUtils.isNotEmpty(phone) && !SmsCodeUtil.canSendSms(getLoginName(), SMS_KEY)) {
            startCountdown(getCodeTv, SmsCodeUtil.getRemainingCooldown(SMS_KEY));
        }
    }

    /**
     * Asks the server to send a login code to loginName; during the cooldown of the last code for
     * this number only the countdown is shown.
     */
    void sendSmsCode(final String loginName) {
        // While the cooldown has not run out, no request is made and the button only shows the
        // time left.
        if (!SmsCodeUtil.canSendSms(loginName, SMS_KEY)) {
            startCountdown(getCodeTv, SmsCodeUtil.getRemainingCooldown(SMS_KEY));
            return;
        }
        showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", loginName);
        ApiManager.INSTANCE.sendRequest("sms/validate/device/user/sms.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback begins with findPreviousActivity, after showDefaultLoading started
                // the request.
                findPreviousActivity();
                // The send is recorded only after the server accepted it, so a failed request
                // starts no cooldown and the user can retry at once.
                SmsCodeUtil.recordSmsSent(loginName, SMS_KEY);
                startCountdown(getCodeTv, SmsCodeUtil.SMS_COOLDOWN_SECONDS);
                // Focus moves to the code field so the user can type the code straight away.
                codeEdt.requestFocus();
            }

            @Override
            public void onError(String errorMsg) {
                findPreviousActivity();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Logs in with the code. On success the login is saved, MainActivity opens and the login
     * screens are finished, as after a password login.
     */
    void login(final String loginName, String smsCode) {
        showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The device info goes along as JSON with the login name and the code.
        map.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
        map.put("loginName", loginName);
        map.put("smsCode", smsCode);
        map.put("bizType", "12");
        ApiManager.INSTANCE.sendRequest("login/validate/deviceId/login.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                LoginBean bean = JsonUtils.fromJson(result, LoginBean.class);
                // An unparsable or empty response ends here, with no message and no login saved.
                if (!ValidateUtils.isNotNull(bean)) {
                    return;
                }
                if (!ValidateUtils.isNotEmpty(bean.getLoginName())) {
                    // Falls back to the name sent in the request when the response has none, so
                    // the saved login always carries a name.
                    bean.setLoginName(loginName);
                }
                // Saved before MainActivity starts, so the host and its handleAfterLogin read the
                // new login.
                UserPrefs.saveLogin(bean);
                MainActivity.launch(context);
                // The three stacks are finished only after the host has been started. This screen
                // is in activitiesD, so it finishes here too.
                for (Activity activity : ActivityStacks.activitiesE) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesD) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.loginActivityStack) {
                    activity.finish();
                }
                // Posted last, when the session is already stored.
                EventBus.getDefault().post(SessionHolder.LoginStatus.LOGIN);
            }

            @Override
            public void onError(String errorMsg) {
                findPreviousActivity();
                showMessage(errorMsg);
            }
        });
    }
}
