/*
 * Lets a newly registered user set a login password, either by typing one on a popup keyboard or
 * by asking the server to send a random one by SMS. Typing goes through a KeyboardPopupWindow tied
 * to the password field; onTouch opens it, and taps on the blank area or on the activity close it.
 * Confirm checks the trimmed text, fetches session data, encrypts the password with it and posts
 * the update. Both requests reuse the inherited extras map, and on success the dialog's confirm
 * opens MainActivity and finishes this screen. Focus changes restyle the underline, animate the
 * content and toggle the clear icon.
 */
package com.chaos.customer.module.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringUtil;
import common.state.store.AppStateStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LayoutAdjuster;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.SoftKeyboardWatcher;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.WidgetAnimations;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.List;

/**
 * 登录密码-生成
 */
public class GenerateLoginPswActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * ButterKnife fills these fields in onCreate's bind call; they are null before that call and
     * after the binder's unbind.
     */
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.topBar)
    ImmerseGroup topBar;
    /**
     * Literal view id; the binder looks this field up with the same number, so both must change
     * together.
     */
    @BindView(2131297186)
    EditText pswEdt;
    @BindView(R.id.tv_register)
    TextView confirmTv;
    @BindView(R.id.getByMsgTv)
    TextView getByMsgTv;
    @BindView(R.id.pswVisibleIv)
    CheckBox pswVisibleIv;
    @BindView(R.id.view_bottomLine)
    View pswBottomV;
    @BindView(R.id.iv_register_no)
    ImageView registerNoIv;
    @BindView(R.id.cl_content)
    ConstraintLayout contentCl;
    @BindView(R.id.bottomV)
    View bottomV;
    @BindView(R.id.iv_login_clear)
    ImageView clearIv;
    @BindView(R.id.ll_blank)
    LinearLayout blankLl;

    /**
     * Asks the server for a random password with no parameters, because extras is cleared first
     * and nothing is added.
     */
    private void sendRandomPwd() {
        showDefaultLoading();
        extras.clear();
        ApiManager.INSTANCE.sendRequest("register/randomPwd.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Called on both the success and error paths, before the analytics event and the
                // dialog.
                findPreviousActivity();
                trackRegisterEvent("注册_设置密码_成功", "短信下发");
                // The message is filled with the stored login name, formatted as an international
                // phone number.
                String smsDes = getString(R.string.string_register_sms_generate_psw, PhoneUtils.formatInternational(UserPrefs.getLoginBean().getLoginName()));
                // Only confirming this dialog leaves the screen; confirming the error dialog just
                // runs the default handler.
                DialogHelper.showTitledDialog(context, smsDes, "", getString(R.string.string_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        startActivityByClass(MainActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                findPreviousActivity();
                trackRegisterEvent("注册_设置密码_失败", "短信下发" + errorMessage);
                DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.string_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Vertical shift passed to the collapse animation when the password field gains focus; set
     * once in onCreate from the screen height.
     */
    float keyboardOffset;

    /**
     * When the system keyboard is shown it reports 45 and when hidden 15; the popup path reports
     * 45 on dismiss and its height plus 15 on show.
     */
    private void setupKeyboardListener() {
        LayoutAdjuster.attach(this);
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                onKeyboardHeightChanged(45);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                onKeyboardHeightChanged(15);
            }
        });
    }

    public void onKeyboardHeightChanged(int height) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_login_psw);
        ButterKnife.bind(this);

        // The top bar keeps its place in the layout but is hidden and has no background.
        topBar.setBackground(null);
        topBar.setVisibility(View.INVISIBLE);
        setupKeyboardListener();

        // Text for this field comes from the popup keyboard that onTouch shows, not from the
        // system keyboard.
        StringUtil.disableSoftInput(pswEdt);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppStateStore.log(metrics);
        float height = 667;
        // Converts a 667 dp tall screen to pixels and compares it with the real height: at density
        // 2.0 that is 1334 px, so a 1280 px display gets an offset of -80 and one 1334 px or
        // taller gets 0.
        float screenPx = metrics.density * height;
        // < 667 的手机需要修改偏移量
        keyboardOffset = screenPx > metrics.heightPixels ? -80 : 0;

        // Must run before any touch can reach onTouch, which dereferences keyboardPopup.
        initKeyboard(KeyExtra.ENGLISH);

        pswEdt.setOnTouchListener(this::onTouch);
        pswEdt.setOnFocusChangeListener((v, hasFocus) -> updatePswFocusState(hasFocus));
        // Checked shows plain text and unchecked masks it; the cursor is moved back to the end
        // after the transformation is swapped.
        pswVisibleIv.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                pswEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pswEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            pswEdt.setSelection(pswEdt.length());
        });
        pswEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows whether the trimmed text is non-empty, so a field holding
                // only spaces shows no icon.
                updateClearIcon(ValidateUtils.isNotEmpty(pswEdt.getText().toString().trim()));
            }
        });
        // Tapping the empty area drops focus, which restyles the field through the focus listener,
        // and closes the popup keyboard.
        blankLl.setOnClickListener(view -> {
            pswEdt.clearFocus();
            syncDeviceIfWhitelisted();
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the task root, Back sends the whole task to the background instead of finishing, so
        // this screen is still there on return; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isTaskRoot()) {
                moveTaskToBack(true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private KeyboardPopupWindow keyboardPopup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Opens only when the popup is not already showing, so repeated touches do not show it
        // again.
        if (!keyboardPopup.isShowing()) {
            // The system keyboard is hidden first so the two keyboards never overlap.
            KeyboardUtils.hideKeyboardInActivity(this);
            keyboardPopup.showAtLocation(pswEdt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            int popupHeight = keyboardPopup.getKeyboardHeight();
            // The popup height is read right after it is shown and reported 200 ms later as its
            // pxToDp value plus 15.
            new Handler().postDelayed(() -> {
                onKeyboardHeightChanged(DensityUtils.pxToDp(context, popupHeight) + 15);
            }, 200);
        }
        // Returning false lets the EditText still handle the touch, so it gains focus and places
        // the cursor.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumes reach here; while any view has focus they clear the
        // password focus, close the popup and hide the system keyboard, and that last call's
        // result decides whether the event is consumed.
        if (getCurrentFocus() != null) {
            pswEdt.clearFocus();
            syncDeviceIfWhitelisted();
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.pswVisibleIv, R.id.tv_register, R.id.getByMsgTv, R.id.iv_login_clear})
    public void onViewClicked(View view) {
        // The visibility checkbox has no case here; its state is handled by the checked-change
        // listener set in onCreate.
        switch (view.getId()) {
            case R.id.iv_login_clear:
                pswEdt.setText("");
                break;
            case R.id.tv_register:
                KeyboardUtils.hideKeyboardInActivity(this);
                // Empty text shows the password hint, non-empty but invalid text shows the format
                // error, and only valid text goes on to fetch session data.
                if (ValidateUtils.isNotEmpty(pswEdt.getText().toString().trim())) {
                    if (ValidateUtils.isValidPassword(pswEdt.getText().toString().trim())) {
                        SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                            @Override
                            public void onSuccess(List<String> sessionData) {
                                // The first element of the session data is sent as the index and
                                // the whole list is used to encrypt the trimmed password, so the
                                // list must hold at least one element.
                                updatePassword(sessionData.get(0), SessionKeyHelper.encryptPassword(sessionData, pswEdt.getText().toString().trim()));
                            }

                            @Override
                            public void onError(String errorMessage) {
                                DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.string_know), new DialogHelper.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        super.onConfirmClick();
                                    }
                                });
                            }
                        });
                    } else {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.string_login_format_wrong));
                    }
                } else {
                    SnackbarUtils.showSnack(titleTv, getString(R.string.string_login_pwd_hint));
                }
                break;
            case R.id.getByMsgTv:
                KeyboardUtils.hideKeyboardInActivity(this);
                sendRandomPwd();
                break;
        }
    }

    /**
     * 收起自定义键盘
     */
    public void syncDeviceIfWhitelisted() {
        // Hides only while showing, so callers can invoke it without checking first.
        if (keyboardPopup.isShowing()) {
            keyboardPopup.hidePopup();
        }
    }

    /**
     * Gaining focus gives a 2 dp underline in color_f2321b and collapses the content by
     * keyboardOffset; losing it restores a 1 dp color_9a9a9a line and expands the content.
     */
    void updatePswFocusState(boolean hasFocus) {
        ViewGroup.LayoutParams pswParams = pswBottomV.getLayoutParams();
        if (hasFocus) {
            pswBottomV.setBackgroundResource(R.color.color_f2321b);
            pswParams.height = DensityUtils.dpToPx(context, 2.0F);
        } else {
            pswBottomV.setBackgroundResource(R.color.color_9a9a9a);
            pswParams.height = DensityUtils.dpToPx(context, 1.0F);
        }
        // The params are set again so the new height takes effect; changing the object alone does
        // not request a new layout.
        pswBottomV.setLayoutParams(pswParams);

        if (hasFocus) {
            WidgetAnimations.collapseAndFade(context, contentCl, registerNoIv, keyboardOffset);
        } else {
            WidgetAnimations.expandAndShow(context, contentCl, registerNoIv);
        }

        // The clear icon shows only while the field is focused and its trimmed text is non-empty.
        updateClearIcon(hasFocus && ValidateUtils.isNotEmpty(pswEdt.getText().toString().trim()));
    }

    void updateClearIcon(boolean show) {
        if (show) {
            clearIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift when
            // the icon appears.
            clearIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the index and the encrypted password; extras is cleared first because sendRandomPwd
     * uses the same map.
     */
    private void updatePassword(String index, String newPsw) {
        showDefaultLoading();
        extras.clear();
        extras.put("index", index);
        extras.put("newPwd", newPsw);
        ApiManager.INSTANCE.sendRequest("userinfo/login/password/update.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                findPreviousActivity();
                trackRegisterEvent("注册_设置密码_成功", "输入密码");
                DialogHelper.showTitledDialog(context, getString(R.string.string_pwd_update_success), "", getString(R.string.string_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        startActivityByClass(MainActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                findPreviousActivity();
                trackRegisterEvent("注册_设置密码_失败", "输入密码" + errorMessage);
                DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.string_know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    private void initKeyboard(KeyExtra extra) {
        KeyboardParams xmlParam = new KeyboardParams(this, extra);
        // The popup types into pswEdt; when it is dismissed it reports 45 to
        // onKeyboardHeightChanged.
        keyboardPopup = new KeyboardPopupWindow(this, xmlParam, pswEdt, 16);
        keyboardPopup.setOnDismissListener(() -> onKeyboardHeightChanged(45));
    }

    void trackRegisterEvent(String successOrFailure, String type) {
        // Only the two register-password event names listed reach analytics; any other first
        // argument is dropped without notice. The type argument names the method and, on failure,
        // has the error text appended.
        switch (successOrFailure) {
            case "注册_设置密码_失败":
            case "注册_设置密码_成功":
                AnalyticsUtils.onEvent(context, successOrFailure, type);
                break;
        }
    }
}
