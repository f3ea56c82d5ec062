/*
 * Verifies the account's phone by SMS code for a login-password reset. sendCode asks the server to
 * send a code, then starts the countdown and records the send in SmsCodeUtil. The countdown starts
 * only after a successful send. onCreate reads that record to resume a running cooldown. checkCode
 * sends the typed code and hands the returned reset data to LoginPswChangeActivity. Both requests
 * use loginName from the extra, which is also the key of the cooldown record.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.ResetSmsBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;

import java.util.HashMap;

/**
 * Forgot login password, SMS step: sends a reset code to the account's phone (60 s cooldown) and
 * checks the typed code. The check returns the token and serial number with which
 * LoginPswChangeActivity resets the password. The "loginName" extra is the account's phone.
 */
public class ResetConfirmActivity extends BaseActivity {

    TextView titleTv;
    TextView phoneTv;
    EditText codeEdt;
    TextView getCodeTv;
    TextView nextTv;
    /**
     * Sent unformatted in both requests; only the displayed copy is formatted.
     */
    String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_confirm);
        titleTv = findViewById(R.id.title_tv);
        phoneTv = findViewById(R.id.phone_tv);
        codeEdt = findViewById(R.id.code_edt);
        getCodeTv = findViewById(R.id.get_code_tv);
        nextTv = findViewById(R.id.next_tv);
        loginName = getIntent().getStringExtra("loginName");
        titleTv.setText(R.string.title_reset_assword);
        if (ValidateUtils.isNotEmpty(loginName)) {
            // Formatting is for display only; the requests still use the raw loginName.
            phoneTv.setText(PhoneUtils.formatWithTrunkZero(loginName));
        }
        // A code sent less than the cooldown ago keeps the resend button counting down.
        if (!SmsCodeUtil.canSendSms(loginName, "resetPswCode")) {
            startCountdown(getCodeTv, SmsCodeUtil.getRemainingCooldown("resetPswCode"));
        }
        // Disabled until the code field holds exactly six characters.
        nextTv.setEnabled(false);
        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS code has 6 digits.
                nextTv.setEnabled(s.length() == 6);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        getCodeTv.setOnClickListener(v -> sendCode());
        // Surrounding spaces are trimmed before the code is sent.
        nextTv.setOnClickListener(v -> checkCode(codeEdt.getText().toString().trim()));
    }

    /**
     * On failure the countdown is not started and nothing is recorded, so the user can ask again
     * at once.
     */
    private void sendCode() {
        showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", loginName);
        ApiManager.INSTANCE.sendRequest("sms/pwd/reset.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                // The full cooldown is shown and then recorded, so reopening the screen within
                // that time resumes the countdown.
                startCountdown(getCodeTv, SmsCodeUtil.SMS_COOLDOWN_SECONDS);
                SmsCodeUtil.recordSmsSent(loginName, "resetPswCode");
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    /**
     * A wrong code shows the server message and stays on this screen.
     */
    private void checkCode(String smsCode) {
        showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("smsCode", smsCode);
        ApiManager.INSTANCE.sendRequest("login/sms/pwd/validation.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                // A response that does not parse leaves bean null, and an empty bean takes its
                // place.
                ResetSmsBean bean = JsonUtils.fromJson(result, ResetSmsBean.class);
                if (!ValidateUtils.isNotNull(bean)) {
                    bean = new ResetSmsBean();
                }
                // The response may omit the login name; the extra fills it so
                // LoginPswChangeActivity always knows which account to reset.
                if (!ValidateUtils.isNotEmpty(bean.getLoginName())) {
                    bean.setLoginName(loginName);
                }
                // This screen is not finished, so back from the password screen returns here.
                LoginPswChangeActivity.startWithResetBean(context, bean);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    /**
     * Shows the server message as the title of a one-button dialog; confirming only closes it.
     */
    private void showError(String msg) {
        DialogHelper.showTitledDialog(context, msg, "", getString(R.string.know), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
            }
        });
    }

    /**
     * loginName is expected in the normalized form that ResetOthersActivity produces.
     */
    public static void launch(Context context, String loginName) {
        Intent intent = new Intent(context, ResetConfirmActivity.class);
        intent.putExtra("loginName", loginName);
        context.startActivity(intent);
    }
}
