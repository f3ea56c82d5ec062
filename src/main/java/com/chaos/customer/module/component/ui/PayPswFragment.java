/*
 * Collects the payment password and submits the payment for the host PayActivity's voucher. When
 * the password widget fills, a session key is fetched, the password is encrypted with it, and
 * submitPayment posts the voucher number, key index and encrypted password. The response goes
 * either back to the merchant-app flow or through CustomerApi's result handling, and the host is
 * then finished unless a result dialog is still pending. The back view cancels through a listener
 * and logs an analytics event for some mode scenes.
 */
package com.chaos.customer.module.component.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.home.event.OrderCloseEvent;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.PasswordWidget;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class PayPswFragment extends BaseFragment {
    @BindView(R.id.back_igv)
    ImageView back_igv;
    @BindView(R.id.password_widget)
    PasswordWidget passwordWidget;
    Unbinder unbinder;
    private OnCancelListener cancelListener;
    /**
     * Mode scene copied from the host in initParams, "" when the host has none; it selects the
     * success path and which analytics events are logged.
     */
    private String mode;

    /**
     * Reset to false on each successful response and set to true by either result-dialog callback;
     * while true, onSuccess returns without finishing the host.
     */
    boolean paymentPending = false;

    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    /**
     * A failure while reading the mode is only logged. Each full password entry starts a new
     * session-key request and, on success, one payment submission.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initParams() {
        final PayActivity payActivity=(PayActivity) getActivity();
        try {
            mode = ((PayActivity) getActivity()).modeScene;
            mode = ValidateUtils.isNotEmpty(mode) ? mode : "";
        } catch (Exception e) {
            LogUtils.logError("Alex", e.toString());
        }
        // Loading stays shown until the session-key request answers, either way.
        passwordWidget.setKeyFullListener(new PasswordWidget.OnKeyFullListener() {
            @Override
            public void onKeyFull(final String password) {
                ((BaseActivity) activity).showLoading();
                SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onError(String str) {
                        ((BaseActivity) activity).hideLoading();
                        DialogHelper.showTitledDialog(activity, str, "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<String> keyList) {
                        ((BaseActivity) activity).hideLoading();
                        // The first key in keyList is sent as the index, and the whole list goes
                        // to encryptPassword with the typed password; the voucher number comes
                        // from the host activity.
                        submitPayment(((PayActivity) getActivity()).voucherNo, keyList.get(0), SessionKeyHelper.encryptPassword(keyList, password), ((PayActivity) getActivity()).tradeNo);
                    }
                });
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_pwd_main;
    }

    @Override
    protected void setupViews() {

    }

    /**
     * Acts only when a cancel listener is set. After onCancel, scan mode logs a close event tagged
     * by whether the "cy" argument is "USD", and phone-charge mode logs its own close event.
     */
    @OnClick({R.id.back_igv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_igv:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    switch (mode) {
                        case "cashierModeScan":
                            boolean isUsd = getArguments().getString("cy").equals("USD");
                            AnalyticsUtils.onEvent(activity, "扫一扫_金额确认关闭热区_点击", isUsd ? "美元" : "瑞尔");
                            break;
                        case "cashierModePhoneCharge":
                            AnalyticsUtils.onEvent(activity, "话费充值_金额确认_弹框关闭热区_点击");
                            break;
                    }
                }
                break;
        }
    }

    public void setOnclickListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public static PayPswFragment newInstance(Bundle args) {

        PayPswFragment payPswFragment = new PayPswFragment();
        payPswFragment.setArguments(args);
        return payPswFragment;
    }

    /**
     * Shows progress, posts the payment to trade/v2/payment/submit and dismisses progress on
     * either outcome; the request body holds only vno, idx and pwd.
     */
    private void submitPayment(String vno, String idx, String pwd, String tradeNo) {
        HashMap<String, Object> map = new HashMap<>();
        showProgress(getString(R.string.loading));
        map.put("voucherNo", vno);
        map.put("index", idx);
        map.put("payPwd", pwd);

        ApiManager.INSTANCE.postJson("trade/v2/payment/submit", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgress();
                paymentPending = false;
                // A merchant-app payment that went through returns its outcome to the merchant.
                if ("cashierModePaySDK".equals(mode) && "00000".equals(JsonUtils.getString(data, "rspCd"))) {
                    ((PayActivity) getActivity()).showPaySdkResult(data);
                    // Returning here skips popping and finishing the host.
                    return;
                }
                // The host is removed from the application's activity stack before the result is
                // handled; finishHost below runs only if no dialog is pending.
                MainApplication.popActivity((PayActivity) getActivity());
                activity.overridePendingTransition(0, R.anim.fade_out);
                //no current activity to show the result on
                if (!ValidateUtils.isNotNull(MainApplication.getCurrentActivity()))
                    return;
                // Both callbacks set paymentPending, but the check below sees it only if
                // handlePaymentResult calls one of them before returning. Dismissing the dialog
                // also clears the typed password so it can be entered again.
                CustomerApi.handlePaymentResult(activity, data, mode, new CustomerApi.PaymentDialogCallback() {
                    @Override
                    public void onPrepareDialog() {
                        paymentPending = true;
                    }

                    @Override
                    public void onDialogDismissed() {
                        paymentPending = true;
                        passwordWidget.clear();
                    }
                });
                // A paid (or accepted) order closes the screens that created it, once its result shows.
                if ("00000".equals(JsonUtils.getString(data, "rspCd")) && JsonUtils.getNestedInt(data, "data", "status") != 13)
                    EventBus.getDefault().post(new OrderCloseEvent());
                // With no dialog prepared the host is finished right away; otherwise it stays open
                // for the dialog.
                if (paymentPending)
                    return;
                finishHost();
            }

            @Override
            public void onError(String str) {
                dismissProgress();
                // The host is finished only after the error dialog is confirmed, with a fade-out
                // transition.
                DialogHelper.showTitledDialog(activity, str, "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        finishHost();
                        activity.overridePendingTransition(0, R.anim.fade_out);
                    }
                });
                // Failures are logged per mode; scan mode also records the time elapsed since the
                // code-scan start key, while telecom and television modes log nothing.
                switch (mode) {
                    case "cashierModeScan":
                        AnalyticsUtils.onEvent(activity, "扫一扫_金额确认_输入密码_失败", str);
                        AnalyticsUtils.onEvent(activity, "扫一扫_到支付失败_时长", "" + AnalyticsUtils.getElapsedTime(CodeScanActivity.START_TIME_KEY));
                        break;
                    case "cashierModePhoneCharge":
                        AnalyticsUtils.onEvent(activity, "话费充值_失败", str);
                        break;
                    case "cashierModeTelecom":
                        break;
                    case "cashierModeTelevision":
                        break;
                }
            }
        });

    }

}
