/*
 * Collects a phone number and one of six fixed top-up amounts, checks both, and then posts a
 * recharge order whose reply is handed to PayActivity. onCreate fills the amount grid and records
 * the tapped position in selectedIndex. onViewClicked validates and normalizes the input.
 * createOrder sends the request through the shared extras map and, on success, builds the cashier
 * bundle from the server's reply. The activity sits in ActivityStacks.activities from onCreate to
 * onDestroy so that a later screen can finish it along with the others.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.adapter.TelevisionAmountAdapter;
import com.chaos.customer.module.home.bean.ChargeAmountBean;
import com.chaos.customer.module.home.bean.TelecomConfirmBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.LinkedHashMap;

/**
 * Telecom Cambodia top-up: the user types the phone number and picks an amount; the order is
 * created and paid in the cashier (cashierModeTelecom).
 */
public class TelecomChargeActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.no_edt)
    EditText noEdt;
    @BindView(R.id.amount_recycle)
    RecyclerView amountRecycle;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    TelevisionAmountAdapter amountAdapter;
    /**
     * These are the labels shown in the grid, and the same strings with "$" removed become the
     * order amount, so each entry must keep the form $N.NN.
     */
    String[] amounts = {"$1.00", "$2.00", "$5.00", "$10.00", "$20.00", "$50.00"};
    /**
     * -1 until an amount is picked.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecom_charge);
        ButterKnife.bind(this);
        // Closed with the other TV and internet screens by the success page.
        ActivityStacks.activities.add(this);
        titleTv.setText(R.string.telecom_cambodia);
        coverIv.setImageResource(R.drawable.img_telecom_cambodia);

        // With three columns, the six amounts lay out as two rows.
        amountRecycle.setLayoutManager(new GridLayoutManager(context, 3));
        amountAdapter = new TelevisionAmountAdapter(context);
        amountRecycle.setAdapter(amountAdapter);
        for (String amount : amounts) {
            ChargeAmountBean amountBean = new ChargeAmountBean();
            amountBean.setAmount(amount);
            amountAdapter.add(amountBean);
        }
        // The position indexes amounts directly because the beans were added in array order;
        // selectAmount receives that same position.
        amountAdapter.setOnItemClickListener(position -> {
            selectedIndex = position;
            amountAdapter.selectAmount(position);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStacks.activities.remove(this);
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // Inner spaces are removed as well as outer ones, so " 012 345 678 " is validated
                // as "012345678".
                String phone = noEdt.getText().toString().trim().replace(" ", "");
                if (!ValidateUtils.isValidLocalPhone(phone)) {
                    DialogHelper.showTitledDialog(context, getString(R.string.login_phone_invalid), "", getString(R.string.giogo_btn_text_ok), new DialogHelper.ConfirmCancelListener());
                    return;
                }
                if (selectedIndex < 0) {
                    DialogHelper.showTitledDialog(context, getString(R.string.hint_charge_amount), "", getString(R.string.giogo_btn_text_ok), new DialogHelper.ConfirmCancelListener());
                    return;
                }
                // A number without a leading zero gets one, e.g. "12345678" becomes "012345678".
                // The chosen label loses its dollar sign, e.g. index 2 turns "$5.00" into "5.00".
                createOrder(phone.startsWith("0") ? phone : "0" + phone, amounts[selectedIndex].replace("$", ""));
                break;
        }
    }

    /**
     * 创建 Telecom Cambodia 充值订单, then opens the cashier with the number and provider rows.
     */
    private void createOrder(String phone, String amount) {
        showDefaultLoading();
        // extras is a map inherited from BaseActivity and shared by every request of this screen;
        // clearing it first keeps keys from an earlier request out of this one.
        extras.clear();
        extras.put("bizType", "11");
        extras.put("cy", "USD");
        extras.put("occurType", "10");
        // The decimal string is converted to minor units here, while the cashier later reads the
        // amount from the server's reply rather than from this value.
        extras.put("orderAmt", AmountFormatter.toMinorUnits(amount));
        extras.put("rivalAreaOn", "855");
        extras.put("rivalMp", phone);
        extras.put("service", "TC");
        extras.put("interfaceVersion", 10);
        ApiManager.INSTANCE.sendRequest("app/recharge/order/add.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                findPreviousActivity();
                TelecomConfirmBean confirmBean = JsonUtils.fromJson(json, TelecomConfirmBean.class);
                // If the reply does not parse into a bean, the callback ends here with no dialog
                // and no navigation.
                if (!ValidateUtils.isNotNull(confirmBean)) {
                    return;
                }
                // The analytics event carries the amount string without its dollar sign.
                AnalyticsUtils.onEvent(context, "网络和电视_TC_金额输入", amount);
                Bundle bundle = new Bundle();
                bundle.putString("tradeNo", confirmBean.getTradeNo());
                bundle.putString("cy", confirmBean.getCy());
                // The cashier gets the server's orderAmt turned into a string, not the amount
                // picked on this screen.
                bundle.putString("cent", "" + confirmBean.getOrderAmt());
                bundle.putString("modeScene", "cashierModeTelecom");
                // LinkedHashMap keeps insertion order, so the cashier shows the phone number row
                // first and the provider row second.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put(getString(R.string.phone_number), confirmBean.getDictionary());
                map.put(getString(R.string.transaction_provider), confirmBean.getService());
                bundle.putString("additionBean", PayActivity.toAdditionJson(map));
                PayActivity.start(context, bundle);
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                // The server's message is shown and the form keeps its input, so the user can
                // submit again.
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.giogo_btn_text_ok), new DialogHelper.ConfirmCancelListener());
            }
        });
    }
}
