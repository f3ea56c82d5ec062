/*
 * Checks the user's current login password before a password change. The password typed on a full
 * numeric popup keyboard is encrypted with a fetched session key and posted for validation with
 * business type "15". A watcher enables Next only at 6 to 18 characters and shows the clear icon
 * while the field is not empty. A successful check passes the returned LoginPswCheckBean to
 * LoginPswChangeActivity in its change flow. Error V1055 offers to clear the field or to start the
 * reset flow, and other errors just show their message.
 */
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

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.LoginPswCheckBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.List;

/**
 * 修改登录密码: validate the current password.
 */
public class LoginPswCheckActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.edt_login_psw)
    EditText loginPswEdt;

    @BindView(R.id.tv_next)
    TextView nextTv;

    @BindView(R.id.iv_clear)
    ImageView clearIv;

    /**
     * Built in setupKeyboard during onCreate; onBackPressed, onTouch and hideKeyboard use it
     * without a null check.
     */
    private KeyboardPopupWindow keyboardPopup;

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and only leaves the screen when none is showing.
        if (keyboardPopup.isShowing()) {
            hideKeyboard();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492954);
        ButterKnife.bind(this);
        ActivityStacks.activityList.add(this);
        titleTv.setText(2131756131);
        // Edit change listener logic in nextTv Enable.
        TextWatcher loginPswWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check here runs on the raw text, while the Next handler trims before
                // sending.
                if (ValidateUtils.isValidLength6to18(s.toString())) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
                if (s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift as the field empties.
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }
        };
        loginPswEdt.addTextChangedListener(loginPswWatcher);

        StringUtil.disableSoftInput(loginPswEdt);
        // This screen uses the full numeric layout, whereas the change screen uses the English
        // layout.
        setupKeyboard(KeyExtra.NUM_FULL);

        loginPswEdt.setOnTouchListener(this);
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_next, R.id.tv_forgot_psw, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_next:
                // The password is read before the async fetch, so the callback encrypts the value
                // captured at click time.
                String password = loginPswEdt.getText().toString().trim();
                showDefaultLoading();
                SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onSuccess(List<String> data) {
                        hideLoading();
                        // The first element of the key data is the "index" sent with the encrypted
                        // password.
                        checkLoginPassword(data.get(0), SessionKeyHelper.encryptPassword(data, password));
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
                break;
            case R.id.iv_clear:
                loginPswEdt.setText("");
                break;
            case R.id.tv_forgot_psw:
                // Both this link and the V1055 dialog start the reset confirmation with the stored
                // login name.
                ResetConfirmActivity.launch(context, UserPrefs.getLoginBean().getLoginName());
                break;
            default:
                break;
        }
    }

    private void setupKeyboard(KeyExtra keyType) {
        keyboardPopup = new KeyboardPopupWindow(this, new KeyboardParams(this, keyType), loginPswEdt, 16);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_login_psw:
                KeyboardUtils.hideKeyboardInActivity(this);
                if (!keyboardPopup.isShowing()) {
                    keyboardPopup.showAtLocation(loginPswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            hideKeyboard();
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    // Hide the custom keyboard if it is showing
    public void hideKeyboard() {
        if (keyboardPopup.isShowing()) {
            keyboardPopup.hidePopup();

        }
    }

    private void checkLoginPassword(String index, String password) {
        showDefaultLoading();
        // Cleared first so keys left in the shared extras map by earlier requests are not sent
        // with this one.
        extras.clear();
        extras.put("index", index);
        extras.put("bizType", "15");
        extras.put("password", password);

        ApiManager.INSTANCE.sendPost("login/validate/loginPassd.do", extras, new ApiResponseCallback<ApiSucResult<LoginPswCheckBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<LoginPswCheckBean> response) {
                hideLoading();
                LoginPswCheckBean checkBean = response.getData();
                // A response without data is replaced by an empty bean, so the change screen is
                // still started.
                if (!ValidateUtils.isNotNull(checkBean)) {
                    checkBean = new LoginPswCheckBean();
                }
                LoginPswChangeActivity.startWithCheckBean(context, checkBean);
            }

            @Override
            public void handleError(String responseCode, String message) {
                // The base handling runs before the loading indicator is hidden and the dialog for
                // this code is chosen.
                super.handleError(responseCode, message);
                hideLoading();
                switch (responseCode) {
                    case "V1055":
                        // For V1055, the confirm button clears the field for another try, and the
                        // extra button starts the reset flow.
                        DialogHelper.showTitledDialog(context, message, getString(2131755322), getString(2131755495), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                loginPswEdt.setText("");
                            }

                            @Override
                            public void onExtraClick() {
                                super.onExtraClick();
                                ResetConfirmActivity.launch(context, UserPrefs.getLoginBean().getLoginName());
                            }
                        });
                        break;
                    default:
                        // Any other code shows the message with a single button that only closes
                        // the dialog.
                        DialogHelper.showTitledDialog(context, message, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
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
}
