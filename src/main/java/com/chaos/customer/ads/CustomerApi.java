/*
 * Static helpers that send the app's shared ApiManager POST requests and turn cashier payment
 * replies into screens, dialogs, analytics events and EventBus posts. The requests cover ads,
 * version config, balances, device registration, user lookup, merchant categories and circles,
 * home functions and the tab bar. Each network method builds a parameter map, sends it, and passes
 * the parsed data or the error message to one of the small callback interfaces declared at the
 * end, often caching the result in UserPrefs along the way. handlePaymentResult is the entry point
 * for a cashier JSON reply: it dispatches on the response code, then on the order status, then on
 * the cashier mode string, and hands off to showPaymentSuccess or showPaymentFailure to build the
 * result screen. Shared state lives in UserPrefs (cached lists, the unread message count,
 * timestamps in seconds) and in the default EventBus.
 */
package com.chaos.customer.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.found.bean.MerchantCategoryBean;
import com.chaos.customer.module.found.bean.MerchantCircleBean;
import com.chaos.customer.module.home.bean.BalanceAccountBean;
import com.chaos.customer.module.home.bean.CouponListBean;
import com.chaos.customer.module.home.bean.ExchangeSuccessBean;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.home.bean.GeneralUserInfoBean;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.module.home.bean.MainTabSourceBean;
import com.chaos.customer.module.home.bean.PaymentCodeResultBean;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.module.home.bean.PhoneChargeResultBean;
import com.chaos.customer.module.home.bean.ScanOnlineBean;
import com.chaos.customer.module.home.bean.TelecomResultBean;
import com.chaos.customer.module.home.bean.TelevisionResultBean;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.module.home.ui.ChargeNoActivity;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.module.home.ui.PaymentFailureActivity;
import com.chaos.customer.module.home.ui.PaymentProgressActivity;
import com.chaos.customer.module.home.ui.PaymentSuccessActivity;
import com.chaos.customer.module.home.ui.PhoneChargeSuccessActivity;
import com.chaos.customer.module.home.ui.TelecomSuccessActivity;
import com.chaos.customer.module.home.ui.TelevisionSuccessActivity;
import com.chaos.customer.module.mine.bean.VersionBean;
import com.chaos.customer.module.mine.ui.CompletePayPswStep1Activity;
import com.chaos.customer.module.mine.ui.PaymentPswResetActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.MapNavigator;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.web.event.WebPayEvent;
import com.chaos.customer.web.ui.WebViewActivity;
import com.fenmemex.map.GoogleMapProvider;
import com.fenmemex.map.MapDefinitions;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared network calls and payment result handling used by multiple modules.
 */
public class CustomerApi {

