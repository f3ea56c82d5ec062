/*
 * Runs a two-step cashier inside one activity. It reads the starter's Bundle, creates a payment
 * voucher for the trade, then swaps the order fragment and the password fragment in one container.
 * The fragments call back through OnActionListener and OnCancelListener and read shared state from
 * the public fields and getters. The order step is shown without a back-stack entry and the
 * password step with one, so cancelling the password step returns to the order step. For the
 * merchant-app flow the activity also joins a shared stack and ends on a result screen.
 */
package com.chaos.customer.module.component.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.component.adapter.CashierAdditionAdapter;
import com.chaos.customer.module.home.bean.OrderCreateBean;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cashier. It creates the payment voucher of the starter's trade, then shows the order step
 * (PayOrderFragment: amount, coupon, fee) and, after submit, the payment password step
 * (PayPswFragment), which pays the voucher and shows the result. The starter's Bundle carries
 * tradeNo, cy, cent, modeScene and optionally additionBean, exchangeTips and failedString (a
 * "showResult" of "0" comes with modeScene cashierModeWebResult, which reports to the web page
 * instead of opening a result screen).
 */
public class PayActivity extends BaseActivity implements PayOrderFragment.OnActionListener, PayPswFragment.OnCancelListener {

    public String modeScene;
    public String tradeNo;
    /**
     * Filled by the voucher creation; the password step pays this voucher.
     */
    public String voucherNo;
    /**
     * The starter's Bundle, read by the order step (exchangeTips).
     */
    public Bundle bundle;
    public List<CashierAdditionAdapter.AdditionBean> additionBeans;
    /**
     * Null until the voucher creation succeeds; the getters below return null before that.
     */
    OrderCreateBean orderCreateBean;
    String currency, cent, failedString;
    /**
     * The amount and currency last submitted by the order step, kept for the result screen of the
     * merchant-app flow.
     */
    String payAmountCent, payCurrency;
    PayOrderFragment orderFragment;
    PayPswFragment pswFragment;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayActivity.class);
        // The whole Bundle travels as one extra under "bundle", which onCreate reads back.
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Started from a confirm screen that stays below the cashier.
     */
    public static void start3(Activity activity, Bundle bundle) {
        start(activity, bundle);
        // Called right after startActivity, so the cashier opens with no transition animation.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Turns the starter's ordered key/value rows into the "additionBean" JSON the order step lists.
     */
    public static String toAdditionJson(LinkedHashMap<String, String> map) {
        List<CashierAdditionAdapter.AdditionBean> beans = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so the rows appear as inserted; e.g. {"Account":
        // "012", "Operator": "A"} becomes two beans in that order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            beans.add(new CashierAdditionAdapter.AdditionBean(entry.getKey(), entry.getValue()));
        }
        return JsonUtils.toJson(beans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // An empty Bundle makes every read below return null instead of throwing.
            bundle = new Bundle();
        }
        tradeNo = bundle.getString("tradeNo");
        currency = bundle.getString("cy");
        cent = bundle.getString("cent");
        modeScene = bundle.getString("modeScene");
        failedString = bundle.getString("failedString");
        String additionJson = bundle.getString("additionBean");
        // Without addition JSON, additionBeans stays null, so its readers must accept null.
        if (ValidateUtils.isNotEmpty(additionJson)) {
            additionBeans = JsonUtils.fromJsonByType(additionJson, new TypeToken<List<CashierAdditionAdapter.AdditionBean>>() {
            }.getType());
        }
        // The merchant-app flow closes every screen of the shared stack when it returns the result.
        if ("cashierModePaySDK".equals(modeScene)) {
            ActivityStacks.activities.add(this);
        }
        // Runs last so that the fields its callbacks use are already set.
        createVoucher();
    }

    @Override
    protected void onDestroy() {
        // Called in every mode, not only in the one that added the activity.
        ActivityStacks.activities.remove(this);
        super.onDestroy();
    }

    /**
     * Creates the payment voucher of the trade; its data holds the coupons and the user fee of the
     * order step. A failure shows the starter's failedString (when given) and closes the cashier.
     */
    private void createVoucher() {
        showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("tradeNo", tradeNo);
        ApiManager.INSTANCE.postJson("trade/v2/payment/create", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The server's refusals come here too: they take the error path.
                if (!"00000".equals(JsonUtils.getString(response, "rspCd"))) {
                    // Calls onError below directly, which also hides the loading indicator.
                    onError(JsonUtils.getString(response, "rspInf"));
                    return;
                }
                hideLoading();
                orderCreateBean = JsonUtils.parseNested(response, "data", OrderCreateBean.class);
                voucherNo = JsonUtils.getNestedString(response, "data", "voucherNo");
                // Starts with the coupon at position 0.
                showOrder(0);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // the refusal is the text, the starter's failedString (when given) its title
                DialogHelper.showMessageDialog(context, msg, failedString, getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        // The cashier cannot go on without a voucher, so confirming the dialog
                        // ends it.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Shows the order step with the coupon at the given position of the coupon list.
     */
    private void showOrder(int position) {
        Bundle args = new Bundle();
        args.putString("cy", currency);
        args.putString("cent", cent);
        args.putInt("position", position);
        orderFragment = PayOrderFragment.newInstance(args);
        orderFragment.setOnclickListener(this);
        // The replace has no back-stack entry, so a rebuilt order step discards the old one.
        // commitAllowingStateLoss avoids the IllegalStateException that commit() throws once state
        // is saved, e.g. when the voucher reply or the coupon choice arrives while the activity is
        // stopped.
        getSupportFragmentManager().beginTransaction().replace(R.id.pay_container, orderFragment).commitAllowingStateLoss();
    }

    public List<OrderCreateBean.CouponListBean> getCouponList() {
        // Null until the voucher is created; otherwise the list as OrderCreateBean returns it.
        return ValidateUtils.isNotNull(orderCreateBean) ? orderCreateBean.getCouponList() : null;
    }

    public OrderCreateBean.UserFeeAmtBean getUserFeeAmt() {
        return ValidateUtils.isNotNull(orderCreateBean) ? orderCreateBean.getUserFeeAmt() : null;
    }

    @Override
    public void onBackClick() {
        // Ends the activity without setting a result for the starter.
        finish();
    }

    /**
     * Goes on to the password step for the amount the order step computed.
     */
    @Override
    public void onSubmitClick(String payAmountCent, String currency) {
        // Stored for showPaySdkResult, which formats this amount on success.
        this.payAmountCent = payAmountCent;
        this.payCurrency = currency;
        Bundle args = new Bundle();
        args.putString("cy", currency);
        args.putString("cent", payAmountCent);
        pswFragment = PayPswFragment.newInstance(args);
        pswFragment.setOnclickListener(this);
        // Added to the back stack so that onCancel's popBackStack restores the order step.
        getSupportFragmentManager().beginTransaction().replace(R.id.pay_container, pswFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Lets the user pick another coupon of the order; the order step is rebuilt for it.
     */
    @Override
    public void onDiscountClick() {
        final List<OrderCreateBean.CouponListBean> coupons = getCouponList();
        // With fewer than two coupons there is nothing to switch to, so no dialog opens.
        if (!ValidateUtils.isListNotEmpty(coupons) || coupons.size() < 2) {
            return;
        }
        String[] titles = new String[coupons.size()];
        for (int i = 0; i < coupons.size(); i++) {
            titles[i] = coupons.get(i).getTitle();
        }
        // The tapped index is the coupon position, so the order step is recreated with that
        // coupon; e.g. tapping the second title calls showOrder(1).
        new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> showOrder(which)).show();
    }

    /**
     * Back from the password step returns to the order step.
     */
    @Override
    public void onCancel() {
        // Pops the entry added by onSubmitClick, which puts the order fragment back in the
        // container.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Merchant-app flow: shows the payment outcome on OutChainPayResultActivity, which hands the
     * result string back to the merchant, and closes the cashier.
     */
    public void showPaySdkResult(String response) {
        // Status 12 counts as success; every other value takes the failure path.
        boolean success = JsonUtils.getNestedInt(response, "data", "status") == 12;
        List<PaymentSuccessBean> beans = new ArrayList<>();
        PaymentSuccessBean tradeRow = new PaymentSuccessBean();
        tradeRow.setKeyName(getString(R.string.order_no));
        tradeRow.setValueName(tradeNo);
        beans.add(tradeRow);
        String amount;
        if (success) {
            String major = AmountFormatter.toMajorUnits(payAmountCent);
            // KHR uses formatKhr, and every other currency, null included, uses formatUsd, both in
            // symbol style.
            amount = "KHR".equals(payCurrency) ? CurrencyFormatter.formatKhr(major, CurrencyFormatter.symbolStyle) : CurrencyFormatter.formatUsd(major, CurrencyFormatter.symbolStyle);
        } else {
            // On failure the amount slot carries the server's rspInf text instead of a sum.
            amount = JsonUtils.getString(response, "rspInf");
        }
        Intent intent = new Intent(this, OutChainPayResultActivity.class);
        intent.putExtra("beans", JsonUtils.toJson(beans));
        intent.putExtra("amount", amount);
        intent.putExtra("description", getString(success ? R.string.vipay_paid_successfully1 : R.string.vipay_payment_failed));
        // One of two fixed texts, chosen by the same status check.
        intent.putExtra("resultString", success ? "支付成功" : "支付失败");
        startActivity(intent);
        // finish follows startActivity, so the result screen replaces the cashier.
        finish();
    }
}
