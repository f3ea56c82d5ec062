/*
 * Runs the first registration step. The user enters a local phone number and an optional
 * invitation code, and must tick the agreement box before submit moves on to
 * FastRegisterStep2Activity. onCreate binds views and reads the mode from the intent, then wires
 * the submit button and the field listeners, and finally runs applyModeScene, which prefills the
 * phone and adjusts the screen for the mode. The phone field's text watcher keeps the formatting
 * pattern, clear icon and submit state current, and starts an analytics timer that goToStep2
 * reads. A non-blank invitation code is checked with the server first, and step 2 opens only if
 * that check succeeds.
 */
package com.chaos.customer.module.login.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.WidgetAnimations;
import com.xw.repo.XEditText;

import common.state.store.AppStateStore;

import java.util.HashMap;
import java.util.Map;

public class FastRegisterStep1Activity extends BaseActivity {
    // analytics event names
    private static final String TRACK_REG_PHONE_START = "注册_手机号_开始 v1.11.00";
    private static final String TRACK_REG_3RD_START = "注册_第三方_开始 v1.11.00";
    private static final String TRACK_REG_PHONE_INPUT_EXIT = "注册_手机号输入_退出";
    private static final String TRACK_REG_PHONE_FILL = "注册_手机号码填写_时长";
    private static final String TRACK_REG_PROTOCOL = "注册_法律协议热区_点击";
    private static final String TRACK_REG_INVITATION_CODE = "注册_邀请码_点击v2.4.00";

