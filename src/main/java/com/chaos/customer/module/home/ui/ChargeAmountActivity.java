/*
 * Lets the user pick a phone top-up amount from six fixed dollar values and creates the top-up
 * order. onCreate reads the phone and server from the "bundle" extra that start writes, and it
 * fills a three-column grid with the amounts. A tap on an item records selectedIndex and enables
 * the next button. Pressing next calls syncDeviceIfWhitelisted, which normalises the phone number
 * and amount and passes them to createOrder. On success createOrder opens PayActivity with the
 * order details; on failure it shows the server message in a dialog.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.adapter.ChargeAmountAdapter;
import com.chaos.customer.module.home.bean.ChargeAmountBean;
import com.chaos.customer.module.home.bean.PhoneChargeConfirmBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChargeAmountActivity extends BaseActivity {
    @BindView(R.id.amountLevelRc)
    RecyclerView amountLevelRc;
    @BindView(R.id.chargeInfoTv)
    TextView chargeInfoTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.nextTv)
    TextView nextTv;
    ChargeAmountAdapter amountAdapter;
    /**
     * -1 means nothing chosen yet; the item click listener replaces it with the tapped position,
     * and the back event reports which state the user left in.
     */
    int selectedIndex = -1;
    Bundle bundle;
    /**
     * Display strings for the grid, also the source of the amount sent to the server after the
     * dollar sign is stripped.
     */
    String[] amounts;

    private void initData() {

        amounts = new String[]{"$1.00", "$2.00", "$5.00", "$10.00", "$20.00", "$50.00"};
        // The loop bound 6 matches the array length; adding or removing an amount needs both
        // changed.
        for (int i = 0; i < 6; i++) {
            ChargeAmountBean chargeAmountBean = new ChargeAmountBean();
            chargeAmountBean.setAmount(amounts[i]);
            amountAdapter.add(chargeAmountBean);
        }

        // Selecting an item records the index, enables next and marks the item selected in the
        // adapter; the analytics label is the amount without its dollar sign, e.g. "5.00".
        amountAdapter.setOnItemClickListener(position -> {
            selectedIndex = position;
            updateNextState(true);
            amountAdapter.selectAmount(position);
            AnalyticsUtils.onEvent(context, "话费充值_金额选择_点击", amounts[position].replace("$", ""));
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.onEvent(this, "话费充值_金额选择_退出", selectedIndex != -1 ? "金额已选" : "金额未选");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_amount);
        ButterKnife.bind(this);
        ActivityStacks.activitiesL.add(this);
        titleTv.setText(getString(R.string.setting_charge_amount));
        // Callers must launch through start with a Bundle holding "phone" and "server" strings;
        // both are shown on two lines and "phone" is used again when the order is created.
        bundle = getIntent().getBundleExtra("bundle");
        chargeInfoTv.setText(bundle.getString("phone") + "\n" + bundle.getString("server"));
        // Lays the six amounts out in three columns, so two rows.
        amountLevelRc.setLayoutManager(new GridLayoutManager(context, 3));
        amountAdapter = new ChargeAmountAdapter(context);
        amountLevelRc.setAdapter(amountAdapter);
        initData();
    }


    @OnClick({R.id.ivBack, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tv_next:
                syncDeviceIfWhitelisted();
                break;
        }
    }

    /**
     * Reads the amount at selectedIndex, set by the item click listener. The phone number loses
     * its +855 prefix and every space, e.g. "+855 12 345 678" becomes "12345678", and "$5.00"
     * becomes "5.00".
     */
    void syncDeviceIfWhitelisted() {
        // 创建话费充值订单
        createOrder(bundle.getString("phone").replace("+855", "").replace(" ", ""), amounts[selectedIndex].replace("$", ""));
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChargeAmountActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Only the selection path calls this with true; nothing in this class disables the button
     * again.
     */
    void updateNextState(boolean canBeClicked) {
        if (canBeClicked) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }

    private void createOrder(String phone, String amount) {
        showDefaultLoading();
        // extras is cleared first so keys from an earlier request on this activity are not sent
        // again.
        extras.clear();
        extras.put("rivalAreaOn", "855");
        extras.put("occurType", "10");
        extras.put("bizType", "10");
        // The number is sent with one leading zero, e.g. "12345678" becomes "012345678", while
        // "012345678" is kept as is.
        if (phone.startsWith("0")) {
            extras.put("rivalMp", phone);
        } else {
            extras.put("rivalMp", "0" + phone);
        }
        // The order amount is converted with AmountFormatter.toMinorUnits and the currency is
        // fixed to USD.
        extras.put("orderAmt", AmountFormatter.toMinorUnits(amount));
        extras.put("cy", "USD");
        extras.put("interfaceVersion", 10);
        ApiManager.INSTANCE.sendRequest("app/recharge/order/add.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String rsp) {
                findPreviousActivity();
                // The raw response is parsed here; if parsing yields no object, nothing opens and
                // no analytics are sent.
                PhoneChargeConfirmBean data = JsonUtils.fromJson(rsp, PhoneChargeConfirmBean.class);
                if (ValidateUtils.isNotNull(data)) {
                    AnalyticsUtils.onEvent(context, "话费充值_金额设置选择_成功");
                    // This local Bundle is separate from the field of the same name and carries
                    // the order details PayActivity reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("tradeNo", data.getTradeNo());
                    bundle.putString("cy", data.getCy());
                    bundle.putString("cent", "" + data.getOrderAmt());
                    bundle.putString("modeScene", "cashierModePhoneCharge");
                    // 付款页, 所需额外信息
                    LinkedHashMap<String, String> additionMap = new LinkedHashMap<>();
                    additionMap.put(getString(R.string.phone_number), data.getDictionary());
                    additionMap.put(getString(R.string.server), data.getService());
                    bundle.putString("additionBean", PayActivity.toAdditionJson(additionMap));
                    // 跳转付款页面
                    PayActivity.start(context, bundle);
                    // 订单创建成功
                    HashMap<String, String> map = AppHelper.buildEventMap(context, "订单创建成功");
                    AnalyticsUtils.onEvent(context, "话费充值", "" + data.getTradeNo(), map);
                }
            }

            @Override
            public void onError(String errorMessage) {
                findPreviousActivity();
                // The server's error text is shown as the dialog title and logged as the failure
                // reason.
                DialogHelper.showTitledDialog((Context) ChargeAmountActivity.this.context, errorMessage, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
                AnalyticsUtils.onEvent(context, "话费充值_金额设置选择_失败", errorMessage);
            }
        });
    }
}
