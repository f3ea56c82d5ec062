/*
 * Shows the signed-in user's payment code as a QR code and a barcode, and lets the user open or
 * close the payment-code service. On creation, decideMode picks a status from the network state,
 * the stored status and a server query; applyModeView turns that status into visible views and
 * into the mode string that decides what the main button does. While the status is "10", a
 * one-minute timer renders a fresh code, or the stored code when offline. Each fetched code starts
 * a two-second timer that polls its payment result. Both timers are stopped in onStop and
 * onDestroy, and the status is saved to UserPrefs so the next launch can skip the server query.
 */
package com.chaos.customer.module.home.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.network.NetworkUtils;
import com.chaos.customer.module.home.event.CodeRefreshEvent;
import com.chaos.customer.module.home.event.UserLinkCodeBean;
import com.chaos.customer.module.mine.bean.AuthentPay;
import com.chaos.customer.module.mine.ui.PaymentPswResetActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.PayCodeUtils;
import com.chaos.customer.utils.Prefs;
import com.chaos.customer.utils.ScreenUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.PasswordWidget;
import com.chaos.customer.widget.UniversalShadowView;
import com.chaos.customer.widget.WidgetAnimations;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PaymentCodeActivity extends BaseActivity {

    /**
     * Views are bound by raw resource ids through ButterKnife in onCreate; a required binding
     * whose id is absent from the inflated layout makes ButterKnife throw.
     */
    @BindView(2131296992)
    ImageView menuTv;
    @BindView(2131297199)
    ImageView qrLogoIv;
    @BindView(2131297135)
    TextView paymentCodeTv;
    @BindView(2131296440)
    TextView bottomDesTv;
    @BindView(2131296548)
    TextView collectionCodeTv;
    @BindView(2131297555)
    TextView titleTv;
    @BindView(2131297096)
    TextView openBtn;
    @BindView(2131296611)
    UniversalShadowView coverCl;
    @BindView(2131296776)
    TextView hintDesTv;
    @BindView(2131297482)
    TextView tagProtocolTv;
    @BindView(2131297316)
    View shadowMaskV;
    @BindView(2131296593)
    TextView contentProtocolTv;
    @BindView(2131297303)
    TextView securityTv;
    @BindView(2131297263)
    ConstraintLayout rootLayout;
    @BindView(2131296536)
    UniversalShadowView codeContainerRl;
    /**
     * Overlay shown while the barcode is expanded; expandCode gives it swapped screen dimensions
     * and rotates it, and collapseCode hides it when its fade ends.
     */
    @BindView(2131297137)
    ConstraintLayout paymentShowCover;
    @BindView(2131296395)
    ImageView barCodeIv;
    /**
     * Full-screen landscape barcode layout; onCreate sizes and rotates it once, then it is only
     * faded in and out.
     */
    @BindView(2131296396)
    ConstraintLayout barCodeLayout;
    @BindView(2131297562)
    ImmerseRelativeLayout topBar;
    @BindView(2131297195)
    ImageView qrCodeIv;
    @BindView(2131296908)
    ImageView layoutBarIv;
    @BindView(2131296909)
    TextView layoutBarTv;

    /**
     * Kept so anonymous callbacks and timer tasks can use the activity as a Context.
     */
    PaymentCodeActivity activity = this;
    /**
     * Last code passed to showPayCode; it is sent to CodeShowActivity when the QR image is tapped.
     */
    String codeContent;
    /**
     * True between expandCode and collapseCode; the back button and the barcode taps check it to
     * decide whether to collapse.
     */
    boolean codeExpanded = false;
    /**
     * Last status given to applyModeView, starting empty; onResume restarts polling only when it
     * is "10", and onStop saves it.
     */
    String paymentCodeStatus = "";
    /**
     * Set when the QR screen is launched so that the next onResume clears it instead of restarting
     * polling.
     */
    boolean qrOpened = false;
    /**
     * Set in onCreate so the first onResume does not start polling again; applyModeView("10")
     * already starts it.
     */
    boolean initialLoad = false;
    /**
     * Optional coupon number from the launch bundle; when present it is sent with each code
     * request, and offline it stops the stored code from being shown.
     */
    String couponNo;
    /**
     * Chooses the main button's action: "modeGenerateCode" fetches a code,
     * "modeQueryBusinessStatus" re-queries the service status, and any other value, such as
     * "modeOpenBusiness" or the initial empty string, opens the password dialog.
     */
    String mode = "";
    Timer pollTimer;
    TimerTask pollTask;
    /**
     * Code from the last successful fetch; the payment-query task reads this field on each run, so
     * it always queries the newest code.
     */
    String payCode;
    Timer payQueryTimer;
    TimerTask payQueryTask;
    Bundle intentBundle;
    /**
     * These offsets and scales are computed by expandCode and reused by collapseCode to undo the
     * same transforms, so they must be set by an expand before any collapse.
     */
    float securityDy;
    float securityDx;
    float barCodeScaleY;
    float barCodeScaleX;
    float barCodeDy;
    float barCodeDx;

    /**
     * Setting this mode means a failed fetch's retry button re-queries the service status, because
     * applyModeView("0x11") leaves the mode unchanged.
     */
    private void fetchPayCode() {
        mode = "modeQueryBusinessStatus";
        // The extras map is cleared first so that no key from an earlier request is sent; couponNo
        // is added only when it is non-empty.
        extras.clear();
        if (ValidateUtils.isNotEmpty(couponNo)) {
            extras.put("couponNo", couponNo);
        }
        ApiManager.INSTANCE.sendRequest("basic-code-service/code/pay/online/create", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                AuthentPay authentPay = JsonUtils.fromJson(result, AuthentPay.class);
                // If the body does not parse, the method returns quietly, and the previous code
                // and payment query stay in place.
                if (!ValidateUtils.isNotNull(authentPay)) {
                    return;
                }
                showPayCode(authentPay.getPayCode());
                // payCode is assigned before startPayQuery because the query task reads the field
                // when it runs, and its first run has zero delay.
                payCode = authentPay.getPayCode();
                startPayQuery();
            }

            @Override
            public void onError(String error) {
                applyModeView("0x11", error);
            }
        });
    }

    private void queryBusinessStatus() {
        mode = "modeQueryBusinessStatus";
        showDefaultLoading();
        // businessType 12 is the same value used by the open and close requests.
        extras.put("businessType", 12);
        ApiManager.INSTANCE.sendRequest("biz-codepayment-service/trade/user/business/query", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                AuthentPay authentPay = JsonUtils.fromJson(result, AuthentPay.class);
                if (!ValidateUtils.isNotNull(authentPay)) {
                    return;
                }
                // The link code is stored only when both the auth key and the payer token are
                // non-empty; decideMode's offline branch relies on this stored entry.
                if (ValidateUtils.isNotEmpty(authentPay.getAuthKey()) && ValidateUtils.isNotEmpty(authentPay.getPayerUsrToken())) {
                    PayCodeUtils.saveUserLinkCode(authentPay.getAuthKey(), authentPay.getPayerUsrToken());
                }
                // The server's business-open value is passed straight to applyModeView. "10", "11"
                // and "12" change the views; any other value is only recorded as the status.
                showStatus(authentPay.getBusinessOpen());
            }

            @Override
            public void onError(String error) {
                hideLoading();
                applyModeView("0x11", error);
            }
        });
    }

    private void decideMode() {
        // Offline example: if two link codes are stored and one has the current login name,
        // hasCode becomes true. With an empty couponNo the code is shown, and polling then renders
        // the stored code.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            // Offline: the code can only be shown when a link code is stored for this user
            boolean hasCode = false;
            for (UserLinkCodeBean bean : UserPrefs.getUserLinkCodes()) {
                if (bean.getLoginName().equals(UserPrefs.getLoginBean().getLoginName())) {
                    hasCode = true;
                }
            }
            if (hasCode && !ValidateUtils.isNotEmpty(couponNo)) {
                showStatus("10");
                return;
            } else {
                // The mode is set so that the retry button on the offline error re-queries the
                // status once the device is back online.
                mode = "modeQueryBusinessStatus";
                applyModeView("0x11", getString(2131755684));
                return;
            }
        }

        // A stored "10" shows the code with no server round trip. A stored "11" shows the closed
        // state and also sends a silent close request that neither shows a spinner nor finishes
        // the screen. An empty or other value asks the server.
        switch (UserPrefs.getPaymentCodeStatus()) {
            case "10":
                showStatus(UserPrefs.getPaymentCodeStatus());
                return;
            case "11":
                showStatus(UserPrefs.getPaymentCodeStatus());
                closeBusiness(false, false);
                return;
            default:
                queryBusinessStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // While the barcode is expanded, back collapses it instead of leaving the screen.
        if (codeExpanded) {
            paymentShowCover.setVisibility(View.GONE);
            collapseCode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStacks.activities.add(this);
        // FLAG_SECURE keeps the window showing the payment code out of screenshots and screen
        // recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_payment_code);
        ButterKnife.bind(this);
        intentBundle = getIntent().getBundleExtra("bundle");
        if (ValidateUtils.isNotNull(intentBundle)) {
            couponNo = intentBundle.getString("couponNo", "");
        }
        // Set before decideMode so that the onResume right after creation does not start polling a
        // second time.
        initialLoad = true;
        titleTv.setText(R.string.payment_code_open);
        decideMode();
        // Width and height are swapped because the layout is rotated by 90 degrees below. The
        // offsets centre such a layout on the screen: on a 1080×2340 screen the halves are 540 and
        // 1170, so dx = -630 and dy = 630, which moves a centre at (1170, 540) to (540, 1170).
        ViewGroup.LayoutParams barCodeParams = barCodeLayout.getLayoutParams();
        barCodeParams.width = ScreenUtils.getScreenHeight(activity);
        barCodeParams.height = ScreenUtils.getScreenWidth(activity);
        barCodeLayout.setLayoutParams(barCodeParams);
        // Starts fully transparent and INVISIBLE; expandCode makes it visible and fades it in.
        barCodeLayout.setAlpha(0.0f);
        barCodeLayout.setVisibility(View.INVISIBLE);
        float screenHeight = (float) ScreenUtils.getScreenHeight(activity) / 2.0f;
        float screenWidth = (float) ScreenUtils.getScreenWidth(activity) / 2.0f;
        // Rotate the full-screen barcode layout into landscape
        WidgetAnimations.applyTransform(activity, barCodeLayout, 90.0f, screenWidth - screenHeight, screenHeight - screenWidth, 1.0f, 1.0f);
        com.bigkoo.convenientbanner.h.a_2.a(this, 220);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so that no task keeps touching this activity after it is
        // destroyed.
        stopPolling();
        stopPayQuery();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch on hashCode only matches "10", whose hash is 49 × 31 + 48 = 1567. For any
        // other status, onResume does nothing.
        int sw = -1;
        switch (paymentCodeStatus.hashCode()) {
            case 1567:
                if (paymentCodeStatus.equals("10")) {
                    sw = 0;
                }
                break;
        }
        if (sw != 0) {
            return;
        }
        // The first resume after creation, and the first resume after returning from the QR
        // screen, only clear the flags. Every other resume restarts polling, which fetches a code
        // at once.
        if (qrOpened || initialLoad) {
            initialLoad = false;
            qrOpened = false;
        } else {
            startPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The status is saved here as well, so the next launch's decideMode sees the latest value,
        // including a "11" set by finishAfterClose.
        UserPrefs.savePaymentCodeStatus(paymentCodeStatus);
        stopPolling();
        stopPayQuery();
    }

    @OnClick({2131296387, 2131296992, 2131297096, 2131296593, 2131297135, 2131296548, 2131296395, 2131297303, 2131297195, 2131296575, 2131296396})
    public void onViewClicked(View v) {
        // The intent and bundle are built on every click, but only the QR case uses them.
        Intent cashIntent = new Intent(activity, CodeShowActivity.class);
        Bundle cashBundle = new Bundle();
        switch (v.getId()) {
            case 2131296387:
                // A getVisibility value of 0 is View.VISIBLE, so this tap closes the cover when it
                // is shown and otherwise leaves the screen.
                if (paymentShowCover.getVisibility() == 0) {
                    paymentShowCover.setVisibility(View.GONE);
                    return;
                } else {
                    finish();
                    return;
                }

            // The small barcode and its masked text both toggle between the expanded and collapsed
            // views.
            case 2131296395:
            case 2131297303:
                if (codeExpanded) {
                    collapseCode();
                    break;
                } else {
                    expandCode();
                    break;
                }

            // Tapping the expanded layout only collapses it; collapseCode disables the layout
            // again when its fade ends.
            case 2131296396:
                if (codeExpanded) {
                    collapseCode();
                }
                break;

            case 2131296548:
                startActivityByClass(CodeScanActivity.class);
                break;

            case 2131296575:
                paymentShowCover.setVisibility(View.GONE);
                break;

            case 2131296593:
                WebViewActivity.start(activity, "app-h5/user/agreement/detail?id=02", getString(R.string.tag_protocol));
                break;

            case 2131296992: {
                // The first choice restarts polling, which fetches a new code at once. The second
                // asks for confirmation before closing the service. The third opens the agreement
                // page.
                DialogHelper.showThreeButtonDialog(activity, getString(R.string.close_business), getString(R.string.tips), getString(R.string.confirm_close), new DialogHelper.TripleChoiceListener() {
                    @Override
                    public void onFirstClick() {
                        startPolling();
                    }

                    @Override
                    public void onSecondClick() {
                        DialogHelper.showTitledDialog((Context) activity, getString(R.string.not_close_business), getString(R.string.close_notice), getString(R.string.close_business), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                // Online, the close request shows a spinner and finishes the
                                // screen on success. Offline, only the local status and the stored
                                // link code are cleared before finishing.
                                if (NetworkUtils.isNetworkConnected(activity)) {
                                    closeBusiness(true, true);
                                } else {
                                    finishAfterClose(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onThirdClick() {
                        WebViewActivity.start(activity, "app-h5/user/agreement/detail?id=06", getString(R.string.confirm_close));
                    }
                });
                break;
            }

            case 2131297096: {
                // The mode values come from fetchPayCode, queryBusinessStatus, decideMode,
                // applyModeView and the open request below.
                switch (mode) {
                    case "modeGenerateCode":
                        fetchPayCode();
                        break;

                    case "modeQueryBusinessStatus":
                        queryBusinessStatus();
                        break;

                    default: {
                        // Opening needs the server, so offline this shows the error with a retry
                        // button and no dialog.
                        if (!NetworkUtils.isNetworkConnected(activity)) {
                            applyModeView("0x11", getString(2131755684));
                            return;
                        }
                        View openView = View.inflate(activity, R.layout.item_open, null);
                        View dialogContainer = openView.findViewById(R.id.layout_dialog);
                        ImageView closeIcon = (ImageView) openView.findViewById(R.id.close_iv);
                        TextView titleTv = (TextView) openView.findViewById(R.id.title_tv);
                        titleTv.setText(getString(R.string.security_notice));
                        final PasswordWidget passwordWidget = (PasswordWidget) openView.findViewById(R.id.password_et);
                        passwordWidget.setSubtitle(getString(R.string.enter_account_password));
                        final Dialog dialog = DialogHelper.showViewDialog(activity, openView, true, true, R.style.NoticeDialogStyle, 80);
                        Window dialogWindow = dialog.getWindow();
                        // The dialog has its own window, so FLAG_SECURE must be set on it too to
                        // keep the password entry out of captures.
                        if (dialogWindow != null) {
                            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                        passwordWidget.setKeyFullListener(new PasswordWidget.OnKeyFullListener() {
                            @Override
                            public void onKeyFull(final String psw) {
                                showDefaultLoading();
                                SessionKeyHelper.fetchSessionKeyForLogin(new SessionKeyHelper.SessionKeyCallback() {
                                    @Override
                                    public void onSuccess(List<String> sessionKeyData) {
                                        Map<String, Object> params = new HashMap();
                                        params.put("businessType", 12);
                                        params.put("index", sessionKeyData.get(0));
                                        params.put("password", SessionKeyHelper.encryptPassword(sessionKeyData, psw));
                                        // The mode is set before the request, so if the default
                                        // error branch shows a retry button, it opens this
                                        // password dialog again.
                                        mode = "modeOpenBusiness";
                                        ApiManager.INSTANCE.sendPost("biz-codepayment-service/trade/user/business/create", params, new ApiResponseCallback<ApiSucResult<AuthentPay>>(ApiSucResult.class) {
                                            @Override
                                            public void handleData(ApiSucResult<AuthentPay> result) {
                                                hideLoading();
                                                dialog.dismiss();
                                                // Status "10" is applied before the link code is
                                                // saved, so polling starts even if the response
                                                // carries no data.
                                                showStatus("10");
                                                AuthentPay authPay = result.getData();
                                                if (ValidateUtils.isNotNull(authPay)) {
                                                    PayCodeUtils.saveUserLinkCode(authPay.getAuthKey(), authPay.getPayerUsrToken());
                                                    LogUtils.logTagged("onViewClicked", "savePayCodeSecretKey");
                                                }
                                            }

                                            @Override
                                            public void handleError(String errorCode, String errorMessage) {
                                                super.handleError(errorCode, errorMessage);
                                                hideLoading();
                                                // "V1087" and "V1007" keep the password dialog open
                                                // and clear the input for another try, and "V1007"
                                                // also offers the reset screen. Any other error
                                                // closes the dialog and shows the message with a
                                                // retry button.
                                                switch (errorCode) {
                                                    case "V1087":
                                                        DialogHelper.showTitledDialog((Context) activity, errorMessage, "", activity.getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                                                            @Override
                                                            public void onConfirmClick() {
                                                                super.onConfirmClick();
                                                                passwordWidget.clear();
                                                            }
                                                        });
                                                        break;

                                                    case "V1007":
                                                        DialogHelper.showTitledDialog((Context) activity, errorMessage, activity.getString(2131755322), activity.getString(R.string.reset_now), new DialogHelper.ConfirmCancelListener() {
                                                            @Override
                                                            public void onExtraClick() {
                                                                super.onExtraClick();
                                                                // The reset screen is started from whichever
                                                                // activity is on top when the user chooses it.
                                                                if (ValidateUtils.isNotNull(MainApplication.getTopActivity())) {
                                                                    MainApplication.getTopActivity().startActivityByClass(PaymentPswResetActivity.class);
                                                                }
                                                            }

                                                            @Override
                                                            public void onConfirmClick() {
                                                                super.onConfirmClick();
                                                                passwordWidget.clear();
                                                            }
                                                        });
                                                        break;

                                                    default:
                                                        dialog.dismiss();
                                                        applyModeView("0x11", errorMessage);
                                                        break;
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String code) {
                                        hideLoading();
                                        dialog.dismiss();
                                        DialogHelper.showTitledDialog((Context) activity, code, "", getString(2131755022), new DialogHelper.ConfirmCancelListener());
                                    }
                                }, UserPrefs.getLoginBean().getLoginName());
                            }
                        });
                        // Both the close icon and a click on the inflated root view dismiss the
                        // dialog.
                        closeIcon.setOnClickListener(view -> dialog.dismiss());
                        openView.setOnClickListener(view -> dialog.dismiss());
                        break;
                    }
                }
                break;
            }

            case 2131297195: {
                // This flag stops the next onResume from restarting polling after the user returns
                // from the QR screen.
                qrOpened = true;
                cashBundle.putString("codeinfo", codeContent);
                cashBundle.putString("mode", "qr");
                cashBundle.putString("mode", "qr");
                cashIntent.putExtra("bundle", cashBundle);
                // The transition names must match the ones used by CodeShowActivity for the
                // shared-element animation to pair the QR image and the logo.
                Pair<View, String> qrPair = new Pair<>(qrCodeIv, "qrcodeiv");
                Pair<View, String> logoPair = new Pair<>(qrLogoIv, "qrcodelogo");

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) activity, qrPair, logoPair);
                activity.startActivity(cashIntent, options.toBundle());
                break;
            }

            default:
                break;
        }
    }

    void collapseCode() {

        this.closeWithoutAnimation();
        this.codeExpanded = false;
        // This undoes expandCode's transforms using the offsets stored by the last expand. The
        // fade-out then runs for 300 ms.
        WidgetAnimations.resetTransform(activity, barCodeIv, 90.0F, barCodeDx, barCodeDy, barCodeScaleX, barCodeScaleY);
        WidgetAnimations.resetTransform(activity, securityTv, 90.0F, securityDx, securityDy, 1.0F, 1.0F);
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(barCodeLayout, "alpha", new float[]{1.0F, 0.0F});

        bgAnimator.setDuration(300L);
        bgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PaymentCodeActivity.this.paymentShowCover.setVisibility(View.GONE);
                PaymentCodeActivity.this.barCodeLayout.setVisibility(View.INVISIBLE);
                PaymentCodeActivity.this.barCodeLayout.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                PaymentCodeActivity.this.layoutBarTv.setVisibility(View.INVISIBLE);
                PaymentCodeActivity.this.securityTv.setVisibility(View.VISIBLE);
            }
        });
        bgAnimator.start();
    }

    void expandCode() {
        this.codeExpanded = true;
        this.openWithoutAnimation();
        // The cover gets swapped screen dimensions and the same centring rotation as onCreate
        // applies to the barcode layout.
        ViewGroup.LayoutParams coverParams = paymentShowCover.getLayoutParams();
        coverParams.width = ScreenUtils.getScreenHeight(activity);
        coverParams.height = ScreenUtils.getScreenWidth(activity);
        paymentShowCover.setLayoutParams(coverParams);
        paymentShowCover.setVisibility(View.VISIBLE);
        float screenHeight = (float) ScreenUtils.getScreenHeight(activity) / 2.0F;
        float screenWidth = (float) ScreenUtils.getScreenWidth(activity) / 2.0F;
        WidgetAnimations.applyTransform(activity, paymentShowCover, 90.0F, screenWidth - screenHeight, screenHeight - screenWidth, 1.0F, 1.0F);

        // Move and scale the small barcode onto the rotated large one
        float barCodeCenterX = barCodeIv.getX() + (float) barCodeIv.getWidth() / 2.0F;
        float barCodeCenterY = barCodeIv.getY() + (float) barCodeIv.getHeight() / 2.0F;
        float targetCenterX = layoutBarIv.getX() + (float) layoutBarIv.getWidth() / 2.0F;
        float targetCenterY = layoutBarIv.getY() + (float) layoutBarIv.getHeight() / 2.0F;

        this.barCodeDx = (float) ScreenUtils.getScreenWidth(activity) - targetCenterY - barCodeCenterX;
        this.barCodeDy = targetCenterX - barCodeCenterY;
        // The scales are size ratios. A 600-pixel target width over a 300-pixel barcode width
        // gives barCodeScaleX = 2.
        this.barCodeScaleY = (float) layoutBarIv.getHeight() / (float) barCodeIv.getHeight();
        this.barCodeScaleX = (float) layoutBarIv.getWidth() / (float) barCodeIv.getWidth();
        WidgetAnimations.applyTransform(activity, barCodeIv, 90.0F, this.barCodeDx, this.barCodeDy, this.barCodeScaleX, this.barCodeScaleY);
        float securityTvCenterX = securityTv.getX() + (float) securityTv.getWidth() / 2.0F;
        float securityTvCenterY = securityTv.getY() + (float) securityTv.getHeight() / 2.0F;
        float securityTargetCenterX = layoutBarTv.getX() + (float) layoutBarTv.getWidth() / 2.0F;
        float securityTargetCenterY = layoutBarTv.getY() + (float) layoutBarTv.getHeight() / 2.0F;
        // The masked text uses the same mapping onto the large text, without scaling.
        this.securityDx = (float) ScreenUtils.getScreenWidth(activity) - securityTargetCenterY - securityTvCenterX;
        this.securityDy = securityTargetCenterX - securityTvCenterY;
        WidgetAnimations.applyTransform(activity, securityTv, 90.0F, this.securityDx, this.securityDy, 1.0F, 1.0F);

        // The layout must be VISIBLE before its alpha animation, or the fade-in would not show.
        this.barCodeLayout.setVisibility(View.VISIBLE);
        ObjectAnimator bgAnimatorx = ObjectAnimator.ofFloat(this.barCodeLayout, "alpha", new float[]{0.0F, 1.0F});
        bgAnimatorx.setDuration(300L);
        bgAnimatorx.start();
        bgAnimatorx.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PaymentCodeActivity.this.securityTv.setVisibility(View.INVISIBLE);
                PaymentCodeActivity.this.layoutBarTv.setVisibility(View.VISIBLE);
                PaymentCodeActivity.this.barCodeLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    // Refreshes the pay code every minute; offline the locally stored code is shown
    void startPolling() {
        // stopPolling cancels the old timer and sets it to null, so the null check always passes
        // and a new timer and task are built; a cancelled Timer cannot schedule again. Each task
        // runs on the timer's own thread, which is why showPayCode posts its work to the UI
        // thread.
        stopPolling();
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        fetchPayCode();
                    } else {
                        String code = PayCodeUtils.getPayCodeByLogin(UserPrefs.getLoginBean().getLoginName());
                        showPayCode(code);
                    }
                }
            };
        }
        // With zero delay, the first refresh happens at once, and then every 60000 ms.
        pollTimer.schedule(pollTask, 0L, 60000L);
    }

    // Polls the payment result of the current code every two seconds
    void startPayQuery() {
        // This is the same restart pattern as startPolling. Runs are skipped while offline or
        // logged out, and each run queries whatever payCode holds at that moment.
        stopPayQuery();
        if (payQueryTimer == null) {
            payQueryTimer = new Timer();
            payQueryTask = new TimerTask() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkConnected(activity) && UserPrefs.isLoggedIn()) {
                        queryPaymentStatus(payCode);
                    }
                }
            };
            payQueryTimer.schedule(payQueryTask, 0L, 2000L);
        }
    }

    void stopPayQuery() {
        if (payQueryTimer != null) {
            // Cancelling stops further runs, and setting the field to null lets startPayQuery
            // build a new timer.
            payQueryTimer.cancel();
            payQueryTimer = null;
        }
    }

    void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * The bundle is stored under the key "bundle", which onCreate reads to get couponNo.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PaymentCodeActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    // "10": code shown, "11"/"12": service not opened, "0x11": error message with retry
    void applyModeView(String status, String message) {
        // A null or empty status is ignored, and nothing is stored.
        if (!ValidateUtils.isNotEmpty(status)) return;
        switch (status) {
            case "11":
                // Both not-opened states set the open mode, so the main button shows the password
                // dialog. A fixed twenty-digit string is rendered in place of a real code.
                mode = "modeOpenBusiness";
                showPayCode("12345678901234567890");
                openBtn.setText(getString(2131755713));
                hintDesTv.setVisibility(View.VISIBLE);
                hintDesTv.setText(getString(2131755708));
                openBtn.setVisibility(View.VISIBLE);
                break;

            case "10":
                // This is the only status that starts polling; polling in turn fetches a code and
                // starts the payment query.
                mode = "modeGenerateCode";
                menuTv.setVisibility(View.VISIBLE);
                shadowMaskV.setVisibility(View.VISIBLE);
                coverCl.setVisibility(View.GONE);
                paymentCodeTv.setVisibility(View.VISIBLE);
                collectionCodeTv.setVisibility(View.VISIBLE);
                startPolling();
                break;

            case "0x11":
                // The error state keeps the current mode, so the retry button repeats whatever
                // action the caller set the mode for.
                hintDesTv.setText(message);
                hintDesTv.setVisibility(View.VISIBLE);
                openBtn.setText(getString(R.string.refresh_code));
                openBtn.setVisibility(View.VISIBLE);
                break;

            case "12":
                mode = "modeOpenBusiness";
                showPayCode("12345678901234567890");
                hintDesTv.setVisibility(View.VISIBLE);
                openBtn.setText(getString(R.string.open_payment_code));
                openBtn.setVisibility(View.VISIBLE);
                hintDesTv.setText(getString(2131755709));
                tagProtocolTv.setVisibility(View.VISIBLE);
                contentProtocolTv.setVisibility(View.VISIBLE);
                break;
        }

        // Every non-empty status, including ones no case handles, is kept in the field and saved
        // to prefs, where decideMode reads it on the next launch.
        paymentCodeStatus = status;
        UserPrefs.savePaymentCodeStatus(paymentCodeStatus);
    }

    void showPayCode(String code) {
        // codeContent is set on the calling thread at once; the bitmaps are built and set on the
        // UI thread.
        codeContent = code;
        runOnUiThread(() -> {
            Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(code, DensityUtils.dpToPx(activity, 175.0f));
            qrCodeIv.setImageBitmap(qrBitmap);
            // One barcode bitmap of 158×95 dp is shared by the small and the expanded image views.
            Bitmap barBitmap = QRCodeEncoder.syncEncodeBarcode(code, DensityUtils.dpToPx(activity, 158.0f), DensityUtils.dpToPx(activity, 95.0f), 0);
            barCodeIv.setImageBitmap(barBitmap);
            // The masked text needs a code of at least four characters and shows only the first
            // four.
            securityTv.setText(code.substring(0, 4) + " ****** " + getString(R.string.scan_to_pay));
            layoutBarIv.setImageBitmap(barBitmap);
            layoutBarTv.setText(SmsCodeUtil.formatCardNumber(code));
            // The new QR bitmap is posted to any EventBus subscribers, so open screens can show
            // the refreshed code.
            EventBus.getDefault().post(new CodeRefreshEvent(qrBitmap));
        });
    }

    public void queryPaymentStatus(String code) {
        // Nothing is sent when there is no code yet.
        if (!ValidateUtils.isNotEmpty(code)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentQrCode", code);
        ApiManager.INSTANCE.sendPost("biz-codepayment-service/trade/paycode/payment/query", params, new ApiResponseCallback<ApiSucResult<HashMap<String, Object>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, Object>> data) {
                // The "status" value is cast to Integer. Status 12 stops the two-second query and
                // hands the whole response, as JSON, to the payment-result handler in payment-code
                // cashier mode; any other status keeps the query running.
                int status = ((Integer) data.getData().get("status")).intValue();
                if (status == 12) {
                    stopPayQuery();
                    CustomerApi.handlePaymentResult(activity, JsonUtils.toJson(data), "cashierModePaymentCode", new CustomerApi.PaymentDialogCallback() {
                        @Override
                        public void onPrepareDialog() {
                        }

                        @Override
                        public void onDialogDismissed() {
                        }
                    });
                }
            }
        });
    }

    void showStatus(String status) {
        // Used wherever only a status, with no error message, needs to be applied.
        applyModeView(status, "");
    }

    void closeBusiness(boolean isLoading, boolean needToFinish) {
        // isLoading controls both the spinner and the error dialog, so decideMode's silent close
        // shows neither.
        if (isLoading) {
            showDefaultLoading();
        }
        extras.clear();
        extras.put("businessType", 12);
        ApiManager.INSTANCE.sendRequest("biz-codepayment-service/trade/user/business/close", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                // On success the local state is cleared as well; needToFinish decides whether the
                // screen closes.
                finishAfterClose(needToFinish);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                if (isLoading) {
                    DialogHelper.showTitledDialog((Context) activity, error, "", getString(2131755022), new DialogHelper.ConfirmCancelListener());
                }
            }
        });
    }

    void finishAfterClose(boolean needToFinish) {
        // The status is set to closed locally even without a server call, as in the offline close
        // path.
        paymentCodeStatus = "11";
        UserPrefs.savePaymentCodeStatus("11");
        if (needToFinish) {
            // finish() only schedules the close, so the link-code cleanup below still runs.
            finish();
        }

        List<UserLinkCodeBean> list = UserPrefs.getUserLinkCodes();
        // A null or empty list ends the method with nothing written.
        if (!ValidateUtils.isListNotEmpty(list)) return;

        // Drop the stored link code of the current user
        Iterator<UserLinkCodeBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            UserLinkCodeBean bean = iterator.next();
            if (bean.getLoginName().equals(UserPrefs.getLoginBean().getLoginName())) {
                iterator.remove();
                Prefs.putEncryptedString("UserLinkCodeBean", JsonUtils.toJson(list));
            }
        }
    }
}