    // common
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.top_bar)
    ImmerseGroup topBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;

    @BindView(R.id.content_cl)
    ConstraintLayout contentCl;

    // phone verify step
    @BindView(R.id.subtitle_login_psw_tv)
    TextView subtitleLoginPswTv;
    @BindView(R.id.title_login_psw_tv)
    TextView titleLoginPswTv;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    @BindView(R.id.region_no_tv)
    TextView regionNoTv;
    @BindView(R.id.region_bottom_tv)
    View regionBottomTv;
    @BindView(R.id.register_no_iv)
    ImageView registerNoIv;
    @BindView(R.id.register_no_etv)
    XEditText registerNoEtv;
    @BindView(R.id.register_no_bottom_v)
    View registerNoBottomV;
    @BindView(R.id.pure_close_iv)
    ImageView pureCloseIv;
    @BindView(R.id.check_ll)
    LinearLayout checkLl;
    @BindView(R.id.protocol_check)
    CheckBox protocolCheck;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.protocol_ll)
    LinearLayout protocolLl;
    @BindView(R.id.hint_invitation_code_tv)
    TextView hintInvitationCodeTv;
    @BindView(R.id.invite_code_tv)
    EditText inviteCodeTv;
    @BindView(R.id.invite_code_clear_iv)
    ImageView inviteCodeClearIv;
    @BindView(R.id.invitation_bottom_v)
    View invitationBottomV;


    /**
     * Key shared by AnalyticsUtils.startTimer in the phone watcher and getElapsedTime in
     * goToStep2; both must use the same string for the duration to be measured.
     */
    String phoneFillEvent = "PHONE_FILL";
    /**
     * Mode read from the intent in onCreate; applyModeScene and trackEvent branch on it, and only
     * 0x00A1 and 0x00A2 change the screen.
     */
    int modeScene;

    @Override
    public void onBackPressed() {
        // The exit event is sent only while the keyboard is not showing; normal back handling runs
        // either way.
        if (!KeyboardUtils.isKeyboardActive(context)) {
            trackEvent(TRACK_REG_PHONE_INPUT_EXIT, "");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_step_1);
        ActivityStacks.activitiesD.add(this);
        ActivityStacks.activitiesE.add(this);
        ButterKnife.bind(this);
        // startWithModeScene supplies this extra and startWithPhone does not, so the phone path
        // falls back to 0x00A2.
        modeScene = getIntent().getIntExtra("modeScene", 0x00A2);
        titleTv.setVisibility(View.GONE);
        titleMenuTv.setText(getString(R.string.login_protocol_quick_login_btn));
        titleMenuTv.setTextColor(getResources().getColor(R.color.green_1100));
        topBar.setBackground(null);

        initImmersion();
        initSubmitButton();
        initListeners();
        KeyboardUtils.showKeyboardDelayed(registerNoEtv);
        // Runs after initListeners so that the prefilled phone text passes through the phone
        // watcher, which applies the grouping pattern.
        applyModeScene();
    }


    private void applyModeScene() {
        // Only startWithPhone puts this extra. The number travels as an int, so it is turned back
        // into text before filling the field, and the clear icon and submit state are then
        // refreshed directly.
        if (getIntent().hasExtra("phone")) {
            String phone = "" + getIntent().getIntExtra("phone", 0);
            registerNoEtv.setText(phone);
            registerNoEtv.setSelection(phone.length());
            setClearIconVisible(ValidateUtils.isNotEmpty(getPhoneText()));
            updateSubmitEnabled(isPhoneValid());
        }
        switch (modeScene) {
            // This mode loads the wechat image into the phone icon, hides the menu, swaps the
            // title texts, and hides the invitation field together with its hint, clear icon and
            // divider.
            case 0x00A1:
                ImageLoader.INSTANCE.loadResourceImageIfVisible(registerNoIv, R.mipmap.login_wechat_ic);
                titleMenuTv.setVisibility(View.GONE);
                titleLoginPswTv.setText(getString(R.string.bind_wechat_phone));
                subtitleLoginPswTv.setText(getString(R.string.wechat_psw_login_subtitle));
                AnalyticsUtils.onEvent(context, TRACK_REG_3RD_START);
                inviteCodeTv.setVisibility(View.GONE);
                invitationBottomV.setVisibility(View.GONE);
                hintInvitationCodeTv.setVisibility(View.GONE);
                inviteCodeClearIv.setVisibility(View.GONE);
                break;
            // The default mode shows the globe image and the customer-service menu.
            case 0x00A2:
                ImageLoader.INSTANCE.loadResourceImageIfVisible(registerNoIv, R.mipmap.globe);
                titleMenuTv.setVisibility(View.VISIBLE);
                AnalyticsUtils.onEvent(context, TRACK_REG_PHONE_START);
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        inviteCodeTv.setOnFocusChangeListener((v, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, invitationBottomV);
        });

        // On gaining focus the invitation event is logged; on any focus change the divider is
        // restyled, and the clear icon shows only while the field is focused with non-blank
        // trimmed text.
        inviteCodeTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                AnalyticsUtils.onEvent(context, TRACK_REG_INVITATION_CODE);
            }
            ViewUtils.setDividerStyle(hasFocus, invitationBottomV);
            String invitationCode = inviteCodeTv.getText().toString().trim();
            if (ValidateUtils.isNotEmpty(invitationCode) && hasFocus) {
                inviteCodeClearIv.setVisibility(View.VISIBLE);
            } else {
                inviteCodeClearIv.setVisibility(View.GONE);
            }
        });
        inviteCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener, typing shows the clear icon whenever the text is
                // non-empty, regardless of focus.
                if (ValidateUtils.isNotEmpty(s.toString())) {
                    inviteCodeClearIv.setVisibility(View.VISIBLE);
                } else {
                    inviteCodeClearIv.setVisibility(View.GONE);
                }
            }
        });
        registerNoEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means the first character was just typed into an empty field, so the
                // fill timer restarts each time the field is emptied and typed into again.
                if (s.length() == 1) {
                    AnalyticsUtils.startTimer(phoneFillEvent);
                }
                String account = s.toString().trim();
                // Numbers starting with 0 are grouped as 3-3-4 digits with spaces, and others as
                // 2-3-4; the pattern is re-chosen on every edit, so deleting the leading 0
                // switches the grouping.
                if (account.startsWith("0")) {
                    registerNoEtv.setPattern(new int[]{3, 3, 4}, " ");
                } else {
                    registerNoEtv.setPattern(new int[]{2, 3, 4}, " ");
                }
                setClearIconVisible(ValidateUtils.isNotEmpty(getPhoneText()));
                // Submit stays enabled only while ValidateUtils accepts the trimmed phone text.
                updateSubmitEnabled(isPhoneValid());
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppStateStore.log(dm);
        // The offset is -80 when the screen is shorter than 667 dp and 0 otherwise. At density 2.0
        // the threshold is 1334 px, so a screen 1280 px tall gets -80 and one 1920 px tall gets 0.
        contentOffset = dm.density * 667f > dm.heightPixels ? -80f : 0f;
        // Gaining focus collapses the content by contentOffset and fades the icon; losing focus
        // hides the keyboard and restores them, which is also what onContentClick and onTouchEvent
        // set off by clearing focus.
        registerNoEtv.setOnXFocusChangeListener((v, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, registerNoBottomV);
            setClearIconVisible(hasFocus && ValidateUtils.isNotEmpty(getPhoneText()));
            if (hasFocus) {
                WidgetAnimations.collapseAndFade(context, contentCl, registerNoIv, contentOffset);
            } else {
                KeyboardUtils.hideKeyboard(registerNoEtv);
                WidgetAnimations.expandAndShow(context, contentCl, registerNoIv);
            }
        });
    }

    private void initSubmitButton() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                KeyboardUtils.hideKeyboardInActivity(FastRegisterStep1Activity.this);
                // The agreement box is checked before anything else; if it is not ticked, only a
                // snackbar appears and no request is sent.
                if (!protocolCheck.isChecked()) {
                    SnackbarUtils.showSnack(titleTv, getString(R.string.please_agree_to_agreement));
                    return;
                }
                String invitationCode = inviteCodeTv.getText().toString().trim();
                // A blank code skips the server check; a non-blank one reaches step 2 only after
                // the check succeeds.
                if (!TextUtils.isEmpty(invitationCode)) {
                    checkInvitationCode();
                } else {
                    goToStep2();
                }
            }

            @Override
            public void onContentClick() {
                registerNoEtv.clearFocus();
            }
        });
        reactive.getSubmitTv().setText(R.string.register);
        // Sets the initial enabled state, because the phone watcher has not yet run for the empty
        // field.
        updateSubmitEnabled(isPhoneValid());
    }

    /**
     * Posts the trimmed code to the invitation check endpoint while showing loading. Both
     * callbacks hide loading; success continues to step 2, while an error shows the server message
     * in a dialog with a confirm button and keeps the user on this screen.
     */
    private void checkInvitationCode() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("invitationCode", inviteCodeTv.getText().toString().trim());
        ApiManager.INSTANCE.sendPost("usercenter/invitation/info/check.do",
                params, new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<Object> response) {
                        hideLoading();
                        goToStep2();
                    }

                    @Override
                    public void handleError(String code, String msg) {
                        super.handleError(code, msg);
                        hideLoading();
                        DialogHelper.showTitledDialog((Context) FastRegisterStep1Activity.this.context, msg, "",
                                getString(R.string.dialog_confirm), new DialogHelper.ConfirmCancelListener());
                    }
                });
    }

    private void goToStep2() {
        // Reports the fill duration from the timer the phone watcher started, then passes the
        // normalized phone, the mode and the trimmed invitation code, which may be empty, to step
        // 2.
        trackEvent(TRACK_REG_PHONE_FILL, "" + AnalyticsUtils.getElapsedTime(phoneFillEvent));
        String invitationCode = inviteCodeTv.getText().toString().trim();
        FastRegisterStep2Activity.start(context, PhoneUtils.normalizePhone(getPhoneText()), modeScene, invitationCode);
    }

    @OnClick({R.id.back_iv,
            R.id.title_menu_tv,
            R.id.pure_close_iv,
            R.id.protocol_tv,
            R.id.check_ll,
            R.id.invite_code_clear_iv,
            R.id.hint_invitation_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                KeyboardUtils.hideKeyboardInActivity(FastRegisterStep1Activity.this);
                onBackPressed();
                break;
            case R.id.title_menu_tv: // call customer service
                DialogHelper.showTitledDialog(context, "012 345 6789",
                        getString(R.string.login_contact_customer_service),
                        getString(R.string.call), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                // Confirming calls at once if CALL_PHONE is already granted;
                                // otherwise it requests the permission with request code 1, which
                                // onRequestPermissionsResult handles.
                                if (ContextCompat.checkSelfPermission(FastRegisterStep1Activity.this.context,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //权限还没有授予，需要在这里写申请权限的代码
                                    ActivityCompat.requestPermissions(FastRegisterStep1Activity.this,
                                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                                } else {
                                    // 直接调起系统拨号服务
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + "0123456789"));
                                    startActivity(intent);
                                }
                            }
                        });
                break;
            case R.id.check_ll:
                // The whole row toggles the checkbox, so a tap on the text beside the box counts
                // as well.
                protocolCheck.setChecked(!protocolCheck.isChecked());
                break;
            case R.id.pure_close_iv:
                // Clearing the field fires the phone watcher, which then hides the clear icon and
                // disables submit.
                registerNoEtv.setTextEx("");
                break;
            case R.id.protocol_tv:
                trackEvent(TRACK_REG_PROTOCOL, "");
                WebViewActivity.start(context, "app-h5/user/agreement/detail?id=01",
                        getString(R.string.login_read_and_agree_register_protocol));
                break;
            case R.id.invite_code_clear_iv:
                inviteCodeTv.setText("");
                break;
            case R.id.hint_invitation_code_tv:
                DialogHelper.showBottomMessage(context, getString(R.string.invitation_code_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while any view has focus clears all focus and hides
        // the keyboard, and hideKeyboardInActivity's result decides whether the event is consumed;
        // default handling runs only when nothing has focus.
        if (getCurrentFocus() != null) {
            registerNoEtv.clearFocus();
            KeyboardUtils.hideKeyboard(registerNoEtv);
            ViewUtils.clearAllFocus(context);
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens the screen in the given mode without a phone extra.
     */
    public static void startWithModeScene(Context context, int modeScene) {
        Intent intent = new Intent(context, FastRegisterStep1Activity.class);
        intent.putExtra("modeScene", modeScene);
        context.startActivity(intent);
    }

    /**
     * Prefills the phone through applyModeScene; the number is sent as an int extra.
     */
    public static void startWithPhone(Context context, int phone) {
        Intent intent = new Intent(context, FastRegisterStep1Activity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Trimmed text from getTextEx; used for validation, clear-icon visibility, the exit event and
     * the value passed to step 2.
     */
    String getPhoneText() {
        return registerNoEtv.getTextEx().trim();
    }

    boolean isPhoneValid() {
        return ValidateUtils.isValidLocalPhone(getPhoneText());
    }

    /**
     * Vertical offset computed in initListeners and passed to the collapse animation when the
     * phone field gains focus.
     */
    float contentOffset;

    void setClearIconVisible(boolean visible) {
        if (visible) {
            pureCloseIv.setVisibility(View.VISIBLE);
        } else {
            pureCloseIv.setVisibility(View.GONE);
        }
    }

    void updateSubmitEnabled(boolean enabled) {
        if (enabled) {
            reactive.getSubmitTv().setEnabled(true);
        } else {
            reactive.getSubmitTv().setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made from the customer-service dialog.
        if (requestCode == 1) {
            // After a grant the permission is checked once more before the call starts, and the
            // method returns quietly if it is still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许权限，拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + "0123456789"));
                //Context#checkSelfPermission
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else { // no permission, not ask now
                // After a denial, the settings dialog appears only when
                // shouldShowRequestPermissionRationale returns false; its confirm button opens
                // this app's details page in system settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    DialogHelper.showTitledDialog(context, getString(R.string.call_phone_permission),
                            getString(R.string.login_contact_customer_service),
                            getString(R.string.dialog_confirm), new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            });
                }
            }
        }
    }

    /**
     * Routes an analytics event by name. info is used only by the fill-duration event, and names
     * outside the listed cases, including the invitation-code event, are ignored.
     */
    void trackEvent(String code, String info) {
        switch (code) {
            case TRACK_REG_PHONE_START:
                AnalyticsUtils.onEvent(context, code);
                break;
            case TRACK_REG_3RD_START:
                AnalyticsUtils.onEvent(context, code);
                break;
            case TRACK_REG_PHONE_INPUT_EXIT:
                String type;
                // The exit event carries a registration type chosen by mode, where 0x00A1 gets one
                // type and every other mode gets the other, plus whether the phone field is
                // filled.
                if (0x00A1 == modeScene) {
                    type = "第三方注册";
                } else {
                    type = "手机号注册";
                }

                Map regPhoneInputParams = new HashMap<>();
                String phoneFill = ValidateUtils.isNotEmpty(getPhoneText()) ? "手机号已填" : "手机号未填";
                regPhoneInputParams.put("信息完整性", phoneFill);
                AnalyticsUtils.onEvent(context, code, type, regPhoneInputParams);
                break;
            case TRACK_REG_PHONE_FILL:
                AnalyticsUtils.onEvent(context, code, info);
                break;
            case TRACK_REG_PROTOCOL:
                AnalyticsUtils.onEvent(context, code);
                break;
            default:
                break;
        }
    }
}
