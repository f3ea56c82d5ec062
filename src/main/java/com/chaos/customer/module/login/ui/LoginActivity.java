/*
 * Runs the password login screen: a phone field with a fixed +855 prefix, a password field typed
 * through a custom popup keyboard instead of the system input method, and a submit button that is
 * enabled only for a non-empty phone and a password of six or more characters. On submit, a
 * session key list is fetched for the phone, the password is encrypted with it, and the result is
 * posted to the login endpoint. Focus changes on either input collapse or expand the header area,
 * and while the popup keyboard is open its height is passed to the submit widget. A successful
 * login saves the user, opens the main screen unless told not to, and finishes every activity in
 * two tracked lists, this one included.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.SessionHolder;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.network.DomainSwitchInterceptor;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.ui.ResetConfirmActivity;
import com.chaos.customer.module.mine.ui.ResetOthersActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SpecialPhoneTextInput;
import com.chaos.customer.widget.TextInputStringWidget;
import com.chaos.customer.widget.WidgetAnimations;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import app.keyboard.ui.StringUtil;
import app.keyboard.ui.KeyboardPopupWindow;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends SecurityBaseActivity implements View.OnTouchListener {
    /**
     * Compared with the "type" extra read in onCreate; TYPE_RESET only rereads the phone extra,
     * and TYPE_NO_MAIN stops a successful login from opening the main screen.
     */
    public static int TYPE_RESET = 0x21;
    public static int TYPE_NO_MAIN = 0x31;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_bar)
    ImmerseGroup topBar;
    @BindView(R.id.login_icon_iv)
    ImageView loginIconIv;
    @BindView(R.id.phone_ttw)
    SpecialPhoneTextInput phoneTtw;
    @BindView(R.id.psw_ttw)
    TextInputStringWidget pswTtw;
    @BindView(R.id.forgot_psw_tv)
    TextView forgotPswTv;
    @BindView(R.id.content_cll)
    ConstraintLayout contentCll;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    @BindView(R.id.bg_v)
    ConstraintLayout bgV;
    /**
     * Vertical shift passed to the collapse animation when an input gains focus; set once in
     * onCreate from the screen height.
     */
    float keyboardOffset;
    /**
     * Phone from the launching intent; when non-empty it is written into the phone field on every
     * resume.
     */
    String presetPhone;
    int loginType;
    /**
     * Created in onCreate by setupKeyboard before any touch or focus callback reads it, and
     * dismissed in onDestroy.
     */
    private KeyboardPopupWindow keyboardPopup;

    /**
     * Wires both callbacks of the submit widget. A submit click normalizes the typed phone,
     * fetches the session key list for that phone, and only then calls login with the keys; a
     * fetch error is shown in a one-button dialog and no login request is sent.
     */
    private void initSubmitButton() {

        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                AnalyticsUtils.onEvent(context, "登录_点击", "密码");
                clearInputFocus();
                // Read before the asynchronous key fetch, so the request uses the values at click
                // time even if the fields change while it runs.
                final String phone = PhoneUtils.normalizePhone(phoneTtw.getString());
                final String psw = pswTtw.getString();
                showDefaultLoading();
                SessionKeyHelper.fetchSessionKeyForLogin(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onError(String error) {
                        findPreviousActivity();
                        DialogHelper.showTitledDialog(context, error, "", getString(R.string.str_sure), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<String> keys) {
                        findPreviousActivity();
                        login(phone, psw, keys);
                    }
                }, phone);
            }

            @Override
            public void onContentClick() {
                // Tapping the widget outside its button drops focus from both inputs, which
                // through the focus listeners re-expands the header, and hides the popup keyboard.
                phoneTtw.getxEdt().clearFocus();
                pswTtw.getPureEdt().clearFocus();
                syncDeviceIfWhitelisted();
            }
        });
        reactive.getSubmitTv().setText(R.string.str_message_login_tip_);

    }

    @Override
    public void onBackPressed() {
        syncDeviceIfWhitelisted();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //可根据不同的设备信息自己去调试偏移量
        keyboardOffset = (dm.density * 667 > dm.heightPixels) ? -120 : -80;
        // Registered so that a successful login finishes this screen together with the other
        // activities in that list.
        ActivityStacks.activitiesD.add(this);
        DomainSwitchInterceptor.scheduleDomainRefresh(6, TimeUnit.HOURS);
        closeWithoutAnimation();
        topBar.setBackground(null);
        titleTv.setVisibility(View.GONE);
        initSubmitButton();
        phoneTtw.setSpTextchange(mobile -> updateSubmitEnabled());
        TextWatcher textChecker = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                updateSubmitEnabled();
            }
        };
        pswTtw.getPureEdt().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Losing focus hides the popup keyboard and the clear icon; gaining focus shows the clear
        // icon only if text is already present. Either way the header layout is recomputed.
        pswTtw.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                syncDeviceIfWhitelisted();
                pswTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
            } else {
                if (ValidateUtils.isNotEmpty(pswTtw.getString())) {
                    pswTtw.getPureCloseIv().setVisibility(View.VISIBLE);
                }
            }
            updateLayoutForFocus();

        });
        phoneTtw.setSpOnFocusChange(hasFocus -> updateLayoutForFocus());
        pswTtw.getPureEdt().addTextChangedListener(textChecker);
        pswTtw.getGetCodeBtn().setText(R.string.str_forget);
        // Together with the six-character minimum in updateSubmitEnabled, a password that enables
        // submit has 6 to 18 characters.
        pswTtw.getPureEdt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        StringUtil.disableSoftInput(pswTtw.getPureEdt());//隐藏系统输入法
        // With the system input method suppressed, the popup keyboard built here is the only way
        // to type the password; the touch listener set next opens it.
        setupKeyboard(KeyExtra.ENGLISH);
        pswTtw.getPureEdt().setOnTouchListener(this);
        // Defaults to -1 when the extra is missing, which matches neither TYPE_RESET nor
        // TYPE_NO_MAIN.
        loginType = getIntent().getIntExtra("type", -1);
        presetPhone = getIntent().getStringExtra("phone");
        if (loginType == TYPE_RESET) {
            presetPhone = getIntent().getStringExtra("phone");
        }
        // The field is checked with spaces and "+855" stripped, so a field holding only the prefix
        // counts as empty and the reset screen opens with an empty phone.
        pswTtw.getGetCodeBtn().setOnClickListener(v -> {
            if (ValidateUtils.isNotEmpty(phoneTtw.getString().replace(" ", "").replace("+855", ""))) {
                ResetOthersActivity.launch(context, PhoneUtils.normalizePhone(phoneTtw.getString()));
            } else {
                ResetOthersActivity.launch(context, "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (ValidateUtils.isNotNull(keyboardPopup)) {
            keyboardPopup.dismiss();
        }
        super.onDestroy();

    }

    /**
     * When this screen is the task root, as after startClearTask, Back moves the whole task to the
     * background instead of finishing it; otherwise Back follows the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isTaskRoot()) {
                    moveTaskToBack(true);
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A passed-in phone wins on each resume and replaces anything typed in the meantime.
        if (ValidateUtils.isNotEmpty(presetPhone)) {
            fillPhone(presetPhone);
        } else if (ValidateUtils.isNotEmpty(UserPrefs.getLastLoginName())
                && !ValidateUtils.isNotEmpty(phoneTtw.getString())) {
            // No phone passed in and nothing typed yet: pre-fill the last login name.
            fillPhone(UserPrefs.getLastLoginName());
        }
    }

    /**
     * Opens the popup keyboard when the password field is touched while it is hidden. Its content
     * is measured so the height can be read, and 200 ms later the submit widget gets that height
     * in dp plus 15. Returning false lets the field still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!keyboardPopup.isShowing()) {
            KeyboardUtils.hideKeyboardInActivity(this);
            keyboardPopup.showAtLocation(pswTtw.getPureEdt(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            keyboardPopup.getContentView().measure(0, 0);
            int h = keyboardPopup.getKeyboardHeight();
            new Handler().postDelayed(() -> runOnUiThread(() -> reactive.applyHeight(DensityUtils.pxToDp(context, h) + 15)), 200);
            LogUtils.logMessage("height==" + DensityUtils.pxToDp(context, h));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            phoneTtw.getxEdt().clearFocus();
            pswTtw.getPureEdt().clearFocus();
            syncDeviceIfWhitelisted();
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every click first hides the popup keyboard. The message-login branch strips spaces and
     * "+855", so "+855 12345678" passes "12345678" on, while an empty result opens that screen
     * without a phone.
     */
    @OnClick({R.id.back_iv, R.id.message_login_cv, R.id.register})
    public void onViewClicked(View view) {
        syncDeviceIfWhitelisted();
        switch (view.getId()) {
            case R.id.back_iv:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
                break;
            case R.id.message_login_cv:
                KeyboardUtils.hideKeyboardInActivity(this);
                String mobile = phoneTtw.getString().replace(" ", "").replace("+855", "");
                if (ValidateUtils.isNotEmpty(mobile)) {
                    MessageLoginActivity.start(context, mobile);
                } else {
                    startActivityByClass(MessageLoginActivity.class);
                }
                break;
            case R.id.register:
                KeyboardUtils.hideKeyboardInActivity(this);
                startActivityByClass(FastRegisterStep1Activity.class);
                break;
        }
    }

    /** Hides the custom password keyboard if it is showing. */
    public void syncDeviceIfWhitelisted() {
        if (keyboardPopup.isShowing()) {
            keyboardPopup.hidePopup();
        }

    }

    /**
     * Collapses the header when either input has focus, skipping it if the icon alpha is already
     * below 0.2 or the submit widget reports its keyboard as shown, so the animation is not
     * replayed; expands the header once neither input has focus.
     */
    void updateLayoutForFocus() {
        if (phoneTtw.getxEdt().hasFocus() || pswTtw.getPureEdt().hasFocus()) {
            if (loginIconIv.getAlpha() < 0.2) {
                return;
            }
            if (reactive.isKeyboardShown()) {
                return;
            }
            WidgetAnimations.collapseAndFade(context, contentCll, loginIconIv, keyboardOffset);
        }
        if (!phoneTtw.getxEdt().hasFocus() && !pswTtw.getPureEdt().hasFocus()) {
            WidgetAnimations.expandAndShow(context, contentCll, loginIconIv);
        }

    }

    /**
     * Enables submit only when the phone field is non-empty and the password has at least six
     * characters; a five-character password keeps it disabled.
     */
    void updateSubmitEnabled() {
        if (ValidateUtils.isNotEmpty(phoneTtw.getString()) &&
                ValidateUtils.isNotEmpty(pswTtw.getString())
                && pswTtw.getString().length() >= 6) {
            reactive.getSubmitTv().setEnabled(true);
        } else {
            reactive.getSubmitTv().setEnabled(false);
        }
    }

    void clearInputFocus() {
        // Park focus on the background view so neither input keeps it.
        bgV.setFocusable(true);
        bgV.setFocusableInTouchMode(true);
        bgV.requestFocus();
    }

    /**
     * Clears the existing task so the login screen starts as its root, the case onKeyDown handles
     * by moving the task to the background on Back.
     */
    public static void startClearTask(Context context, int type, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the same extras but leaves the existing back stack as it is.
     */
    public static void startWithoutFlags(Context context, int type, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Takes the number without its country code and prepends "+855 ", so "12345678" becomes "+855
     * 12345678", then clears focus from both inputs.
     */
    void fillPhone(String phone) {
        phoneTtw.getxEdt().setText("+855 " + phone);
        phoneTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
        clearInputFocus();
    }

    /**
     * The popup is bound to the password field and types into it; when it is dismissed the submit
     * widget returns to a height of 45.
     */
    private void setupKeyboard(KeyExtra keyEXtra) {

        keyboardPopup = new KeyboardPopupWindow(this, new KeyboardParams(this, keyEXtra), pswTtw.getPureEdt(), 16);
        keyboardPopup.setOnDismissListener(() -> reactive.applyHeight(45));


    }

    /**
     * Expects keys to hold at least one entry: the first is sent as the index and the whole list
     * is used to encrypt the password. Device info, login name and encrypted password are posted
     * to the password-login endpoint.
     */
    public void login(final String phone, String password, List<String> keys) {
        showDefaultLoading();
        HashMap map = new HashMap<>();
        map.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
        map.put("loginName", phone);
        map.put("index", keys.get(0));
        map.put("password", SessionKeyHelper.encryptPassword(keys, password));
        map.put("bizType", "12");
        ApiManager.INSTANCE.sendPost("login/passd.do", map,
                new ApiResponseCallback<ApiSucResult<LoginBean>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<LoginBean> data) {
                        findPreviousActivity();
                        LoginBean bean = data.getData();
                        if (ValidateUtils.isNotNull(bean)) {
                            UserPrefs.saveLogin(bean);
                            if (loginType != TYPE_NO_MAIN) {
                                MainActivity.launch(context);
                            }
                            // Finishes every activity in both tracked lists, this screen included,
                            // after the main screen has been started.
                            for (Activity activity : ActivityStacks.activitiesE) {
                                activity.finish();
                            }
                            for (Activity activity : ActivityStacks.activitiesD) {
                                activity.finish();
                            }
                            LogUtils.logError("morgan", "Login destroy");
                        }
                        // Runs even when the response has no data. In that case the user number
                        // is not reported.
                        EventBus.getDefault().post(SessionHolder.LoginStatus.LOGIN);
                        if (ValidateUtils.isNotNull(bean)) {
                            TCAgent.onLogin(bean.getUserNo(), TDAccount.AccountType.TYPE1, "");
                        }
                    }

                    @Override
                    public void handleError(String errorCode, String errorMsg) {
                        super.handleError(errorCode, errorMsg);
                        findPreviousActivity();
                        // Dialogs are shown only while the context is still alive, so an error
                        // arriving after the screen has closed shows nothing.
                        if (ActivityUtils.isAlive(context)) {
                            switch (errorCode) {
                                // Offers to continue or to register; the confirm button opens
                                // registration with the submitted phone.
                                case "U1203":
                                    DialogHelper.showTitledDialog(context, getString(R.string.str_if_not_your_phone_tip), getString(R.string.str_continue_login), getString(R.string.str_register_), new DialogHelper.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                            // Removes a leading "855" before parsing the number as
                                            // an integer. That parse drops any leading zeros and
                                            // throws on non-digit input.
                                            FastRegisterStep1Activity.startWithPhone(context, Integer.valueOf(phone.startsWith("855") ? phone.substring(3) : phone));
                                        }
                                    });
                                    break;

                                // The extra button opens password reset for this phone; the
                                // confirm button clears the password field so the user can type it
                                // again.
                                case "V1055":
                                    DialogHelper.showTitledDialog(context, errorMsg, getString(R.string.live_forgot_password), getString(R.string.str_reset_password),
                                            new DialogHelper.ConfirmCancelListener() {
                                                @Override
                                                public void onExtraClick() {
                                                    super.onExtraClick();
                                                    ResetConfirmActivity.launch(context, phone);
                                                }

                                                @Override
                                                public void onConfirmClick() {
                                                    super.onConfirmClick();
                                                    pswTtw.getPureEdt().setText("");
                                                }
                                            });
                                    break;

                                // Any other code shows the server message with a single confirm
                                // button.
                                default:
                                    DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.str_sure), new DialogHelper.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                        }
                                    });


                            }
                        }
                    }
                });
    }


}
