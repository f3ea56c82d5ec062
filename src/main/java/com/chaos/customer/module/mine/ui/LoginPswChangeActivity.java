/*
 * Collects a new login password twice through two custom popup keyboards, encrypts it with a
 * fetched session key and submits it to either the update or the reset endpoint. onCreate picks
 * the flow from the intent. A non-empty serialized LoginPswCheckBean under "bean" means the change
 * flow; otherwise a ResetSmsBean under "resetSmsBean" means the reset flow. Whichever bean is
 * parsed supplies the token and serial number used at submit. Text watchers enable the submit
 * button from the length of both fields, and touching a field hides the other field's popup before
 * showing its own. A successful submit starts the password success screen.
 */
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

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.LoginPswCheckBean;
import com.chaos.customer.module.mine.bean.ResetSmsBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ClearableEditHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.List;

/**
 * 修改登录密码
 */
public class LoginPswChangeActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.edt_new_psw)
    EditText newPswEdt;

    /**
     * Built in setupKeyboards during onCreate. onBackPressed and onTouch use it without a null
     * check, so they rely on onCreate having run.
     */
    private KeyboardPopupWindow newPswKeyboard;
    ClearableEditHelper newPswHelper;

    @BindView(R.id.edt_confirm_logon_psw)
    EditText confirmLogonPswEdt;

    @BindView(R.id.tv_submit)
    TextView submitTv;

    @BindView(R.id.iv_clear)
    ImageView clearIv;

    @BindView(R.id.iv_clear_confirm)
    ImageView clearConfirmIv;

    private KeyboardPopupWindow confirmPswKeyboard;
    ClearableEditHelper confirmPswHelper;

    /**
     * Only one of checkBean and resetBean is filled, depending on flowType; submitPassword reads
     * resetBean only when flowType is "reset".
     */
    LoginPswCheckBean checkBean;
    ResetSmsBean resetBean;
    /**
     * flowType is set to "change" or "reset" in onCreate, and it selects both the session key
     * fetch and the endpoint.
     */
    String serialNumber, accessToken, flowType;

    /**
     * Back first closes an open popup keyboard, checking the new-password one before the confirm
     * one, and leaves the screen only when neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (newPswKeyboard.isShowing()) {
            dismissKeyboard(newPswKeyboard);
        } else if (confirmPswKeyboard.isShowing()) {
            dismissKeyboard(confirmPswKeyboard);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492953);
        ButterKnife.bind(this);
        ActivityStacks.activityList.add(this);
        titleTv.setText(2131756131);

        // Only startWithCheckBean puts this extra, so its presence decides the flow. Otherwise the
        // intent is expected to carry the extra put by startWithResetBean.
        String bean = getIntent().getStringExtra("bean");
        if (ValidateUtils.isNotEmpty(bean)) {
            flowType = "change";
            checkBean = JsonUtils.fromJson(bean, LoginPswCheckBean.class);
            accessToken = checkBean.getAccessToken();
            serialNumber = checkBean.getSerialNumber();
        } else {
            // The reset flow overrides the title set just above.
            titleTv.setText(2131755870);
            flowType = "reset";
            resetBean = JsonUtils.fromJson(getIntent().getStringExtra("resetSmsBean"), ResetSmsBean.class);
            accessToken = resetBean.getToken();
            serialNumber = resetBean.getSerialNumber();
        }

        newPswHelper = ClearableEditHelper.create();
        // The helper pairs the field with its clear icon, and its own watcher is driven from the
        // listener added below.
        newPswHelper.init(newPswEdt, clearIv);
        // Edit change listener logic in submitTv Enable.
        newPswHelper.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling is recomputed from both fields on every edit. The edit is then passed
                // to the helper's own watcher, so both effects follow each change.
                submitTv.setEnabled(isInputValid());
                newPswHelper.getTextWatcher().afterTextChanged(s);
            }
        });
        confirmPswHelper = ClearableEditHelper.create();
        confirmPswHelper.init(confirmLogonPswEdt, clearConfirmIv);
        // Edit change listener logic in submitTv Enable.
        confirmPswHelper.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                submitTv.setEnabled(isInputValid());
                // Same order as the new-password field: the button state is updated first, then
                // the helper's watcher is called.
                confirmPswHelper.getTextWatcher().afterTextChanged(s);
            }
        });

        // Soft input is disabled on both fields so text is entered through the popup keyboards
        // built next.
        StringUtil.disableSoftInput(newPswEdt);
        StringUtil.disableSoftInput(confirmLogonPswEdt);

        // Both popups use the English key layout. They must exist before the touch listeners below
        // are attached, since onTouch shows and hides both of them.
        setupKeyboards(KeyExtra.ENGLISH);

        newPswEdt.setOnTouchListener(this);
        confirmLogonPswEdt.setOnTouchListener(this);
    }

    @Override
    protected void onDestroy() {
        // Open popups are hidden before the activity goes away; the null checks cover a destroy
        // that happens before setupKeyboards ran.
        if (ValidateUtils.isNotNull(newPswKeyboard)) {
            newPswKeyboard.hidePopup();
        }
        if (ValidateUtils.isNotNull(confirmPswKeyboard)) {
            confirmPswKeyboard.hidePopup();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_submit, R.id.iv_clear, R.id.iv_clear_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_submit:
                // A match needs the trimmed new password to equal the confirm text exactly as
                // typed, and it is that untrimmed confirm text that is validated and encrypted.
                String newPsw = newPswEdt.getText().toString().trim();
                String confirmPsw = confirmLogonPswEdt.getText().toString();
                if (newPsw.equals(confirmPsw)) {
                    // The button was enabled on length alone; the full password rule from
                    // ValidateUtils is applied only here, and a failure shows a snackbar instead
                    // of a request.
                    if (ValidateUtils.isValidPassword(confirmPsw)) {
                        // Retrieve session key and encrypt password.
                        if (flowType.equals("reset")) {
                            showDefaultLoading();
                            SessionKeyHelper.fetchSessionKeyForLogin(new SessionKeyHelper.SessionKeyCallback() {
                                @Override
                                public void onSuccess(List<String> data) {
                                    hideLoading();
                                    // The first element of the key data is sent as "index" along
                                    // with the encrypted password, so the key data must have at
                                    // least one element.
                                    String encryptedPwd = SessionKeyHelper.encryptPassword(data, confirmPsw);
                                    submitPassword(accessToken, serialNumber, encryptedPwd, data.get(0));
                                }

                                @Override
                                public void onError(String error) {
                                    hideLoading();
                                    // The error dialog shows the fetch error with a single confirm
                                    // button that only closes it; the user stays on the form.
                                    DialogHelper.showTitledDialog(context, error, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                        }
                                    });
                                }
                            }, resetBean.getLoginName());
                        } else {
                            showDefaultLoading();
                            SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                                @Override
                                public void onSuccess(List<String> data) {
                                    hideLoading();
                                    String encryptedPwd = SessionKeyHelper.encryptPassword(data, confirmPsw);
                                    submitPassword(accessToken, serialNumber, encryptedPwd, data.get(0));
                                }

                                @Override
                                public void onError(String error) {
                                    hideLoading();
                                    DialogHelper.showTitledDialog(context, error, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        SnackbarUtils.showSnack(submitTv, getString(2131755492));
                    }
                } else {
                    // A mismatch is reported before any password rule or network call, anchored on
                    // the title view.
                    SnackbarUtils.showSnack(titleTv, getString(2131755842));
                }
                break;
            case R.id.iv_clear:
                // Clearing the text also fires the watchers, which disable submit again.
                newPswEdt.setText("");
                break;
            case R.id.iv_clear_confirm:
                confirmLogonPswEdt.setText("");
                break;
            default:
                break;
        }
    }

    // Check password length
    boolean isInputValid() {
        // Both fields are trimmed and must pass isValidLength6to18. For example, 8 characters in
        // the new field and 5 in the confirm field keep submit disabled.
        return ValidateUtils.isValidLength6to18(newPswEdt.getText().toString().trim())
                && ValidateUtils.isValidLength6to18(confirmLogonPswEdt.getText().toString().trim());
    }

    /**
     * Fills the extras map inherited from BaseActivity, which is not cleared here. The loading
     * indicator is shown again because the key callback hid it just before calling this method.
     */
    private void submitPassword(String accessToken, String serialNumber, String newPsw, String index) {
        showDefaultLoading();
        extras.put("newPwd", newPsw);
        extras.put("index", index);
        extras.put("serialNumber", serialNumber);
        extras.put("token", accessToken);
        if (flowType.equals("reset")) {
            extras.put("loginName", resetBean.getLoginName());
        }

        // The change flow posts to the update endpoint and the reset flow to the reset endpoint;
        // "loginName" is sent only in the reset flow.
        String urlAction = flowType.equals("change") ? "login/pwd/update.do" : "login/pwd/reset.do";
        ApiManager.INSTANCE.sendRequest(urlAction, extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The success screen is started and this activity is left on the stack.
                startActivityByClass(LoginPswSuccessActivity.class);
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // A server error is shown with one confirm button; the entered passwords stay in
                // place for a retry.
                DialogHelper.showTitledDialog(context, message, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * The check bean travels as JSON under "bean", which makes onCreate choose the change flow.
     */
    public static void startWithCheckBean(Context context, LoginPswCheckBean checkBean) {
        Intent intent = new Intent(context, LoginPswChangeActivity.class);
        intent.putExtra("bean", JsonUtils.toJson(checkBean));
        context.startActivity(intent);
    }

    /**
     * Puts no "bean" extra, so onCreate takes the reset flow and parses this extra.
     */
    public static void startWithResetBean(Context context, ResetSmsBean resetSmsBean) {
        Intent intent = new Intent(context, LoginPswChangeActivity.class);
        intent.putExtra("resetSmsBean", JsonUtils.toJson(resetSmsBean));
        context.startActivity(intent);
    }

    private void setupKeyboards(KeyExtra keyType) {
        // Each popup is bound to its own field, so keys typed on one never reach the other.
        newPswKeyboard = new KeyboardPopupWindow(this, new KeyboardParams(this, keyType), newPswEdt, 0x10);
        confirmPswKeyboard = new KeyboardPopupWindow(this, new KeyboardParams(this, keyType), confirmLogonPswEdt, 0x10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_new_psw:
                dismissKeyboard(confirmPswKeyboard);
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!newPswKeyboard.isShowing()) {
                    newPswKeyboard.showAtLocation(newPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.edt_confirm_logon_psw:
                dismissKeyboard(newPswKeyboard);
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!confirmPswKeyboard.isShowing()) {
                    confirmPswKeyboard.showAtLocation(confirmLogonPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * Override the touch to hide the keyboard
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself close both popups and the system keyboard
        // whenever a view has focus. The event counts as handled only if the input method manager
        // reports that it hid the keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            dismissKeyboard(confirmPswKeyboard);
            dismissKeyboard(newPswKeyboard);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides the popup only if it is showing, so callers may pass either keyboard at any time.
     */
    public void dismissKeyboard(KeyboardPopupWindow keyboard) {
        if (keyboard.isShowing()) {
            keyboard.hidePopup();
        }
    }
}