    /**
     * Fetches ads for location "1" and stores exactly one GeneralAdsBean as the launcher ad. That
     * is the first entry when the list is non-empty, otherwise a fresh empty bean, so an empty
     * reply replaces any earlier cached ad with a blank one.
     */
    public static void loadHomeAds() {
        loadAdsByLocation("1", new AdsCallback() {
            @Override
            public void onSuccess(List<GeneralAdsBean> beans) {
                GeneralAdsBean ads;
                if ((ValidateUtils.isListNotEmpty(beans))) {
                    ads = beans.get(0);
                } else {
                    ads = new GeneralAdsBean();
                }
                // The timestamp is stored in whole seconds; the integer division drops the
                // milliseconds, so 1234567 ms becomes 1234 s.
                ads.setLastSaveTime(System.currentTimeMillis()/1000);
                UserPrefs.saveLauncherAds(ads);
            }

            // On error nothing is written, so the launcher ad saved earlier stays in UserPrefs.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Reads the app config, sending no parameters, and may show the update dialog on top of the
     * current screen. The dialog appears only when the published version is newer than the
     * hard-coded "2.4.00". If the user has stored an ignored version, the published version must
     * also be newer than that one. A missing data object ends the check silently.
     */
    public static void checkAppVersion() {
        HashMap<String, Object> paramMap = new HashMap<>();

        ApiManager.INSTANCE.sendPost("app/config/get.do", paramMap, new ApiResponseCallback<ApiSucResult<VersionBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<VersionBean> stringApiSucResult) {
                VersionBean versionBean = stringApiSucResult.getData();
                if (!(ValidateUtils.isNotNull(versionBean))) {
                    return;
                } else if (ValidateUtils.isNotEmpty(UserPrefs.getIgnoredVersion())) {
                    if (!AppHelper.isNewerVersion(UserPrefs.getIgnoredVersion(), versionBean.getPublicVersion())) {
                        return;
                    }
                }
                // Both checks call AppHelper.isNewerVersion with the reference version as the
                // first argument and the published version as the second.
                if (AppHelper.isNewerVersion("2.4.00", versionBean.getPublicVersion())) {
                    MainApplication.showDialogOnTop(versionBean.getPublicVersion(), versionBean.getVersionInfo());
                }
            }

        });
    }

    /**
     * Posts the location code to the ad list endpoint and normalizes the reply, so callers receive
     * either a non-empty list or null, never an empty list. On error the base ApiResponseCallback
     * handling runs first, then only the message reaches the callback; the result code is dropped.
     */
    public static void loadAdsByLocation(String adLocation, final AdsCallback callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("location", adLocation);
        ApiManager.INSTANCE.sendPost("advertisement/list.do", paramMap, new ApiResponseCallback<ApiSucResult<List<GeneralAdsBean>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<List<GeneralAdsBean>> resp) {
                List<GeneralAdsBean> adsList = resp.getData();
                if ((ValidateUtils.isListNotEmpty(adsList))) {
                    callback.onSuccess(adsList);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Only rspInf reaches the progress screen; tradeType and orderNo are accepted but not
     * forwarded. Callers still run Integer.parseInt on tradeType before calling, so a non-numeric
     * value fails there.
     */
    static void openPaymentProgress(Context context, int tradeType, String orderNo, String rspInf) {
        PaymentProgressActivity.start(context, rspInf);
    }

    /**
     * Marks server entries for the guide. A server entry is flagged when some cached entry has the
     * same serial and an identifier that compares unequal with !=; for example, cached serial 3
     * with identifier X and server serial 3 with identifier Y flags that server entry. The list is
     * changed in place and also returned. Flags are only ever set to true, never cleared, and with
     * no cache nothing changes.
     */
    static List<HomeFunctionBean> markGuideFunctions(List<HomeFunctionBean> serviceBeans) {
        List<HomeFunctionBean> list = UserPrefs.getHomeFunctions();

        if ((ValidateUtils.isListNotEmpty(list))) {
            for (HomeFunctionBean cache : list) {
                for (HomeFunctionBean server : serviceBeans) {
                    if (cache.getSerial() == server.getSerial() && cache.getIdentifier() != server.getIdentifier()) {
                        server.setShouldShowGuide(true);
                    }
                }
            }
        }
        return serviceBeans;
    }

    /**
     * Turns the JSON reply of a cashier call into the next UI step. result must contain a non-null
     * rspCd and cashierMode must be non-null, because both feed String switches, which throw
     * NullPointerException on null. The response code picks the first branch, data.status picks
     * the second for success, and the cashier mode picks the third. tradeType goes through
     * Integer.parseInt on several paths, so a non-numeric value there throws
     * NumberFormatException.
     */
    public static void handlePaymentResult(Context context, String result, String cashierMode, PaymentDialogCallback callback) {
        // Values are read by key from the raw JSON: rspCd and rspInf at the top level, and
        // tradeNo, tradeType and status under data. status is used only by the success branch.
        String rspCd = JsonUtils.getString(result, "rspCd");
        String rspInf = JsonUtils.getString(result, "rspInf");
        String tradeNo = JsonUtils.getNestedString(result, "data", "tradeNo");
        String tradeType = JsonUtils.getNestedString(result, "data", "tradeType");
        int status = JsonUtils.getNestedInt(result, "data", "status");
        // Maps rspCd to a small index: "00000" to 0, "V1003" to 1, "V1006" to 2, "V1007" to 3,
        // "V1087" to 4 and "C0011" to 5. Any other code keeps -1 and lands in the default failure
        // branch below.
        byte index = -1;
        switch (rspCd) {
            case "00000": {
                index = (byte) 0;
                break;
            }
            case "C0011": {
                index = 5;
                break;
            }
            case "V1003": {
                index = (byte) 1;
                break;
            }
            case "V1006": {
                index = (byte) 2;
                break;
            }
            case "V1007": {
                index = (byte) 3;
                break;
            }
            case "V1087": {
                index = (byte) 4;
            }
        }
        switch (index) {
            // Generic failure path for every response code not mapped above. The cashier mode
            // becomes failIndex: Television 0, Telecom 1, PhoneCharge 2, Scan 3 and WebGeneral 4.
            // Other modes keep -1 and share the default case with WebGeneral.
            default: {
                byte failIndex = -1;
                switch (cashierMode) {
                    case "cashierModeWebGeneral": {
                        failIndex = (byte) 4;
                        break;
                    }
                    case "cashierModeScan": {
                        failIndex = (byte) 3;
                        break;
                    }
                    case "cashierModeTelevision": {
                        failIndex = (byte) 0;
                        break;
                    }
                    case "cashierModeTelecom": {
                        failIndex = (byte) 1;
                        break;
                    }
                    case "cashierModePhoneCharge": {
                        failIndex = (byte) 2;
                    }
                }
                switch (failIndex) {
                    default: {
                        // For WebGeneral, a WebPayEvent with status 0 and the server message is
                        // posted before the failure screen opens, so web listeners also receive
                        // the result. When data.tradeType is empty, the failure screen falls back
                        // to trade type 1 and no parsing happens.
                        if (failIndex == 4) {
                            WebPayEvent event = new WebPayEvent();
                            event.setStatus(0);
                            event.setData("");
                            event.setMsg(rspInf);
                            EventBus.getDefault().post(event);
                        }
                        showPaymentFailure(context, ValidateUtils.isNotEmpty(tradeType) ? Integer.parseInt(tradeType) : 1, "", rspInf);
                        break;
                    }
                    //扫码支付失败
                    case 3: {
                        // Scan failures record an analytics event keyed by tradeNo, with the
                        // reason attached, before the failure screen opens. The fallback trade
                        // type here is 17, not 1.
                        HashMap<String, String> trackingMap = AppHelper.buildEventMap(context, "订单支付失败");
                        trackingMap.put("原因", rspInf);
                        AnalyticsUtils.onEvent(context, "扫码支付", tradeNo, trackingMap);
                        showPaymentFailure(context, ValidateUtils.isNotEmpty(tradeType) ? Integer.parseInt(tradeType) : 17, "", rspInf);
                        break;
                    }
                    // Phone charge, telecom and television failures open PaymentFailureActivity
                    // directly with the fixed codes 49, 33 and 17 and the generic failed title,
                    // instead of going through showPaymentFailure.
                    case 2: {
                        AppHelper.buildEventMap(context, "订单支付失败").put("原因", rspInf);
                        PaymentFailureActivity.start(context, 49, context.getString(R.string.txt_payfailed), rspInf);
                        break;
                    }
                    //TC 网络和电视支付失败
                    case 1: {
                        AnalyticsUtils.onEvent(context, "网络和电视_交易失败","TC",AnalyticsUtils.singleEntryMap("错误信息",rspInf));
                        PaymentFailureActivity.start(context, 33, context.getString(R.string.txt_payfailed), rspInf);
                        break;
                    }
                    //电视卡支付失败
                    case 0: {
                        AnalyticsUtils.singleEntryMap("错误信息",rspInf);
                        PaymentFailureActivity.start(context, 17, context.getString(R.string.txt_payfailed), rspInf);
                        break;
                    }
                }
                break;
            }
            case 5: {
                callback.onPrepareDialog();
                DialogHelper.showTitledDialog(context, context.getString(R.string.txt31_47), context.getString(R.string.txt04_08), context.getString(R.string.txt02_01), new DialogHelper.ConfirmCancelListener() {
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        RouterActivity.open(context, "vipay://map/Paygo");
                    }
                });
                break;
            }

            // V1087: shows the server message as the dialog title and reports confirmation back
            // through onDialogDismissed.
            case 4: {
                callback.onPrepareDialog();
                DialogHelper.showTitledDialog(context, rspInf, "", context.getString(R.string.txt02_55), new DialogHelper.ConfirmCancelListener() {
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        callback.onDialogDismissed();
                    }
                });
                break;
            }
            // V1007: works like V1087 but adds a button that opens the payment password reset
            // screen from the top activity. The top activity is null-checked, so nothing opens
            // when there is none.
            case 3: {
                callback.onPrepareDialog();
                DialogHelper.showTitledDialog(context, rspInf, context.getString(R.string.txt02_56), context.getString(R.string.forget_password), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onExtraClick() {
                        super.onExtraClick();
                        if ((ValidateUtils.isNotNull(MainApplication.getTopActivity()))) {
                            MainApplication.getTopActivity().startActivityByClass(PaymentPswResetActivity.class);
                        }
                    }

                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        callback.onDialogDismissed();
                    }
                });
                break;
            }
            // V1003 and V1006 show a plain message dialog on the top activity rather than on the
            // passed context, and no callback method runs. callback is dereferenced only for
            // C0011, V1087 and V1007, so a null callback causes no error for other codes. With no
            // top activity, nothing is shown.
            case 1:
            case 2: {
                if ((ValidateUtils.isNotNull(MainApplication.getTopActivity()))) {
                    DialogHelper.showTitledDialog(MainApplication.getTopActivity(), rspInf, "", context.getString(R.string.txt02_55), new DialogHelper.ConfirmCancelListener() {
                        public void onConfirmClick() {
                            super.onConfirmClick();
                        }
                    });
                }
                return;
            }
            // Success code. In web-result mode, the order status is sent as a string under
            // "orderStatus" in a WebPayEvent with status 1; for example, status 12 gives
            // {"orderStatus":"12"}. The break inside the if leaves the outer switch, so no
            // status-specific screen opens.
            case 0: {
                if (cashierMode.equals("cashierModeWebResult")) {
                    HashMap dataMap = new HashMap();
                    dataMap.put("orderStatus", status + "");
                    WebPayEvent event = new WebPayEvent();
                    event.setStatus(1);
                    event.setMsg("");
                    event.setData(dataMap);
                    EventBus.getDefault().post(event);
                    break;
                }
                // The inline comments label status 11 as processing, 12 as paid and 13 as failed.
                // Any other status falls to the default case and changes nothing.
                switch (status) { //订单状态
                    case 11: {
                        // The mode mapping for statuses 11 and 13 differs from the failure mapping
                        // above: PhoneCharge 2, WebGeneral 3, Television 0, Telecom 1. Scan is not
                        // listed, so it shares the default case.
                        byte modeIndex = -1;
                        switch (cashierMode) {
                            case "cashierModePhoneCharge": {
                                modeIndex = (byte) 2;
                                break;
                            }

                            case "cashierModeWebGeneral": {
                                modeIndex = (byte) 3;
                                break;
                            }
                            case "cashierModeTelevision": {
                                modeIndex = (byte) 0;
                                break;
                            }
                            case "cashierModeTelecom": {
                                modeIndex = (byte) 1;
                            }
                        }
                        switch (modeIndex) {
                            default: {
                                //处理结果中
                                if (modeIndex == 3) {
                                    WebPayEvent event = new WebPayEvent();
                                    event.setStatus(0);
                                    event.setData("");
                                    event.setMsg(rspInf);
                                    EventBus.getDefault().post(event);
                                }
                                openPaymentProgress(context, Integer.parseInt(tradeType), "", rspInf);
                                break;
                            }
                            // For phone charge and television, a processing status opens the
                            // success screen when data parses into the result bean; if the bean is
                            // null, the method returns without showing any screen.
                            case 2: {
                                PhoneChargeResultBean phoneChargeResultBean = JsonUtils.parseNested(result, "data", PhoneChargeResultBean.class);
                                if (!(ValidateUtils.isNotNull(phoneChargeResultBean))) {
                                    return;
                                }
                                com.chaos.customer.module.home.ui.PhoneChargeSuccessActivity.start(context, phoneChargeResultBean);
                                break;
                            }
                            // Telecom logs a processing analytics event and shows the progress
                            // screen with its own localized text rather than rspInf.
                            case 1: {
                                //TC 网络和电视
                                AnalyticsUtils.onEvent(context, "网络和电视_交易处理中","TC");
                                PaymentProgressActivity.start(context, context.getString(R.string.txt_tc_processing));
                                break;
                            }
                            case 0: {
                                TelevisionResultBean televisionResultBean = JsonUtils.parseNested(result, "data", TelevisionResultBean.class);
                                if (!(ValidateUtils.isNotNull(televisionResultBean))) {
                                    return;
                                }
                                TelevisionSuccessActivity.start(context, televisionResultBean);
                                break;
                            }
                        }
                        break;
                    }
                    // 支付失败
                    case 13: {
                        // Status 13 uses the same mode mapping as status 11.
                        byte modeIndex = -1;
                        switch (cashierMode) {
                            case "cashierModePhoneCharge": {
                                modeIndex = (byte) 2;
                                break;
                            }
                            case "cashierModeWebGeneral": {
                                modeIndex = (byte) 3;
                                break;
                            }
                            case "cashierModeTelevision": {
                                modeIndex = (byte) 0;
                                break;
                            }
                            case "cashierModeTelecom": {
                                modeIndex = (byte) 1;
                            }
                        }
                        switch (modeIndex) {
                            default: {
                                // WebGeneral posts a status-0 WebPayEvent whose message ends up as
                                // rspInf, because the second setMsg call overwrites the first.
                                if (modeIndex == 3) {
                                    WebPayEvent event = new WebPayEvent();
                                    event.setStatus(0);
                                    event.setMsg("");
                                    event.setData("");
                                    event.setMsg(rspInf);
                                    EventBus.getDefault().post(event);
                                }
                                // Modes that reach the default case go through showPaymentFailure,
                                // which gives trade types 10, 11 and 13 their own failure titles.
                                showPaymentFailure(context, Integer.parseInt(tradeType), "", rspInf);
                                break;
                            }
                            // The fixed failure codes match the ones the generic failure path
                            // above uses for the same modes.
                            case 2: {
                                PaymentFailureActivity.start(context, 49, context.getString(R.string.txt_payfailed), rspInf);
                                break;
                            }
                            //TC 网络和电视支付失败
                            case 1: {
                                AnalyticsUtils.onEvent(context, "网络和电视_交易失败","TC",AnalyticsUtils.singleEntryMap("错误信息",rspInf));
                                PaymentFailureActivity.start(context, 33, context.getString(R.string.txt_payfailed), rspInf);
                                break;
                            }
                            case 0: {
                                //电视卡支付失败
                                PaymentFailureActivity.start(context, 17, context.getString(R.string.txt_payfailed), rspInf);
                                break;
                            }
                        }
                        break;
                    }
                    //支付成功
                    case 12: {
                        // Modes are matched by string. The default case also covers
                        // cashierModePaymentCode, which is handled separately inside it.
                        switch (cashierMode) {
                            default: {
                                // Payment-code replies carry amounts, coupons and fees as separate
                                // nested JSON strings. They are parsed into a ScanOnlineBean with
                                // trade type 10 and wrapped as {"data": bean}, the same shape that
                                // showPaymentSuccess case 10 reads back with parseNested(result,
                                // "data", ...). A null PaymentCodeResultBean ends the method
                                // before anything is shown or counted.
                                if (cashierMode.equals("cashierModePaymentCode")) {
                                    //付款码支付
                                    PaymentCodeResultBean mPaymentCodeResultBean = JsonUtils.parseNested(result, "data", PaymentCodeResultBean.class);
                                    String orderAmt = JsonUtils.getNestedString(result, "data", "orderAmt");
                                    String payAmt = JsonUtils.getNestedString(result, "data", "payAmt");
                                    String couponList = JsonUtils.getNestedString(result, "data", "couponList");
                                    String userFeeAmt = JsonUtils.getNestedString(result, "data", "userFeeAmt");

                                    if (!(ValidateUtils.isNotNull(mPaymentCodeResultBean))) {
                                        return;
                                    }
                                    ScanOnlineBean scanOnlineBean = new ScanOnlineBean();
                                    ScanOnlineBean.OrderAmtBean orderAmtBean = JsonUtils.fromJson(orderAmt, ScanOnlineBean.OrderAmtBean.class);
                                    ScanOnlineBean.PayAmtBean payAmtBean = JsonUtils.fromJson(payAmt, ScanOnlineBean.PayAmtBean.class);
                                    ScanOnlineBean.UserFeeAmtBean feeAmtBean = JsonUtils.fromJson(userFeeAmt, ScanOnlineBean.UserFeeAmtBean.class);
                                    List<CouponListBean> couponListBeanList = JsonUtils.fromJsonByType(couponList, new TypeToken<List<CouponListBean>>() {
                                    }.getType());
                                    scanOnlineBean.setOrderAmt(orderAmtBean);
                                    scanOnlineBean.setPayAmt(payAmtBean);
                                    scanOnlineBean.setCouponList(couponListBeanList);
                                    scanOnlineBean.setTradeType(10);
                                    scanOnlineBean.setTradeNo(mPaymentCodeResultBean.getTradeNo());
                                    scanOnlineBean.setPayeeNo(mPaymentCodeResultBean.getMerchantNo());
                                    scanOnlineBean.setPayeeName(mPaymentCodeResultBean.getStoreName());
                                    scanOnlineBean.setUserFeeAmt(feeAmtBean);
                                    HashMap resultMap = new HashMap();
                                    resultMap.put("data", scanOnlineBean);
                                    showPaymentSuccess(context, 10, JsonUtils.toJson(resultMap));
                                } else {
                                    // All other unmatched modes pass the raw reply and the parsed
                                    // data.tradeType through unchanged.
                                    showPaymentSuccess(context, Integer.parseInt(tradeType), result);
                                }
                                break;
                            }
                            // Web checkout learns of the success through a WebPayEvent with status
                            // 1 and empty data, posted before the native success screen opens.
                            case "cashierModeWebGeneral": {
                                WebPayEvent event = new WebPayEvent();
                                event.setStatus(1);
                                event.setMsg("");
                                event.setData("");
                                EventBus.getDefault().post(event);
                                showPaymentSuccess(context, Integer.parseInt(tradeType), result);
                                break;
                            }
                            case "cashierModeTransfer": {
                                // The transfer analytics event uses tradeNo as its label and an
                                // event map built with the "订单支付成功" key.
                                AnalyticsUtils.onEvent(context, "转账支付", tradeNo, AppHelper.buildEventMap(context, "订单支付成功"));
                                showPaymentSuccess(context, Integer.parseInt(tradeType), result);
                                break;
                            }
                            // The analytics calls run after the success screen has been started.
                            // The first sends a currency label chosen by whether data.orderAmt.cy
                            // equals "USD". The second sends the time elapsed since the mark
                            // stored under CodeScanActivity.START_TIME_KEY. Parsing data again
                            // here assumes orderAmt and its currency are present.
                            case "cashierModeScan": {
                                showPaymentSuccess(context, Integer.parseInt(tradeType), result);
                                AnalyticsUtils.onEvent(context, "扫一扫_金额确认_输入密码_成功", JsonUtils.parseNested(result, "data", ScanOnlineBean.class).getOrderAmt().getCy().equals("USD") ? "美元" : "瑞尔");
                                AnalyticsUtils.onEvent(context, "扫一扫_到支付成功_时长", AnalyticsUtils.getElapsedTime(CodeScanActivity.START_TIME_KEY) + "");
                                break;
                            }
                            // Television, telecom and phone charge open their own success screens
                            // and skip showPaymentSuccess. A reply whose data does not parse into
                            // the bean returns early, which also skips the message count and
                            // NewMessageEvent below.
                            case "cashierModeTelevision": {
                                TelevisionResultBean televisionResultBean = JsonUtils.parseNested(result, "data", TelevisionResultBean.class);
                                if (!(ValidateUtils.isNotNull(televisionResultBean))) {
                                    return;
                                }
                                TelevisionSuccessActivity.start(context, televisionResultBean);
                                break;
                            }
                            case "cashierModeTelecom": {
                                TelecomResultBean telecomResultBean = JsonUtils.parseNested(result, "data", TelecomResultBean.class);
                                if (!(ValidateUtils.isNotNull(telecomResultBean))) {
                                    return;
                                }
                                TelecomSuccessActivity.start(context, telecomResultBean);
                                AnalyticsUtils.onEvent(context,"网络和电视_TC_支付");
                                break;
                            }
                            case "cashierModePhoneCharge": {
                                PhoneChargeResultBean phoneChargeResultBean = JsonUtils.parseNested(result, "data", PhoneChargeResultBean.class);
                                if (!(ValidateUtils.isNotNull(phoneChargeResultBean))) {
                                    return;
                                }
                                PhoneChargeSuccessActivity.start(context, phoneChargeResultBean);
                                AnalyticsUtils.onEvent(context,"话费充值_成功");
                                // Elapsed time is measured from the mark stored under
                                // ChargeNoActivity.chargeNoExtra.
                                AnalyticsUtils.onEvent(context,"话费充值_成功_时长", AnalyticsUtils.getElapsedTime(ChargeNoActivity.chargeNoExtra)+"");
                                break;
                            }
                        }
                        // Success branches that do not go through showPaymentSuccess raise the
                        // stored message count by 2 here. Every branch that gets this far posts
                        // NewMessageEvent so badge listeners refresh.
                        if (cashierMode.equals("cashierModeTelevision") || cashierMode.equals("cashierModeTelecom") || cashierMode.equals("cashierModePhoneCharge")) {
                            UserPrefs.saveCurrentUserMessage(
                                    UserPrefs.getCurrentUserMessage() + 2);
                        }
                        EventBus.getDefault().post(new NewMessageEvent());
                        break;
                    }

                    // Other order statuses leave the UI unchanged.
                    default: {
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the success screen for exchange (13), scan payment (10) and transfer (11) replies.
     * Each case fills a list of PaymentSuccessBean rows, serializes it into the bundle under
     * "beans", and adds "amount", "description", "orderNo" and "businessType" before starting
     * PaymentSuccessActivity. Other trade types open no screen. For every trade type, the stored
     * message count is raised by 2 and NewMessageEvent is posted at the end.
     */
    public static void showPaymentSuccess(Context context, int tradeType, String result) {//支付成功

        // The bundle and row list are filled in the branches below. For exchange, they are
        // captured by the balance callback and filled later.
        Bundle bundle = new Bundle();
        List<PaymentSuccessBean> datas = new ArrayList<>();
        // Row beans are created and labelled up front; each branch adds only the rows it needs, in
        // display order.
        final PaymentSuccessBean amountSb = new PaymentSuccessBean();
        final PaymentSuccessBean couponSb = new PaymentSuccessBean();
        final PaymentSuccessBean feeSb = new PaymentSuccessBean();
        final PaymentSuccessBean payByeSb = new PaymentSuccessBean();
        final PaymentSuccessBean payeeSb = new PaymentSuccessBean();
        final PaymentSuccessBean payeNoSb = new PaymentSuccessBean();
        final PaymentSuccessBean feeAmtSb = new PaymentSuccessBean();

        final PaymentSuccessBean userFeeAmtSb = new PaymentSuccessBean();
        amountSb.setKeyName(context.getString(R.string.txt_amount));
        couponSb.setKeyName(context.getString(R.string.txt_coupon));
        feeSb.setKeyName(context.getString(R.string.txt_servicecharge));
        // Only the service-charge row gets a key colour from a colour resource; the other rows
        // keep the default.
        feeSb.setKeyDefaultColor(R.color.color_teal);
        payByeSb.setKeyName(context.getString(R.string.txt_payby));
        payeeSb.setKeyName(context.getString(R.string.txt_payee));
        payeNoSb.setKeyName(context.getString(R.string.txt_payeeno));
        feeAmtSb.setKeyName(context.getString(R.string.txt_transferfees));
        userFeeAmtSb.setKeyName(context.getString(R.string.txt_fees));
        switch (tradeType) {

            // Exchange needs balances, so its screen is built inside the loadBalanceAccounts
            // callback and opens only after that request succeeds. onError is empty, so a failed
            // balance query shows no success screen. The message count update at the end of this
            // method runs before this callback.
            case 13: { //兑换
                loadBalanceAccounts(new BalanceCallback() {
                    @Override
                    public void onBalancesLoaded(List<BalanceAccountBean> balanceAccountBeanList) {
                        ExchangeSuccessBean exchangeSuccessBean = JsonUtils.parseNested(result, "data", ExchangeSuccessBean.class);
                        PaymentSuccessBean exchangeSb = new PaymentSuccessBean();
                        final PaymentSuccessBean rateSb = new PaymentSuccessBean();
                        exchangeSb.setKeyName(context.getString(R.string.txt_amount));
                        // cy must be non-null. The hash case is confirmed with equals, so only
                        // exactly "KHR" gives payType 1 and only "USD" gives 0. Any other currency
                        // keeps -1 and leaves both amount strings empty.
                        String cy = exchangeSuccessBean.getPayAmt().getCy();
                        int payType = -1;
                        switch (cy.hashCode()) {
                            case 74389:
                                if (cy.equals("KHR")) {
                                    payType = 1;
                                }
                                break;
                            case 84326:
                                if (cy.equals("USD")) {
                                    payType = 0;
                                }
                        }
                        String typeAmt = "";
                        String realAmt = "";
                        switch (payType) {
                            default:
                                break;
                            //khr
                            case 1:
                                // KHR: the headline shows the riel amount without decimals. The
                                // detail row adds the payee amount in dollars with two decimals in
                                // brackets, giving "៛<paid> ($<received>)". The <big> tags are
                                // marked for rendering by setting the row's HTML style.
                                typeAmt ="<big>៛</big>"+
                                        AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(exchangeSuccessBean.getPayAmt().getCent() + ""));
                                realAmt = "<big>៛</big>"+
                                        AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(
                                                exchangeSuccessBean.getPayAmt().getCent() + "")) + " ($"
                                        + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(exchangeSuccessBean.getPayeeAmt().getCent() + "")) + ")";
                                break;
                            //usd
                            case 0:
                                // USD mirrors KHR: dollars with two decimals first, then the riel
                                // equivalent as a whole number in brackets.
                                typeAmt = "$" + AmountFormatter.formatTwoDecimals("" + AmountFormatter.toMajorUnits(exchangeSuccessBean.getPayAmt().getCent() + ""));
                                realAmt = "$" + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(exchangeSuccessBean.getPayAmt().getCent() + "")) +" (<big>៛</big>"+
                                        AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(exchangeSuccessBean.getPayeeAmt().getCent()+ "")) + ")";
                                break;
                        }
                        exchangeSb.setHtmlStyle(true);
                        exchangeSb.setValueName(realAmt);
                        rateSb.setKeyName(context.getString(R.string.txt04_61));
                        // The rate row shows a fixed "$1.00=" followed by the exchange rate
                        // formatted as a whole number of riel.
                        rateSb.setValueName("$1.00=<big>៛</big>" + AmountFormatter.formatWholeNumber(exchangeSuccessBean.getExchangeRate() + ""));
                        rateSb.setHtmlStyle(true);
                        PaymentSuccessBean remainSbusd = new PaymentSuccessBean();
                        PaymentSuccessBean remainSbkhr = new PaymentSuccessBean();
                        remainSbusd.setKeyName(context.getString(R.string.txt11_13));
                        remainSbkhr.setKeyName(context.getString(R.string.txt11_12));

                        for (BalanceAccountBean balanceAccountBean : balanceAccountBeanList) {
                            switch (balanceAccountBean.getCurrency()) {
                                case "USD":
                                    remainSbusd.setValueName(CurrencyFormatter.formatUsd(balanceAccountBean.getBalance(),
                                            CurrencyFormatter.symbolStyle));
                                    remainSbusd.setHtmlStyle(true);
                                    break;
                                case "KHR":
                                    remainSbkhr.setValueName(CurrencyFormatter.formatKhr(balanceAccountBean.getBalance(),
                                            CurrencyFormatter.symbolStyle));
                                    remainSbkhr.setHtmlStyle(true);
                                    break;
                            }

                        }
                        // Only the amount and rate rows are serialized, and the order of the add
                        // calls is the display order.
                        datas.add(exchangeSb);
                        datas.add(rateSb);
                        bundle.putString("beans", JsonUtils.toJson(datas));
                        bundle.putString("amount", typeAmt);
                        bundle.putString("description", context.getString(R.string.txt04_53));
                        bundle.putString("orderNo", exchangeSuccessBean.getTradeNo());
                        // businessType carries the trade type as a string, matching "10" and "11"
                        // in the other branches.
                        bundle.putString("businessType", "13");
                        PaymentSuccessActivity.start(context, bundle);
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
                break;
            }

            case 10: { //扫码支付
                // Scan payment: data must contain orderAmt and payAmt with their currencies, or
                // the getters here throw. The amount row uses orderAmt, while the headline and the
                // pay-by label use payAmt.
                ScanOnlineBean scanOnlineBean2 = JsonUtils.parseNested(result, "data", ScanOnlineBean.class);
                amountSb.setValueName(scanOnlineBean2.getOrderAmt().getCent() + "");
                amountSb.setCurrencyValue(scanOnlineBean2.getOrderAmt().getCy());
                String cy = scanOnlineBean2.getPayAmt().getCy();
                int payType = -1;
                switch (cy.hashCode()) {
                    case 74389:
                        if (cy.equals("KHR")) {
                            payType = 1;
                        }
                        break;
                    case 84326:
                        if (cy.equals("USD")) {
                            payType = 0;
                        }
                        break;
                }
                String typeAmt = "";
                switch (payType) {
                    default:
                        break;
                    //khr
                    case 1:
                        // The headline amount is shown as negative: KHR in whole riel, USD with
                        // two decimals. The pay-by value depends on the pay currency.
                        payByeSb.setValueName(context.getString(R.string.txt_wallet));
                        typeAmt = "-<big>៛</big>" + AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(scanOnlineBean2.getPayAmt().getCent() + ""));

                        break;
                    //usd
                    case 0:
                        payByeSb.setValueName(context.getString(R.string.txt19_09));
                        typeAmt = "-$" + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(scanOnlineBean2.getPayAmt().getCent() + ""));
                        break;
                }
                payeeSb.setValueName(scanOnlineBean2.getPayeeName());
                datas.add(amountSb);
                amountSb.setUnderLine(true);

                // The user fee row is added only when AmountFormatter.compare of the fee against
                // "0" returns -1. A missing fee object, or a compare result other than -1, adds
                // nothing.
                if (ValidateUtils.isNotNull(scanOnlineBean2.getUserFeeAmt())) {
                    if (AmountFormatter.compare(scanOnlineBean2.getUserFeeAmt().getCent() + "", "0") == -1) {
                        userFeeAmtSb.setValueName(scanOnlineBean2.getUserFeeAmt().getCent());
                        userFeeAmtSb.setCurrencyValue(scanOnlineBean2.getUserFeeAmt().getCy());
                        datas.add(userFeeAmtSb);
                    }
                }

                couponSb.setKeyDefaultColor(2131099720);
                couponSb.setValueDefaultColor(2131099720);
                CouponListBean paymentCoupon = null;
                // Only the first coupon is shown. Its type picks the row label: 10, 11 and 12 each
                // use their own string, 13 and 14 use the generic coupon label, and other types
                // keep the label set above. Type 10 shows the amount unsigned and is also passed
                // on whole as "couponListBean"; every other type gets a "-" prefix. The underline
                // moves from the amount row to the coupon row.
                if (ValidateUtils.isListNotEmpty(scanOnlineBean2.getCouponList())) {
                    List<CouponListBean> couponList = scanOnlineBean2.getCouponList();
                    // key text depends on the coupon type
                    switch (couponList.get(0).getType()) {
                        case 10:
                            couponSb.setKeyName(MainApplication.getAppContext().getString(2131755330));
                            paymentCoupon = couponList.get(0);
                            break;
                        case 11:
                            couponSb.setKeyName(MainApplication.getAppContext().getString(2131755877));
                            break;
                        case 12:
                            couponSb.setKeyName(MainApplication.getAppContext().getString(2131756050));
                            break;
                        case 13:
                        case 14:
                            couponSb.setKeyName(MainApplication.getAppContext().getString(R.string.txt_coupon));
                            break;
                        default:
                            break;
                    }
                    if (couponList.get(0).getType() != 10) {
                        couponSb.setValueName("-" + couponList.get(0).getCouponAmt().getCent());
                    } else {
                        couponSb.setValueName("" + couponList.get(0).getCouponAmt().getCent());
                    }
                    couponSb.setCurrencyValue(couponList.get(0).getCouponAmt().getCy());
                    couponSb.setUnderLine(true);
                    amountSb.setUnderLine(false);
                    datas.add(couponSb);
                }
                // The final row order is amount, optional user fee, optional coupon, payee.
                datas.add(payeeSb);
                bundle.putString("beans", JsonUtils.toJson(datas));
                bundle.putString("amount", typeAmt);
                bundle.putString("description", context.getString(R.string.txt09_50));
                bundle.putString("orderNo", scanOnlineBean2.getTradeNo());
                bundle.putString("merchantNo", scanOnlineBean2.getPayeeNo());
                bundle.putString("businessType", "10");
                // paymentCoupon is non-null only when the first coupon has type 10, which is
                // exactly the case in which it is serialized here.
                if (ValidateUtils.isListNotEmpty(scanOnlineBean2.getCouponList())) {

                    if (scanOnlineBean2.getCouponList().get(0).getType() == 10) {
                        String pamentCopun = JsonUtils.toJson(paymentCoupon);
                        bundle.putString("couponListBean", pamentCopun);
                    }
                }

                PaymentSuccessActivity.start(context, bundle);
                break;
            }

            case 11: { //转账
                // Transfer: payeeNo must have at least 4 characters. The first three and last four
                // are kept around four stars, so "012345678" becomes "012****5678".
                ScanOnlineBean scanOnlineBean1 = JsonUtils.parseNested(result, "data", ScanOnlineBean.class);
                String payenNo = scanOnlineBean1.getPayeeNo();
                payeNoSb.setValueName(payenNo.substring(0, 3) + "****" + payenNo.substring(payenNo.length() - 4, payenNo.length()));
                payByeSb.setKeyName(context.getString(R.string.txt_payby));
                amountSb.setValueName(scanOnlineBean1.getOrderAmt().getCent() + "");
                amountSb.setCurrencyValue(scanOnlineBean1.getOrderAmt().getCy());
                amountSb.setUnderLine(true);
                // The fee row is filled whenever a fee object exists, but it is added below only
                // when its amount compares as -1 against "0".
                if (ValidateUtils.isNotNull(scanOnlineBean1.getFeeAmt())) {
                    feeAmtSb.setValueName(scanOnlineBean1.getFeeAmt().getCent() + "");
                    feeAmtSb.setCurrencyValue(scanOnlineBean1.getFeeAmt().getCy());
                }
                // Unlike scan payment, the currency and pay-by label come from orderAmt, while the
                // headline amount still uses payAmt. The KHR headline here is formatted with two
                // decimals.
                String cy = scanOnlineBean1.getOrderAmt().getCy();
                int payType = -1;
                switch (cy.hashCode()) {
                    case 74389:
                        if (cy.equals("KHR")) {
                            payType = 1;
                        }
                        break;
                    case 84326:
                        if (cy.equals("USD")) {
                            payType = 0;
                        }
                        break;
                }
                String typeAmt = "";
                switch (payType) {
                    default:
                        break;
                    //khr
                    case 1:
                        payByeSb.setValueName(context.getString(R.string.txt_wallet));
                        typeAmt = "-<big>៛</big>" + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(scanOnlineBean1.getPayAmt().getCent() + ""));

                        break;
                    //usd
                    case 0:
                        payByeSb.setValueName(context.getString(R.string.txt19_09));
                        typeAmt = "-$" + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(scanOnlineBean1.getPayAmt().getCent() + ""));
                        break;
                }

                payeeSb.setKeyName(context.getString(R.string.txt_payee));
                // The payee name is shown after a "* " prefix.
                payeeSb.setValueName("* " + scanOnlineBean1.getPayeeName());
                datas.add(amountSb);

                if (ValidateUtils.isNotNull(scanOnlineBean1.getUserFeeAmt())) {
                    if (AmountFormatter.compare(scanOnlineBean1.getUserFeeAmt().getCent() + "", "0") == -1) {
                        userFeeAmtSb.setValueName(scanOnlineBean1.getUserFeeAmt().getCent());
                        userFeeAmtSb.setCurrencyValue(scanOnlineBean1.getUserFeeAmt().getCy());
                        datas.add(userFeeAmtSb);
                    }
                }
                // When the fee row is added, the underline moves from the amount row to the fee
                // row.
                if (ValidateUtils.isNotNull(scanOnlineBean1.getFeeAmt())) {
                    if (AmountFormatter.compare(scanOnlineBean1.getFeeAmt().getCent() + "", "0") == -1) {
                        datas.add(feeAmtSb);
                        amountSb.setUnderLine(false);
                        feeAmtSb.setUnderLine(true);
                    }
                }
                // The row order is amount, optional user fee, optional transfer fee, masked payee
                // number, payee.
                datas.add(payeNoSb);
                datas.add(payeeSb);
                // The transfer success event goes straight through TCAgent, with the trade number
                // as its label.
                HashMap map = AppHelper.buildEventMap(context, "订单支付成功");
                TCAgent.onEvent(context, "转账支付", scanOnlineBean1.getTradeNo() + "", map);
                bundle.putString("beans", JsonUtils.toJson(datas));
                bundle.putString("amount", typeAmt);
                bundle.putString("description", context.getString(R.string.txt_transfersuccess));
                bundle.putString("orderNo", scanOnlineBean1.getTradeNo());
                bundle.putString("businessType", "11");
                PaymentSuccessActivity.start(context, bundle);
                break;

            }
        }
        // This runs for every trade type, including 13 (before its balance callback fires) and
        // types with no matching case.
        UserPrefs.saveCurrentUserMessage(
                UserPrefs.getCurrentUserMessage() + 2);
        EventBus.getDefault().post(new NewMessageEvent());
    }

    /**
     * Opens the failure screen. Trade types 13, 10 and 11 become codes 13, 81 and 10 with the
     * exchange, transaction and transfer titles; any other type is passed through unchanged with
     * the transaction title.
     */
    static void showPaymentFailure(Context context, int tradeType, String paymentBy, String msg) {
        switch (tradeType) {
            case 13:
                PaymentFailureActivity.start(context, 13, context.getString(R.string.txt_exchangefailed), msg);
                break;
            case 10:
                PaymentFailureActivity.start(context, 81, context.getString(R.string.txt_transactionfailed), msg);
                break;
            case 11:
                PaymentFailureActivity.start(context, 10, context.getString(R.string.txt_transferfailed), msg);
                break;
            default:
                PaymentFailureActivity.start(context, tradeType, context.getString(R.string.txt_transactionfailed), msg);
                break;
        }
    }

    /**
     * Queries balances for the logged-in account, so a login bean must be present. The data list
     * is passed to the callback without a null or empty check.
     */
    public static void loadBalanceAccounts(final BalanceCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountNo", UserPrefs.getLoginBean().getAccountNo());
        ApiManager.INSTANCE.sendPost("account/queryBalance.do", params, new ApiResponseCallback<ApiSucResult<List<BalanceAccountBean>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<List<BalanceAccountBean>> objectApiSucResult) {
                List<BalanceAccountBean> accountBeans = objectApiSucResult.getData();
                callback.onBalancesLoaded(accountBeans);
            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Registers the push token with bizType "12". The id is saved locally before the request is
     * sent, so it is stored even if the request fails; the response is ignored.
     */
    public static void registerDevice(final String device) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bizType", "12");
        paramMap.put("device", device);
        UserPrefs.saveFirebaseId(device);
        ApiManager.INSTANCE.sendPost("notification/saveOrUpdateDevice.do", paramMap, new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<Object> objectApiSucResult) {
            }
        });
    }

    /**
     * Looks up a user by the mobile number sent as "payeeMobile". The data object is passed to the
     * callback without a null check.
     */
    public static void queryUserInfo(String PhoneNo, final UserInfoCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payeeMobile", PhoneNo);
        ApiManager.INSTANCE.sendPost("usercenter/info/query.do", params, new ApiResponseCallback<ApiSucResult<GeneralUserInfoBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<GeneralUserInfoBean> objectApiSucResult) {
                GeneralUserInfoBean userInfoBean = objectApiSucResult.getData();
                callback.onUserInfoLoaded(userInfoBean);
            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Returns whether a trade password exists. When none exists, the password setup screen is
     * started first, and the flag is read again for the return value after that start call.
     * context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public static boolean ensureTradePwdSet(Context context) {
        if ((!(UserPrefs.getLoginBean().isTradePwdExist()))) {
            ((BaseActivity) context).startActivityByClass(CompletePayPswStep1Activity.class);
        }
        return UserPrefs.getLoginBean().isTradePwdExist();
    }

    /**
     * Opens uri through RouterActivity when a trade password exists. Otherwise it starts the setup
     * screen and saves the uri as the unhandled router instead of opening it. A null context
     * returns before any check; a non-null one must be a BaseActivity.
     */
    public static void routeAfterTradePwdCheck(Context context, String uri) {
        if (!(ValidateUtils.isNotNull(context))) {
            return;
        }
        if (!(UserPrefs.getLoginBean().isTradePwdExist())) {
            ((BaseActivity) context).startActivityByClass(CompletePayPswStep1Activity.class);
            UserPrefs.saveUnhandledRouter(uri);
        } else {
            RouterActivity.open(context, uri);
        }
    }

    /**
     * An empty or null account list counts as sufficient. Otherwise the result is false only when
     * AmountFormatter.compare(fee, balance) returns -1 for a matching account. When no account has
     * the currency, the result stays true. Every account's currency must be non-null for the
     * equals call.
     */
    public static boolean isBalanceSufficient(String fee, String currency, List<BalanceAccountBean> balanceAccounts) {
        if (!(ValidateUtils.isListNotEmpty(balanceAccounts))) {
            return true;
        }
        // the last account with a matching currency decides the result
        boolean sufficient = true;
        for (BalanceAccountBean bean : balanceAccounts) {
            if ((bean.getCurrency().equals(currency))) {
                sufficient = AmountFormatter.compare(fee, bean.getBalance()) != -1;
            }
        }
        return sufficient;
    }

    /**
     * Shows a location in a map app. With the Baidu provider, it uses the Baidu app if installed.
     * Otherwise it sends a generic geo: intent; for example, 11.5, 104.9 and "Shop" give
     * "geo:11.5,104.9?q=Shop". If nothing handles that intent, it opens the Baidu map store page.
     * With any other provider, it targets the Google Maps package and falls back to the in-app web
     * view with a Google Maps search URL when that app is missing.
     */
    public static void openNavigation(Context mContext, final Double latitude, final Double longitude, String name) {
        if (GoogleMapProvider.getInstance().getProviderType().equals(MapDefinitions.MapProvider.BAIDU)) {
            if (MapNavigator.isBaiduMapInstalled()) {
                // The origin is passed as coordinates 0, 0 with an empty origin name.
                MapNavigator.openBaiduMapNavigation(mContext, 0, 0, "", latitude, longitude, name);
            } else {
                try {
                    Uri mapUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + name);
                    Intent loction = new Intent(Intent.ACTION_VIEW, mapUri);
                    mContext.startActivity(loction);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + "com.baidu.BaiduMap"));
                    mContext.startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            try {
                Uri mapUri = Uri.parse("http://ditu.google.cn/maps?mrt=loc&q=" + latitude + "," + longitude + "(" + name + ")");
                // Setting the package limits the intent to the Google Maps app, so its absence
                // raises ActivityNotFoundException and triggers the web fallback.
                intent.setPackage("com.google.android.apps.maps");
                intent.setData(mapUri);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WebViewActivity.start(mContext, "https://www.google.com/maps/search/?api=1&query=" + latitude + "," + longitude, "ViPay");
            }
        }
    }

    /**
     * Requests top-level categories (level 10, parent 0) and always inserts a synthetic "All"
     * entry with an empty code at index 0. A reply with 3 categories yields 4, and missing data or
     * an empty list yields only the "All" entry. The callback runs before the list and a timestamp
     * in seconds are cached, so the cached list also starts with "All".
     */
    public static void loadMerchantCategories(MerchantCategoryCallback cb) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", 10);
        map.put("parent", 0);
        ApiManager.INSTANCE.sendPost("app/mer/category/list.do", map, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantCategoryBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantCategoryBean>>> dataListBeanApiSucResult) {
                List<MerchantCategoryBean> beans = null;
                if (!(ValidateUtils.isNotNull(dataListBeanApiSucResult.getData()))) {
                    beans = new ArrayList<>();
                } else {
                    beans = dataListBeanApiSucResult.getData().getList();

                }
                MerchantCategoryBean allCategory = new MerchantCategoryBean();
                allCategory.setName(MainApplication.getAppContext().getString(R.string.txt06_05));
                // Localized names for the synthetic entry, keyed by language tag, stored alongside
                // the name taken from string resources.
                HashMap<String, String> message = new HashMap<>();
                message.put("zh-CN", "全部");
                message.put("en-US", "All");
                message.put("cb", "ទាំងអស់");
                allCategory.setMessage(message);
                allCategory.setCode("");
                // This check catches a null list from getList as well as an empty one.
                if (!(ValidateUtils.isListNotEmpty(beans))) {
                    beans = new ArrayList<>();
                }
                beans.add(0, allCategory);

                cb.onCategoriesLoaded(beans);
                UserPrefs.saveFoundTypes(beans);
                UserPrefs.saveLastFoundTypeTime(System.currentTimeMillis()/1000);

            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                cb.onError(msg);
            }
        });
    }

    /**
     * Fetches up to 100 circles from page 0. When data is null, the callback gets an empty list
     * and the cache is left unchanged. Otherwise the list, possibly empty, is cached before the
     * callback runs.
     */
    public static void loadMerchantCircles(MerchantCircleCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", "0");
        map.put("pageSize", "100");
        ApiManager.INSTANCE.sendPost("merchant/business/circle/list.do", map, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantCircleBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantCircleBean>>> dataListBeanApiSucResult) {
                List<MerchantCircleBean> beans = null;
                if (!(ValidateUtils.isNotNull(dataListBeanApiSucResult.getData()))) {
                    callback.onCirclesLoaded(new ArrayList<>());
                } else {
                    beans = dataListBeanApiSucResult.getData().getList();
                    if (!(ValidateUtils.isListNotEmpty(beans))) {
                        beans = new ArrayList<>();
                    }
                    UserPrefs.saveCircleNames(beans);
                    callback.onCirclesLoaded(beans);
                }
            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Loads home function entries, drops those whose location RouterActivity does not support,
     * flags guide entries against the previous cache, then caches and returns them. Missing data
     * or an empty list gives an empty list.
     */
    public static void loadHomeFunctions(HomeFunctionCallback callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiManager.INSTANCE.sendPost("app/config/funcGuide/query.do", paramMap, new ApiResponseCallback<ApiSucResult<DataListBean<List<HomeFunctionBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<HomeFunctionBean>>> dataListBeanApiSucResult) {
                List<HomeFunctionBean> serviceBeans = null;
                if (!(ValidateUtils.isNotNull(dataListBeanApiSucResult.getData()))) {
                    serviceBeans = new ArrayList<>();
                } else {
                    serviceBeans = dataListBeanApiSucResult.getData().getList();
                    if (!(ValidateUtils.isListNotEmpty(serviceBeans))) {
                        serviceBeans = new ArrayList<>();
                    }
                }
                //过滤不支持的服务
                serviceBeans = filterAvailableFunctions(serviceBeans);
                // markGuideFunctions must run before saveHomeFunctions, because it compares
                // against the previously cached list. The second call compares against the list
                // just saved, but flags already set stay true, because the method never clears
                // them.
                markGuideFunctions(serviceBeans);
                UserPrefs.saveHomeFunctions(serviceBeans);
                callback.onFunctionsLoaded(markGuideFunctions(serviceBeans));
            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Returns a new list, in the original order, holding only entries whose location passes
     * RouterActivity.isSupportedUri. The input list is not changed, and a null input throws.
     */
    static List<HomeFunctionBean> filterAvailableFunctions(List<HomeFunctionBean> serviceBeans) {
        List<HomeFunctionBean> list = new ArrayList<>();
        for (HomeFunctionBean mServiceBean : serviceBeans) {
            if (RouterActivity.isSupportedUri(mServiceBean.getLocation())) {
                list.add(mServiceBean);
            }
        }
        return list;
    }

    /**
     * Loads the tab bar configuration and copies any non-empty server list into a fresh list. It
     * caches that list, then passes it to the callback; missing data or an empty list yields an
     * empty list, which is still cached.
     */
    public static void loadMainTabs(MainTabCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        ApiManager.INSTANCE.sendPost("app/config/tabBar/query.do", map, new ApiResponseCallback<ApiSucResult<DataListBean<List<MainTabSourceBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MainTabSourceBean>>> dataListBeanApiSucResult) {
                List<MainTabSourceBean> beans = new ArrayList<>();
                if (ValidateUtils.isNotNull(dataListBeanApiSucResult.getData())) {
                    if (ValidateUtils.isListNotEmpty(dataListBeanApiSucResult.getData().getList())) {
                        beans.addAll(dataListBeanApiSucResult.getData().getList());
                    }
                }
                if (!(ValidateUtils.isListNotEmpty(beans))) {
                    beans = new ArrayList<>();
                }
                UserPrefs.saveMainTabs(beans);
                callback.onTabsLoaded(beans);

            }

            @Override
            public void handleError(String resultCode, String msg) {
                super.handleError(resultCode, msg);
                callback.onError(msg);

            }
        });
    }

    /**
     * onTabsLoaded receives the list after it has been cached; onError receives only the server
     * message.
     */
    public interface MainTabCallback {
        void onTabsLoaded(List<MainTabSourceBean> tabs);

        void onError(String message);
    }

    /**
     * onFunctionsLoaded receives the filtered, guide-flagged list that was just cached.
     */
    public interface HomeFunctionCallback {
        void onFunctionsLoaded(List<HomeFunctionBean> functions);

        void onError(String message);
    }

    /**
     * onCirclesLoaded always receives a non-null list.
     */
    public interface MerchantCircleCallback {
        void onCirclesLoaded(List<MerchantCircleBean> circles);

        void onError(String message);
    }

    /**
     * onCategoriesLoaded receives a list whose first item is the synthetic "All" entry.
     */
    public interface MerchantCategoryCallback {
        void onCategoriesLoaded(List<MerchantCategoryBean> categories);

        void onError(String message);
    }

    /**
     * onUserInfoLoaded receives the data object as is, which may be null.
     */
    public interface UserInfoCallback {
        void onUserInfoLoaded(GeneralUserInfoBean userInfo);

        void onError(String message);
    }

    /**
     * showPaymentSuccess uses this for exchange results and leaves onError empty.
     */
    public interface BalanceCallback {
        void onBalancesLoaded(List<BalanceAccountBean> balances);

        void onError(String message);
    }

    /**
     * onPrepareDialog is called just before the dialogs for C0011, V1087 and V1007.
     * onDialogDismissed is called only when the V1087 or V1007 dialog is confirmed.
     */
    public interface PaymentDialogCallback {
        void onPrepareDialog();

        void onDialogDismissed();
    }

    /**
     * onSuccess receives a non-empty list or null, never an empty list.
     */
    public interface AdsCallback {
        void onSuccess(List<GeneralAdsBean> ads);

        void onError(String message);
    }
}
