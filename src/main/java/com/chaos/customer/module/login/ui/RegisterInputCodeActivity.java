/*
 * Second registration step: shows the number from the "phoneNo" intent extra and lets the user
 * request an SMS code. As soon as six characters are typed, it sends the code with that number to
 * register/sms/validate.do. On success, a mark of "11" logs the user in at once and finishes every
 * activity in ActivityStacks.registerActivities and loginActivities. Any other mark passes the
 * parsed bean to RegisterSubmitActivity. Both requests start with showDefaultLoading, and every
 * callback begins with findPreviousActivity; on error the server's message is shown in a dialog.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.bean.RegisterSmsCheckBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.bean.SmsCodeBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.HashMap;
import java.util.List;

public class RegisterInputCodeActivity extends BaseActivity {
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.tag_phone)
    TextView tagPhone;
    @BindView(R.id.clear_no_iv)
    ImageView clearNoIv;
    String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_code);
        ButterKnife.bind(this);
        // Registering here lets the direct-login path finish this screen along with the rest of
        // the registration flow.
        ActivityStacks.registerActivities.add(this);
        closeWithoutAnimation();
        initData();
        // Used by the label, both requests and the saved login; no default is given if the extra
        // is absent.
        phoneNo = getIntent().getStringExtra("phoneNo");
        String text = getResources().getString(R.string.bill_get_minutes_pay_code);

        tagPhone.setText(String.format(text, PhoneUtils.formatWithTrunkZero(phoneNo)));
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs on every edit, including the programmatic clear, so the clear icon tracks
            // whether the field holds any text.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearNoIv.setVisibility(View.VISIBLE);
                } else {
                    clearNoIv.setVisibility(View.INVISIBLE);
                }
                String smsCode = editable.toString().trim();
                // Fires each time the trimmed text is exactly six characters long. A seventh
                // character does nothing, but deleting back to six sends another validation
                // request.
                if (smsCode.length() == 6) {
                    HashMap<String, String> params = AppHelper.buildEventMap(MainApplication.getAppContext(), "收到推送");
                    List<SmsCodeBean> situation = UserPrefs.getSmsCodeSituation();
                    if (ValidateUtils.isListNotEmpty(situation)) {
                        // Each stored entry whose situation is "registerCode" writes the same key,
                        // so the last match wins. For example, a code stored at time 1,000,000 and
                        // completed at 1,045,000 records "45000". If no entry matches, the event
                        // is sent without that key.
                        for (SmsCodeBean smsCodeBean : situation) {
                            if ("registerCode".equals(smsCodeBean.getSituation())) {
                                params.put("耗时", "" + (System.currentTimeMillis() - smsCodeBean.getTime()));
                            }
                        }
                    }
                    AnalyticsUtils.onEvent(MainApplication.getAppContext(), "短信到达时间", "注册短信", params);
                    KeyboardUtils.hideKeyboardInActivity(RegisterInputCodeActivity.this);
                    validateSmsCode(smsCode);
                }
            }
        };
        codeEdt.addTextChangedListener(mTextWatcher);
    }

    private void initData() {
    }

    //验证码有效性校验接口
    private void validateSmsCode(String smsCode) {
        // Sends smsCode and loginName as the request parameters.
        showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("smsCode", smsCode);
        params.put("loginName", phoneNo);
        ApiManager.INSTANCE.sendRequest("register/sms/validate.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                // If the response parses to null, the callback ends here with no navigation and no
                // message.
                RegisterSmsCheckBean registerSMSCodeBean = JsonUtils.fromJson(result, RegisterSmsCheckBean.class);
                if (ValidateUtils.isNotNull(registerSMSCodeBean)) {
                    // Overwrites any loginName from the response with the number used on this
                    // screen, for both later paths.
                    registerSMSCodeBean.setLoginName(phoneNo);
                } else {
                    return;
                }
                // mark "11": log in directly instead of continuing the registration form
                if (ValidateUtils.isNotEmpty(registerSMSCodeBean.getMark()) && registerSMSCodeBean.getMark().equals("11")) {
                    // Only the mobile token, session key and login name are copied into the stored
                    // login.
                    LoginBean loginBean = new LoginBean();
                    loginBean.setMobileToken(registerSMSCodeBean.getMobileToken());
                    loginBean.setSessionKey(registerSMSCodeBean.getSessionKey());
                    loginBean.setLoginName(registerSMSCodeBean.getLoginName());
                    UserPrefs.saveLogin(loginBean);
                    MainActivity.launch(context);

                    // This activity is itself in registerActivities, so this loop also finishes
                    // it.
                    for (Activity mActivity : ActivityStacks.registerActivities) {
                        mActivity.finish();
                    }
                    for (Activity mActivity : ActivityStacks.loginActivities) {
                        mActivity.finish();
                    }
                } else {
                    // Any other mark, including an empty one, goes on to the registration form
                    // with the bean.
                    RegisterSubmitActivity.start(context, registerSMSCodeBean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                findPreviousActivity();
                // The confirm handler only runs the default behaviour, so nothing beyond the
                // dialog happens on error.
                DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.i_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    @OnClick({R.id.get_code, R.id.clear_no_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // Sends only phoneNo to sms/registered/send.do.
                syncDeviceIfWhitelisted();
                break;
            case R.id.clear_no_iv:
                // Clearing fires afterTextChanged with length zero, which also hides the icon and
                // skips validation.
                codeEdt.setText("");
                clearNoIv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    //注册短信发送接口
    private void syncDeviceIfWhitelisted() {
        showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", phoneNo);
        ApiManager.INSTANCE.sendRequest("sms/registered/send.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                // startCountdown receives getCode and 60 only after the server accepts the send; a
                // failed send shows the error dialog instead.
                startCountdown(getCode, 60L);
            }

            @Override
            public void onError(String errorMessage) {
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.i_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }
}
