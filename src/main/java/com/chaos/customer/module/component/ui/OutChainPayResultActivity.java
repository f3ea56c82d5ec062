/*
 * Shows the outcome of an SDK payment using only intent extras: a JSON list of detail rows, an
 * amount, a description and a result string. When the description equals the payment-failed text,
 * the screen switches to the failure icon and title and shows the amount extra as plain error
 * text. Both the back key and backTv post a BackToMerchantEvent with resultString and finish.
 * OutChainPayActivity's handler then returns that result to the merchant app and finishes the
 * listed activities.
 */
package com.chaos.customer.module.component.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.component.event.BackToMerchantEvent;
import com.chaos.customer.module.home.adapter.PaymentSuccessAdapter;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OutChainPayResultActivity extends BaseActivity {
    List<PaymentSuccessBean> payments;
    PaymentSuccessAdapter adapter;
    /**
     * All four are read from intent extras in onCreate; resultString is the value sent back to the
     * merchant app.
     */
    String beansJson, amount, description, resultString;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tagIconIv)
    ImageView tagIconIv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.amountTv)
    TextView amountTv;
    @BindView(R.id.infoRv)
    RecyclerView infoRv;
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.gapLine)
    View gapLine;
    @BindView(R.id.errorTv)
    TextView errorTv;
    /**
     * Posts the event before finishing, so the subscriber can still send the result and finish the
     * listed activities.
     */
    void finishWithResult(String result) {
        EventBus.getDefault().post(new BackToMerchantEvent(result));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_chain_pay_result_layout);
        ButterKnife.bind(this);
        // Listed so that the BackToMerchantEvent handler finishes this screen along with the
        // payment screens.
        ActivityStacks.activities.add(this);
        // Clears the saved SDK order, so the paid trade number is not queried again.
        UserPrefs.saveSdkOrder(null);
        titleTv.setText(R.string.vipay_paid_successfully1);
        infoRv.setLayoutManager(new LinearLayoutManager(context));
        infoRv.setAdapter(adapter = new PaymentSuccessAdapter(context));
        beansJson = getIntent().getStringExtra("beans");
        amount = getIntent().getStringExtra("amount");
        description = getIntent().getStringExtra("description");
        resultString = getIntent().getStringExtra("resultString");
        // Gson's TypeToken keeps the list element type, so each row is parsed as a
        // PaymentSuccessBean.
        payments = (List<PaymentSuccessBean>) JsonUtils.fromJsonByType(beansJson, new TypeToken<List<PaymentSuccessBean>>() {
        }.getType());
        // description must be present, since calling equals on null throws NullPointerException.
        // Failure is detected only by an exact match with the localized failed-payment string.
        if (description.equals(getString(R.string.vipay_payment_failed))){
            ImageLoader.INSTANCE.loadResourceImageWithoutTransform(tagIconIv, R.mipmap.ic_payment_failure);
            titleTv.setText(R.string.vipay_payment_failed);
            gapLine.setVisibility(View.GONE);
            // In the failure case the amount extra is shown as plain text, without Html parsing.
            errorTv.setText(amount);
            errorTv.setVisibility(View.VISIBLE);
            amountTv.setVisibility(View.GONE);
        }else {
            // On success the amount is parsed as HTML markup.
            amountTv.setText(Html.fromHtml(amount));
        }
        adapter.addAll(payments);
        descriptionTv.setText(description);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always sends resultString to the merchant app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(resultString);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @OnClick({R.id.infoRv, R.id.backTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv: {
                finishWithResult(resultString);
                break;
            }
        }
    }
}
