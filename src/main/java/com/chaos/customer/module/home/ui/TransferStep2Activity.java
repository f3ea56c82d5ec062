/*
 * Reads the payee and an optional preset amount from the launching bundle, lets the user pick USD
 * or KHR and type an amount, then builds a transfer order and opens TransferConfirmActivity with
 * the server's reply. updateCurrency keeps the currency field, the two toggle states and the
 * amount field's input rules in step. onViewClicked validates the amount before createTransfer
 * sends it through the shared extras map. The activity stays in ActivityStacks.activitiesC from
 * onCreate to onDestroy.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.GeneralUserInfoBean;
import com.chaos.customer.module.home.bean.TransferConfirmBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.DecimalDigitsFilter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Transfer, step 2: shows the payee, takes the amount in USD or KHR and creates the transfer
 * order, which TransferConfirmActivity then pays. A scanned transfer code may preset the amount
 * and currency.
 */
public class TransferStep2Activity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.noTv)
    TextView noTv;
    @BindView(R.id.us_account_tv)
    TextView usAccountTv;
    @BindView(R.id.khr_account_tv)
    TextView khrAccountTv;
    @BindView(R.id.amountEdt)
    EditText amountEdt;
    @BindView(R.id.submitTv)
    TextView submitTv;

    /**
     * This is empty when the bundle lacks "no"; it is still sent as payeeNo and copied onto the
     * confirm bean.
     */
    String payeeNo = "";
    /**
     * Set through updateCurrency; onCreate passes a non-empty bundle currency through unchanged.
     */
    String currency = "USD";
    /**
     * This is null when "bean" is missing or does not parse, and then the header, name and avatar
     * on the confirm page are left unset.
     */
    GeneralUserInfoBean userInfo;

    /**
     * Bundle keys: "no" the payee phone, "bean" the payee's GeneralUserInfoBean JSON, and
     * optionally "currency" and "money" (in cents).
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TransferStep2Activity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonui_activity_transfer_step2);
        ButterKnife.bind(this);
        // Closed with the other transfer screens when the payment ends.
        ActivityStacks.activitiesC.add(this);
        titleTv.setText(R.string.transfer);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle is replaced by an empty one, so the reads below fall back to their
        // defaults.
        if (!ValidateUtils.isNotNull(bundle)) {
            bundle = new Bundle();
        }
        payeeNo = bundle.getString("no", "");
        userInfo = JsonUtils.fromJson(bundle.getString("bean"), GeneralUserInfoBean.class);
        if (ValidateUtils.isNotNull(userInfo)) {
            ImageLoader.INSTANCE.loadImageWithCache(headIv, ImageUrlHelper.buildThumbnailUrl(userInfo.getHeadUrl(), 2));
            nameTv.setText(userInfo.getFirstName() + " " + userInfo.getLastName());
        }
        // The number is shown with a trunk zero through PhoneUtils, while the raw payeeNo is what
        // gets sent.
        noTv.setText(PhoneUtils.formatWithTrunkZero(payeeNo));

        // This runs before any preset amount is written, so the input type and filters already
        // match the currency that amount is shown in.
        updateCurrency(ValidateUtils.isNotEmpty(bundle.getString("currency")) ? bundle.getString("currency") : "USD");
        // A preset amount comes from a transfer code and cannot be changed.
        String money = bundle.getString("money");
        if (ValidateUtils.isNotEmpty(money)) {
            // money is in minor units; toMajorUnits gives the decimal string shown here, which
            // submit validates and converts back.
            amountEdt.setText(AmountFormatter.toMajorUnits(money));
            amountEdt.setEnabled(false);
            // The toggles are disabled as well, since switching currency would clear the preset
            // amount.
            usAccountTv.setEnabled(false);
            khrAccountTv.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStacks.activitiesC.remove(this);
    }

    void updateCurrency(String currency) {
        this.currency = currency;
        usAccountTv.setSelected("USD".equals(currency));
        khrAccountTv.setSelected("KHR".equals(currency));
        if ("KHR".equals(currency)) {
            // Riel has no decimals.
            amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The empty filter array removes a DecimalDigitsFilter left over from a USD setup.
            amountEdt.setFilters(new InputFilter[0]);
        } else {
            amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // A fresh DecimalDigitsFilter replaces whatever filters the field had before.
            amountEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
        }
    }

    @OnClick({R.id.backIv, R.id.us_account_tv, R.id.khr_account_tv, R.id.submitTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.us_account_tv:
                // Tapping the currency already selected does nothing, so the typed amount is kept.
                if (!"USD".equals(currency)) {
                    // The amount is cleared on a switch because a decimal typed for USD would not
                    // fit the whole-number KHR input.
                    amountEdt.setText("");
                    updateCurrency("USD");
                }
                break;
            case R.id.khr_account_tv:
                if (!"KHR".equals(currency)) {
                    amountEdt.setText("");
                    updateCurrency("KHR");
                }
                break;
            case R.id.submitTv:
                String amount = amountEdt.getText().toString().trim();
                // An empty, malformed or zero amount is refused before any request (compare gives
                // the sign of its second amount minus the first).
                if (!amount.matches("\\d+(\\.\\d+)?") || AmountFormatter.compare("0", amount) != 1) {
                    DialogHelper.showTitledDialog(context, getString(R.string.hint_input_transfer_amount), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                    return;
                }
                createTransfer(amount);
                break;
        }
    }

    /**
     * 创建转账订单; the order is then confirmed and paid on TransferConfirmActivity.
     */
    private void createTransfer(String amount) {
        showDefaultLoading();
        extras.clear();
        Map<String, Object> amountBody = new HashMap<>();
        amountBody.put("cy", currency);
        // cent holds toMinorUnits of the typed string, and cy carries the currency beside it.
        amountBody.put("cent", AmountFormatter.toMinorUnits(amount));
        // orderAmt is sent as one JSON string that holds cy and cent, not as separate request
        // fields.
        extras.put("orderAmt", JsonUtils.toJson(amountBody));
        extras.put("payeeNo", payeeNo);
        ApiManager.INSTANCE.sendRequest("trade/transfer/build", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                TransferConfirmBean bean = JsonUtils.fromJson(result, TransferConfirmBean.class);
                // A reply that does not parse ends the callback without a dialog or navigation.
                if (!ValidateUtils.isNotNull(bean)) {
                    return;
                }
                // The payee shown on the confirm page is the one of this screen.
                bean.setPayeeNo(payeeNo);
                if (ValidateUtils.isNotNull(userInfo)) {
                    // The name is taken from nameTv, i.e. the first and last name joined by a
                    // space, and only when userInfo parsed.
                    bean.setPayeeName(nameTv.getText().toString());
                    bean.setHeadUrl(userInfo.getHeadUrl());
                }
                TransferConfirmActivity.start(context, bean);
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                // The server's message is shown and the entered amount stays, so the user can
                // submit again.
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
            }
        });
    }
}
