package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import keyboard.widget.popup.util.KeyboardPopup;
import keyboard.widget.popup.util.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.PayCheckBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.List;

/**
 * 验证支付密码
 */
public class PaymentPswCheckActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pay_psw)
    EditText payPswEdt;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    private KeyboardPopup pswKeyboard;

    @Override
    public void onBackPressed() {
        // If the keyboard is open, back only hides it; the method name does not describe that.
        if (pswKeyboard.isShowing()) {
            syncDeviceIfWhitelisted();
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password_check);
        ButterKnife.bind(this);
        ActivityStacks.pswActivityList.add(this);
        titleTv.setText(R.string.pay_change_psw);
        payPswEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
                // Next is enabled at six or more trimmed characters, unlike the change screen,
                // which needs exactly six.
                if (payPswEdt.getText().toString().trim().length() >= 6) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
            }
        });
        StringUtil.disableSoftInput(payPswEdt);
        initKeyboard(KeyExtra.INTEGER);
        payPswEdt.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.pay_psw:
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!pswKeyboard.isShowing()) {
                    pswKeyboard.showAtLocation(payPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
        return false;
    }

    /**
     * A touch outside hides the number popup and the system keyboard and counts as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            syncDeviceIfWhitelisted();
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @OnClick({R.id.back_iv, R.id.next_tv, R.id.forget_psw_tv, R.id.clear_iv})
    public void onViewClicked(View view) {
        // Any click here first closes the number keyboard.
        syncDeviceIfWhitelisted();
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                payPswEdt.setText("");
                break;
            case R.id.forget_psw_tv:
                startActivityByClass(PaymentPswResetActivity.class);
                break;
            case R.id.next_tv:
                // Both the password and the session key index go with the request; the password is
                // encrypted with the fetched key list.
                String payPsw = payPswEdt.getText().toString().trim();
                showDefaultLoading();
                SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onSuccess(List<String> sessionKeyList) {
                        findPreviousActivity();
                        validatePassword(sessionKeyList.get(0), SessionKeyHelper.encryptPassword(sessionKeyList, payPsw));
                    }

                    @Override
                    public void onError(String msg) {
                        findPreviousActivity();
                        DialogHelper.showTitledDialog(context, msg, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });

                    }
                });
                break;
        }
    }

    public void syncDeviceIfWhitelisted() {
        if (pswKeyboard.isShowing()) {
            pswKeyboard.hidePopup();
        }
    }

    private void validatePassword(String index, String psw) {
        showDefaultLoading();
        // The shared extras map is cleared first so keys from earlier requests are not sent.
        extras.clear();
        // "16" is the fixed bizType for this check.
        extras.put("bizType", "16");
        extras.put("index", index);
        extras.put("oldTradePwd", psw);

        ApiManager.INSTANCE.sendPost("tradePwd/validate/pwd/update.do", extras, new ApiResponseCallback<ApiSucResult<PayCheckBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<PayCheckBean> result) {
                findPreviousActivity();
                PayCheckBean payCheckBean = result.getData();
                // The returned bean carries the token and serial number that the change request
                // needs.
                PaymentPswChangeActivity.start(context, payCheckBean);
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                findPreviousActivity();
                switch (code) {
                    // Only for V1087 is the field emptied once the dialog is confirmed, so the
                    // user can type again.
                    case "V1087":
                        DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                payPswEdt.setText("");
                            }
                        });
                        break;
                    default:
                        DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                }
            }

        });
    }

    private void initKeyboard(KeyExtra type) {
        KeyboardParams params = new KeyboardParams(this, type);
        pswKeyboard = new KeyboardPopup(this, params, payPswEdt, 16);
    }
}
