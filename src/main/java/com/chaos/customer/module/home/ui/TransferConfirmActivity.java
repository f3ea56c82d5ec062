/*
 * Shows a transfer confirmation screen for one payee and hands the payment off to PayActivity.
 * start serializes a TransferConfirmBean to JSON under the "bean" extra. onCreate parses it back
 * into the bean field and fills in the payee's picture, name, number, account type and formatted
 * amount. The submit click later reads the trade number, currency and amount from that same stored
 * bean, so onCreate must have parsed it before any click arrives.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.TransferConfirmBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.image.ImageLoader;

public class TransferConfirmActivity extends SecurityBaseActivity {

    /**
     * The bean crosses the Intent as a JSON string, so onCreate must parse it back with the same
     * TransferConfirmBean class.
     */
    public static void start(Context context, TransferConfirmBean bean) {
        Intent intent = new Intent(context, TransferConfirmActivity.class);
        intent.putExtra("bean", JsonUtils.toJson(bean));
        context.startActivity(intent);
    }

    TransferConfirmBean bean;

    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.noTv)
    TextView noTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.amountTv)
    TextView amountTv;
    @BindView(R.id.accountTypeTv)
    TextView accountTypeTv;
    @BindView(R.id.submitTv)
    TextView submitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonui_transfer_activity2);
        // Views must be bound before bindData runs, since bindData writes into headIv, nameTv and
        // the other bound fields.
        ButterKnife.bind(this);
        ActivityStacks.activitiesC.add(this);

        titleTv.setText(R.string.transfer);

        // bindData calls getters on the parsed result with no null check, so the Intent must carry
        // the "bean" extra written by start.
        bean = JsonUtils.fromJson(getIntent().getStringExtra("bean"), TransferConfirmBean.class);
        bindData(bean);
    }

    @OnClick({R.id.backIv, R.id.submitTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv: {
                finish();
                break;
            }
            case R.id.submitTv: {
                // PayActivity receives the keys tradeNo, cy, cent and modeScene. The amount goes
                // under "cent" exactly as getAmt returns it, whereas bindData converts it with
                // toMajorUnits only for display.
                Bundle bundle = new Bundle();
                bundle.putString("tradeNo", bean.getTradeNo());
                bundle.putString("cy", bean.getCy());
                bundle.putString("cent",  bean.getAmt());
                bundle.putString("modeScene", "cashierModeTransfer");
                PayActivity.start(this, bundle);
                break;
            }
        }
    }

    private void bindData(TransferConfirmBean bean) {

        // The head image goes through ImageLoader's cached loading, using a thumbnail URL that
        // ImageUrlHelper builds from the payee's head URL.
        ImageLoader.INSTANCE.loadImageWithCache(headIv, ImageUrlHelper.buildThumbnailUrl(bean.getHeadUrl(), 2));
        nameTv.setText(bean.getPayeeName());
        noTv.setText(PhoneUtils.formatWithTrunkZero(bean.getPayeeNo()));
        // Only "USD" and "KHR" are handled, and a switch on a String needs a non-null currency
        // code. Any other code leaves accountTypeTv and amountTv with their layout defaults.
        switch (bean.getCy()) {
            case "USD": {
                CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(bean.getAmt()), CurrencyFormatter.symbolStyle);
                accountTypeTv.setText(getString(R.string.us_account));
                // Html.fromHtml renders any HTML markup in the formatter's output as styled text
                // in amountTv.
                amountTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(bean.getAmt()), CurrencyFormatter.symbolStyle)));
                break;
            }
            case "KHR": {
                CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(bean.getAmt()), CurrencyFormatter.symbolStyle);
                accountTypeTv.setText(getString(R.string.khmer_account));
                // Same flow as the USD case, but with the KHR formatter and the Khmer account
                // label.
                amountTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(bean.getAmt()), CurrencyFormatter.symbolStyle)));
                break;
            }
        }

    }
}
