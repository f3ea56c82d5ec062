/*
 * onCreate registers on the EventBus, draws the amount line and requests a first code. After that,
 * the money and currency fields drive everything: setting or clearing them re-runs showAmount and
 * loadCollectionCode, which rebuilds the request from them and turns the returned code string into
 * a QR bitmap. The amount comes back from MoneySetActivity through onActivityResult with
 * REQUEST_SET_MONEY. Push events reach onEvent on the main thread until onDestroy unregisters.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.event.CollectionEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 收款: shows the user's collection QR code, which a payer scans to transfer money. An amount can
 * be set through MoneySetActivity and is then part of the code. A transfer push (businessType 11)
 * that arrives while the screen is open is shown in a dialog that closes by itself.
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Request code that marks MoneySetActivity's answer in onActivityResult.
     */
    static final int REQUEST_SET_MONEY = 1;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.set_money_tv)
    TextView setMoneyTv;

    /**
     * The set amount in major units and its currency; both empty while no amount is set.
     */
    String money = "";
    /**
     * "KHR" is formatted with formatKhr in showAmount; any other value, even "", goes through
     * formatUsd.
     */
    String currency = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only runs while the activity
        // exists.
        EventBus.getDefault().register(this);
        titleTv.setText(R.string.title_collection);
        showAmount();
        loadCollectionCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.set_money_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.set_money_tv:
                // With an amount set, the same text clears it again.
                if (ValidateUtils.isNotEmpty(money)) {
                    money = "";
                    currency = "";
                    showAmount();
                    loadCollectionCode();
                } else {
                    // With no amount set, the text opens MoneySetActivity and the answer returns
                    // through onActivityResult.
                    startActivityForResult(new Intent(context, MoneySetActivity.class), REQUEST_SET_MONEY);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result keeps the current amount and code.
        if (requestCode == REQUEST_SET_MONEY && resultCode == Activity.RESULT_OK && data != null) {
            money = data.getStringExtra("money");
            // The currency comes back under the key "type".
            currency = data.getStringExtra("type");
            showAmount();
            loadCollectionCode();
        }
    }

    void showAmount() {
        if (ValidateUtils.isNotEmpty(money)) {
            String shown = "KHR".equals(currency) ? CurrencyFormatter.formatKhr(money, CurrencyFormatter.symbolStyle) : CurrencyFormatter.formatUsd(money, CurrencyFormatter.symbolStyle);
            // The formatted amount is read as HTML before display.
            amountTv.setText(Html.fromHtml(shown));
            amountTv.setVisibility(View.VISIBLE);
            setMoneyTv.setText(R.string.clear_money);
        } else {
            amountTv.setVisibility(View.GONE);
            setMoneyTv.setText(R.string.tag_set_money);
        }
    }

    /**
     * 获取收款码; the amount, when set, goes along as "orderAmt" in minor units.
     */
    private void loadCollectionCode() {
        showDefaultLoading();
        // Parameters are cleared first, so a request made after the amount is cleared carries no
        // orderAmt.
        extras.clear();
        if (ValidateUtils.isNotEmpty(money)) {
            Map<String, Object> amountBody = new HashMap<>();
            amountBody.put("cy", currency);
            amountBody.put("cent", AmountFormatter.toMinorUnits(money));
            // The amount goes as one JSON string of cy and cent nested inside the parameters, not
            // as separate keys.
            extras.put("orderAmt", JsonUtils.toJson(amountBody));
        }
        ApiManager.INSTANCE.sendRequest("basic-code-service/code/collection/create", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                String code = JsonUtils.getString(result, "collectionCode");
                // An empty code leaves the previous QR image in place.
                if (!ValidateUtils.isNotEmpty(code)) {
                    return;
                }
                // 200dp is turned into pixels so the code has the same physical size on every
                // screen density.
                Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(code, DensityUtils.dpToPx(context, 200.0f));
                qrCodeIv.setImageBitmap(qrBitmap);
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                // The server message is shown with only a confirm label, and the old QR image
                // stays.
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
            }
        });
    }

    /**
     * A transfer push (businessType 11) shows its message for 3 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvent event) {
        // Nothing is shown once the screen is finishing or the push carries no data.
        if (isFinishing() || !ValidateUtils.isNotNull(event.getData())) {
            return;
        }
        String businessType = event.getData().get("businessType");
        // businessType is trimmed before the compare, so " 11" also counts; a missing type is
        // ignored.
        if (businessType == null || !"11".equals(businessType.trim())) {
            return;
        }
        View receivedView = View.inflate(context, R.layout.dialog_collection_received, null);
        TextView contentTv = receivedView.findViewById(R.id.content_tv);
        String body = event.getData().get("msgBody");
        // Without msgBody the stock success text is used.
        contentTv.setText(body == null ? getString(R.string.tag_collection_success) : body);
        new CustomDialog.Builder(this, receivedView)
                .setTimeout(3)
                .setCallback(new CollectionCountdownListener(this))
                .build();
    }
}
