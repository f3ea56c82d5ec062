/*
 * Shows an order handed over by another app, checks the user's balance, and then either opens the
 * payment screen or returns a result to the merchant app. onCreate reads the saved SDK trade
 * number and registers on the EventBus. Each onResume with a logged-in user starts two
 * asynchronous requests: one fills orderInfo and the order views, and the other fills usdAccount
 * and khrAccount. The submit click needs a login and a trade password, then checks the order
 * amount against the balance in the same currency. Leaving goes through a confirm dialog that
 * sends a cancel result. A BackToMerchantEvent sends the given result and finishes every activity
 * listed in ActivityStacks.
 */
package com.chaos.customer.module.component.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.SessionHolder;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.module.component.bean.OrderInfoBean;
import com.chaos.customer.module.component.event.BackToMerchantEvent;
import com.chaos.customer.module.home.bean.BalanceAccountBean;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.mine.ui.CompletePayPswStep1Activity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OutChainPayActivity extends SecurityBaseActivity {
    /**
     * Null until queryOrder succeeds with non-null data; the submit click shows errorMessage
     * instead of paying while it is null.
     */
    OrderInfoBean orderInfo;
    /**
     * Message from the last failed order query; it stays null if no query has failed yet.
     */
    String errorMessage;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.preAmountTv)
    TextView preAmountTv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.businessNameTv)
    TextView businessNameTv;
    /**
     * Filled by loadBalances from the entry whose currency is USD; checkBalance acts only once
     * both this and khrAccount are set.
     */
    BalanceAccountBean usdAccount;
    BalanceAccountBean khrAccount;
    /**
     * Replaced in onCreate by the trade number saved in UserPrefs; initData sends no query while
     * it is empty.
     */
    String tradeNo = "";
    /**
     * Written by checkBalance and read right after it in the submit handler.
     */
    boolean sufficientBalance = true;
    /**
     * Sets sufficientBalance only when both the USD and KHR accounts have loaded. Otherwise the
     * flag keeps its last value, which starts as true. Any currency other than USD or KHR also
     * leaves it unchanged. compare gives the sign of balance minus amount, so paying is allowed
     * unless it returns -1, that is when the amount is not above the balance.
     */
    private void checkBalance(String amt, String cy) {
        if (ValidateUtils.isNotNull(usdAccount) && ValidateUtils.isNotNull(khrAccount)) {
            // cy must not be null, because a switch on a null String throws NullPointerException.
            switch (cy) {
                case "USD":
                    if (AmountFormatter.compare(amt, usdAccount.getBalance()) != -1) {
                        sufficientBalance = true;
                    } else {
                        sufficientBalance = false;
                    }
                    break;
                case "KHR": {
                    if (AmountFormatter.compare(amt, khrAccount.getBalance()) != -1) {
                        sufficientBalance = true;
                    } else {
                        sufficientBalance = false;
                    }
                }
            }
        }
    }
    /**
     * Reuses the shared extras map and clears it first, so keys from an earlier request are not
     * sent along. On error the message is kept in errorMessage so the submit button can show it
     * again later.
     */
    private void queryOrder(String orderNo) {
        showDefaultLoading();
        extras.clear();
        extras.put("tradeNo", orderNo);
        // The callback runs later, so orderInfo stays null until handleData sets it, and a submit
        // click in the meantime takes the error branch.
        ApiManager.INSTANCE.sendPost("trade/query/order", extras, new ApiResponseCallback<ApiSucResult<OrderInfoBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<OrderInfoBean> data) {
                hideLoading();
                orderInfo = data.getData();
                // A response with no data leaves the views empty and orderInfo null.
                if (ValidateUtils.isNotNull(orderInfo))
                    showOrder(orderInfo);
            }

            @Override
            public void handleError(String code, String msg) {
                // The base handler runs first; then this screen keeps msg and shows it in a
                // single-button dialog.
                super.handleError(code, msg);
                hideLoading();
                errorMessage = msg;
                DialogHelper.showTitledDialog(context, msg, "", getString(R.string.vipay_confirm), new DialogHelper.ConfirmCancelListener());
            }
        });
    }
    /**
     * Called from onResume and after a LOGIN session event, so each call sends a new query for the
     * same trade number.
     */
    private void initData() {
        if (!ValidateUtils.isNotEmpty(tradeNo))
            return;
        queryOrder(tradeNo);
    }
    /**
     * Fills the header views from the order. The amount is converted with toMajorUnits and then
     * formatted with a currency symbol. Html.fromHtml renders the formatter's markup. Any currency
     * other than USD or KHR leaves preAmountTv unchanged.
     */
    private void showOrder(OrderInfoBean orderInfo) {
        ImageLoader.INSTANCE.loadImageWithCache(headIv, ImageUrlHelper.buildThumbnailUrl(orderInfo.getHeadUrl(), 12));
        nameTv.setText(orderInfo.getPayeeName());
        businessNameTv.setText(orderInfo.getSubject());
        String centStrAmt = AmountFormatter.toMajorUnits(orderInfo.getAmt());
        switch (orderInfo.getCurrency()) {
            case "USD": {
                preAmountTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(centStrAmt, CurrencyFormatter.symbolStyle)));
                CurrencyFormatter.formatUsd(centStrAmt, CurrencyFormatter.symbolStyle);
                break;
            }
            case "KHR": {
                preAmountTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(centStrAmt, CurrencyFormatter.symbolStyle)));
                CurrencyFormatter.formatKhr(centStrAmt, CurrencyFormatter.symbolStyle);
                break;
            }
        }
    }
    /**
     * Keeps only the USD and KHR accounts from the returned list. A later entry with the same
     * currency replaces an earlier one. On error only the loading view is hidden, so accounts from
     * an earlier load stay in place.
     */
    private void loadBalances() {
        showDefaultLoading();
        extras.put("accountNo", UserPrefs.getLoginBean().getAccountNo());

        CustomerApi.loadBalanceAccounts(new CustomerApi.BalanceCallback() {
            @Override
            public void onBalancesLoaded(List<BalanceAccountBean> balances) {
                hideLoading();
                for (BalanceAccountBean bean : balances) {
                    switch (bean.getCurrency()) {
                        case "USD": {
                            usdAccount = bean;
                            break;
                        }
                        case "KHR": {
                            khrAccount = bean;
                            LogUtils.logError("tester", "yue" + khrAccount.getCurrency());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
            }
        });
    }
    // Returns the payment result to the merchant app through the SDK result action
    public void sendPayResult(String result) {
        // Clears the saved SDK order, so a new onCreate does not pick up this trade number again.
        UserPrefs.saveSdkOrder(null);
        Intent mIntent = new Intent();
        // RESULT_OK is set before the result action is tried, so it is in place even when starting
        // that action fails.
        OutChainPayActivity.this.setResult(RESULT_OK, mIntent);

        //send pay result
        try {
            String intentAction = "com.chaos.sdk.payresult";
            mIntent.setAction(intentAction);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mIntent.putExtra("result", result);
            // Starts the handler of the result action in its own task, separate from this
            // activity's task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);

            // Moves this app's task behind, so the app that handled the result is shown in front.
            moveTaskToBack(true);
        } catch (ActivityNotFoundException e) {
            String message = "";
            message += e.toString();
        }
    }
    /**
     * The extra button only closes the dialog. Confirming sends the fixed cancel text as the
     * result and finishes this screen.
     */
    void confirmExit() {
        DialogHelper.showTitledDialog(context, getString(R.string.vipay_give_up_payment),
                getString(R.string.vipay_keep_paying), getString(R.string.vipay_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onExtraClick() {
                        super.onExtraClick();
                    }

                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        sendPayResult("支付取消");
                        finish();
                    }
                });
    }
    public static void start2(Context context, String sdkKey) {
        Intent intent = new Intent(context, OutChainPayActivity.class);
        intent.putExtra("tradeNo", sdkKey);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_pay_layout2);
        ButterKnife.bind(this);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        // Listed in ActivityStacks so the BackToMerchantEvent handler can finish this screen
        // together with the others.
        ActivityStacks.activities.add(this);
        disableAds();
        titleTv.setText(R.string.vipay_confirm_order);
        tradeNo = UserPrefs.getSdkOrder();
        // The order is not queried here: onResume, or a later LOGIN session event, starts the
        // query.
        if (!UserPrefs.isLoggedIn()) {
            LoginActivity.startWithoutFlags(context, LoginActivity.TYPE_NO_MAIN, "");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SessionHolder event) {
        // Only a LOGIN status triggers a new order query, and balances are not reloaded here.
        if (event.getStatus() == SessionHolder.LoginStatus.LOGIN) {
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to confirmExit, so leaving always goes through the
        // give-up dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, for example on return from PayActivity or
        // the login screen, so the order and balances are fetched again each time.
        if (UserPrefs.isLoggedIn()) {
            initData();
            loadBalances();
        } else {
            startActivityByClass(LoginActivity.class);
        }
    }

    @OnClick({R.id.submitTv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitTv:
                if (!UserPrefs.isLoggedIn()) {
                    LoginActivity.startWithoutFlags(context, LoginActivity.TYPE_NO_MAIN, "");
                } else {
                    // Stops here when the user has no trade password; syncDeviceIfWhitelisted has
                    // already opened the setup screen.
                    if (!syncDeviceIfWhitelisted()){
                        return;
                    }
                    if (ValidateUtils.isNotNull(orderInfo)) {
                        // The amount is converted the same way as in showOrder before it is
                        // compared with the balance.
                        String cent = AmountFormatter.toMajorUnits(orderInfo.getAmt());
                        this.checkBalance(cent, orderInfo.getCurrency());
                        if (sufficientBalance) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tradeNo", orderInfo.getTradeNo());
                            bundle.putString("cy", orderInfo.getCurrency());
                            // "cent" carries the raw getAmt value, not the converted amount used
                            // for the balance check.
                            bundle.putString("cent", "" + orderInfo.getAmt());
                            bundle.putString("modeScene", "cashierModePaySDK");
                            PayActivity.start3(this, bundle);
                        } else {
                            DialogHelper.showTitledDialog(
                                    context,
                                    getString(R.string.vipay_pay_now),
                                    getString(R.string.vipay_insufficient_balance),
                                    getString(R.string.vipay_top_up), new DialogHelper.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                            // The top-up button opens the route through
                                            // RouterActivity; the order stays on this screen.
                                            RouterActivity.open(context, "vipay://map/Paygo");
                                        }
                                    });
                        }
                    } else {
                        // orderInfo is null here, either because the query failed or because its
                        // answer has not arrived yet, so the stored errorMessage is shown.
                        hideLoading();
                        DialogHelper.showTitledDialog(context, errorMessage, "", getString(R.string.vipay_confirm), new DialogHelper.ConfirmCancelListener());
                    }
                }
                break;
            case R.id.back: {
                confirmExit();
                break;
            }
        }
    }

    /**
     * Returns whether the logged-in user has a trade password, and opens
     * CompletePayPswStep1Activity first when there is none.
     */
    boolean syncDeviceIfWhitelisted() {
        if (!UserPrefs.getLoginBean().isTradePwdExist()) {
            startActivityByClass(CompletePayPswStep1Activity.class);
        }
        return UserPrefs.getLoginBean().isTradePwdExist();
    }
    /**
     * Posted by OutChainPayResultActivity.finishWithResult. It sends the result to the merchant
     * app, then finishes every listed activity, this one included.
     */
    @Subscribe
    public void onEvent(BackToMerchantEvent event) {
        sendPayResult(event.getResult());
        for (Activity activity : ActivityStacks.activities) {
            activity.finish();
        }
        moveTaskToBack(true);
    }
}
