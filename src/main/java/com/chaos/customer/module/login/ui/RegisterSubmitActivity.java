/*
 * Takes the password for a registration, encrypts it with freshly fetched session keys, registers
 * the account and then opens RegisterSuccessActivity. The login name, serial number and token
 * arrive as JSON from start. The password field uses a custom KeyboardPopupWindow instead of the
 * system keyboard. The popup is shown when the field is touched and hidden on back, on outside
 * touches and on submit.
 */
package com.chaos.customer.module.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.bean.RegisterBean;
import com.chaos.customer.module.login.bean.RegisterSmsCheckBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.List;

public class RegisterSubmitActivity extends SecurityBaseActivity implements View.OnTouchListener {
    @BindView(R.id.login_psw_edt)
    EditText loginPswEdt;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    private KeyboardPopupWindow keyboardPopup;
    RegisterSmsCheckBean smsCheckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_register);
        ButterKnife.bind(this);
        // Added to this list so that code clearing ActivityStacks.registerActivities, such as the
        // success dialog in RegisterStep2Activity, also finishes this activity.
        ActivityStacks.registerActivities.add(this);
        initBaseView();
        // Expects to be opened through start; the bean's login name, serial number and token are
        // read on submit.
        smsCheckBean = JsonUtils.fromJson(getIntent().getStringExtra("jsonBean"), RegisterSmsCheckBean.class);
        loginPswEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit becomes enabled once the trimmed text passes the length check; the full
                // format check runs only on submit.
                if (ValidateUtils.isValidLength6to18(s.toString().trim())) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });

        //绑定自定义键盘
        StringUtil.disableSoftInput(loginPswEdt);
        // keyboardPopup is created here, and onTouch, onBackPressed and hideKeyboardPopup all rely
        // on it existing.
        setupKeyboard(KeyExtra.NUM_FULL);
        loginPswEdt.setOnTouchListener(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the custom keyboard; the next one leaves the activity.
        if (keyboardPopup.isShowing()) {
            hideKeyboardPopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.login_psw_edt:
                // The system keyboard is hidden in case it is open, then the custom one is shown
                // at the bottom of the window.
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!keyboardPopup.isShowing()) {
                    keyboardPopup.showAtLocation(loginPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
        // Returning false lets the EditText handle the touch as well, so it still gains focus and
        // places the cursor.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed. When a view has focus, both keyboards
        // are hidden, and the touch counts as handled when the system keyboard request succeeds.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            hideKeyboardPopup();
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.submit_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                hideKeyboardPopup();
                final String password = loginPswEdt.getText().toString().trim();
                // This check is stricter than the length check that enables the button. A failing
                // password shows a snackbar and nothing is sent.
                if (!ValidateUtils.isValidPassword(password)) {
                    SnackbarUtils.showSnack(submitTv, getString(R.string.invalid_psw_format));
                    return;
                }

                SessionKeyHelper.fetchSessionKeyForLogin(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onSuccess(List<String> keys) {
                        String encryptPsw = SessionKeyHelper.encryptPassword(keys, password);
                        // The first key is sent as index together with the encrypted password.
                        registerAccount(encryptPsw, keys.get(0));
                    }

                    @Override
                    public void onError(String error) {
                        DialogHelper.showMessageDialog(context, error, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                    }
                }, smsCheckBean.getLoginName());
                break;
        }
    }

    public void hideKeyboardPopup() {
        if (keyboardPopup.isShowing()) {
            keyboardPopup.hidePopup();
        }
    }

    private void registerAccount(final String encryptPsw, String index) {
        showLoading();
        // The shared extras map is cleared so entries from an earlier request are not sent.
        extras.clear();
        // Only the credentials and the flow's serial number and token are sent, with no profile
        // fields.
        extras.put("loginName", smsCheckBean.getLoginName());
        extras.put("loginPassword", encryptPsw);
        extras.put("proNum", "1029933607356989440");
        extras.put("serialNumber", smsCheckBean.getSerialNumber());
        extras.put("token", smsCheckBean.getToken());
        extras.put("index", index);
        ApiManager.INSTANCE.sendRequest("register/user.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                RegisterBean bean = JsonUtils.fromJson(response, RegisterBean.class);
                // A response that does not parse hides loading and stops here.
                if (!ValidateUtils.isNotNull(bean)) {
                    return;
                }
                // Only the token, session key and login name are set on the stored LoginBean; its
                // other fields keep their defaults.
                LoginBean loginBean = new LoginBean();
                loginBean.setMobileToken(bean.getMobileToken());
                loginBean.setSessionKey(bean.getSessionKey());
                loginBean.setLoginName(smsCheckBean.getLoginName());
                UserPrefs.saveLogin(loginBean);
                TCAgent.onRegister(loginBean.getUserNo(), TDAccount.AccountType.REGISTERED, "");
                openActivity(RegisterSuccessActivity.class);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                DialogHelper.showMessageDialog(context, error, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Passes the bean as JSON under "jsonBean", the key that onCreate reads.
     */
    public static void start(Context context, RegisterSmsCheckBean smsCheckBean) {
        Intent intent = new Intent(context, RegisterSubmitActivity.class);
        intent.putExtra("jsonBean", JsonUtils.toJson(smsCheckBean));
        context.startActivity(intent);
    }

    private void setupKeyboard(KeyExtra style) {
        KeyboardParams params = new KeyboardParams(this, style);
        keyboardPopup = new KeyboardPopupWindow(this, params, loginPswEdt, 16);
    }
}
