package com.chaos.customer.module.mine.ui;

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
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ClearableEditHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PasswordUtil;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.List;

/**
 * 功能描述：修改支付密码
 */
public class PaymentPswChangeActivity extends BaseActivity implements View.OnTouchListener {
    ClearableEditHelper confirmPswHelper;
    ClearableEditHelper newPswHelper;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.new_psw)
    EditText newPswEdt;
    @BindView(R.id.confirm_psw)
    EditText confirmEdt;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.clear_confirm_iv)
    ImageView clearConfirmIv;

    private KeyboardPopup confirmPswKeyboard;
    private KeyboardPopup newPswKeyboard;

    PayCheckBean payCheckBean;


    @Override
    public void onBackPressed() {
        if (newPswKeyboard.isShowing()) {
            hideKeyboard(newPswKeyboard);
            return;
        }
        if (confirmPswKeyboard.isShowing()) {
            hideKeyboard(confirmPswKeyboard);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password_change);
        ButterKnife.bind(this);
        ActivityStacks.pswActivityList.add(this);
        titleTv.setText(R.string.pay_change_psw);

        // The bean comes as JSON in the "bean" extra that start() writes; anything else would
        // leave payCheckBean unusable at submit.
        payCheckBean = JsonUtils.fromJson(getIntent().getStringExtra("bean"), PayCheckBean.class);


        newPswHelper = ClearableEditHelper.create();
        newPswHelper.init(newPswEdt, clearIv);
        newPswHelper.getEditText().addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                // Submit is enabled only when both fields hold exactly six characters, so this
                // runs on every edit of either field.
                submitTv.setEnabled(syncDeviceIfWhitelisted());
                newPswHelper.getTextWatcher().afterTextChanged(editable);
                // The rule hint shows once the sixth digit is typed, not while the user is still
                // typing.
                if (editable.length() == 6) {
                    if (!PasswordUtil.isValid(newPswHelper.getText())) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.pwd_rule_2));
                    }
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }


        });


        confirmPswHelper = ClearableEditHelper.create();
        confirmPswHelper.init(confirmEdt, clearConfirmIv);
        confirmPswHelper.getEditText().addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                submitTv.setEnabled(syncDeviceIfWhitelisted());
                confirmPswHelper.getTextWatcher().afterTextChanged(editable);
                if (editable.length() == 6) {
                    if (!PasswordUtil.isValid(confirmPswHelper.getText())) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.pwd_rule_2));
                    }
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        // The system keyboard is blocked so only the custom number popup can fill these fields.
        StringUtil.disableSoftInput(newPswEdt);
        StringUtil.disableSoftInput(confirmEdt);
        initKeyboards(KeyExtra.INTEGER);
        newPswEdt.setOnTouchListener(PaymentPswChangeActivity.this);
        confirmEdt.setOnTouchListener(PaymentPswChangeActivity.this);
    }

    /**
     * Opening one field's keyboard closes the other's and any system keyboard, so at most one
     * popup is shown. Returning false lets the EditText still take focus and place the cursor.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.confirm_psw:
                hideKeyboard(newPswKeyboard);
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!confirmPswKeyboard.isShowing()) {
                    confirmPswKeyboard.showAtLocation(confirmEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.new_psw:
                hideKeyboard(confirmPswKeyboard);
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!newPswKeyboard.isShowing()) {
                    newPswKeyboard.showAtLocation(newPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
        return false;
    }

    /**
     * A touch outside the fields closes both popups and the system keyboard; the call's result is
     * returned as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            hideKeyboard(confirmPswKeyboard);
            hideKeyboard(newPswKeyboard);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.back_iv, R.id.submit_tv, R.id.clear_iv, R.id.clear_confirm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                newPswEdt.setText("");
                break;
            case R.id.clear_confirm_iv:
                confirmEdt.setText("");
                break;
            case R.id.submit_tv:

                // Only the new password is trimmed, so a value with spaces in it would fail the
                // match check below.
                String newPsw = newPswEdt.getText().toString().trim();
                final String confirmPsw = confirmEdt.getText().toString();

                // The rule check runs again at submit because the text watchers only warn and
                // never block.
                if (!PasswordUtil.isValid(confirmPswHelper.getText()) || !PasswordUtil.isValid(newPswHelper.getText())) {
                    SnackbarUtils.showSnack(titleTv, getString(R.string.pwd_rule_2));
                    return;
                }

                if (newPsw.equals(confirmPsw)) {
                } else {
                    SnackbarUtils.showSnack(titleTv, getString(R.string.pwd_rule_5));
                    return;
                }


                showDefaultLoading();
                // A fresh session key is fetched before each submit; the first entry of the list
                // is sent as "index" together with the password encrypted by that key list.
                SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onSuccess(List<String> sessionKeyList) {
                        // findPreviousActivity is called on both success and error, before the
                        // next step runs.
                        findPreviousActivity();
                        updatePassword(payCheckBean.getAccessToken(), payCheckBean.getSerialNumber(), SessionKeyHelper.encryptPassword(sessionKeyList, confirmPsw), sessionKeyList.get(0));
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
            default:
                break;
        }
    }

    /**
     * True only when both fields are exactly six characters long; the name does not describe this
     * check.
     */
    boolean syncDeviceIfWhitelisted() {
        if (confirmPswHelper.getText().length() == 6 && newPswHelper.getText().length() == 6) {
            return true;
        }
        return false;
    }


    /**
     * The bean is passed as a JSON string under "bean", which onCreate reads back.
     */
    public static void start(Context context, PayCheckBean payCheckBean) {
        Intent intent = new Intent(context, PaymentPswChangeActivity.class);
        intent.putExtra("bean", JsonUtils.toJson(payCheckBean));
        context.startActivity(intent);
    }


    private void initKeyboards(KeyExtra type) {
        // Both popups are given 16 as their last argument.
        newPswKeyboard = new KeyboardPopup(this, new KeyboardParams(this, type), newPswEdt, 16);
        confirmPswKeyboard = new KeyboardPopup(this, new KeyboardParams(this, type), confirmEdt, 16);
    }


    public void hideKeyboard(KeyboardPopup keyboard) {
        if (keyboard.isShowing()) {
            keyboard.hidePopup();
        }
    }

    /**
     * This uses the shared extras map without clearing it, so any keys already in it go out with
     * the request.
     */
    private void updatePassword(String accessToken, String serialNumber, String newPsw, String index) {
        showDefaultLoading();
        extras.put("accessToken", accessToken);
        extras.put("newTradePwd", newPsw);
        extras.put("index", index);
        extras.put("serialNumber", serialNumber);
        ApiManager.INSTANCE.sendRequest("tradePwd/pwd/update.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                findPreviousActivity();
                // On success the next screen opens; this activity is not finished here.
                startActivityByClass(PaymentPswSuccessActivity.class);
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });

            }
        });
    }
}
