/*
 * Shows the outcome of a Telecom top-up from a TelecomResultBean passed as JSON in the intent, and
 * closes every registered screen when Done is tapped. start serializes the bean and onCreate
 * parses it back with the same class. The activity joins ActivityStacks.activities, so its own
 * Done handler finishes it together with the charge screen.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.ChargeResultAdapter;
import com.chaos.customer.module.home.bean.ChargeResultBean;
import com.chaos.customer.module.home.bean.TelecomResultBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Telecom Cambodia top-up result: the amount and the detail rows; Done closes the top-up flow.
 */
public class TelecomSuccessActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.result_recycle)
    RecyclerView resultRecycle;

    public static void start(Context context, TelecomResultBean bean) {
        Intent intent = new Intent(context, TelecomSuccessActivity.class);
        // The bean travels as a JSON string under "bean", the key onCreate reads back.
        intent.putExtra("bean", JsonUtils.toJson(bean));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecom_success);
        ButterKnife.bind(this);
        ActivityStacks.activities.add(this);
        titleTv.setText(R.string.Recharge_Success);
        // As on the TV result page, Done is the only way out.
        backIv.setVisibility(View.GONE);
        titleMenuTv.setText(R.string.Done);
        resultRecycle.setLayoutManager(new LinearLayoutManager(context));
        ChargeResultAdapter resultAdapter = new ChargeResultAdapter(context);
        resultRecycle.setAdapter(resultAdapter);
        TelecomResultBean result = JsonUtils.fromJson(getIntent().getStringExtra("bean"), TelecomResultBean.class);
        // When result is null, the amount and rows stay empty, but the title and Done are still
        // set.
        if (ValidateUtils.isNotNull(result)) {
            if (ValidateUtils.isNotNull(result.getOrderAmt())) {
                // getCent is in minor units; toMajorUnits turns it into a decimal string, and
                // formatUsd then adds the symbol.
                amountTv.setText(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits("" + result.getOrderAmt().getCent()), CurrencyFormatter.symbolStyle));
            }
            List<ChargeResultBean> rows = new ArrayList<>();
            // The phone row shows the result's description field, and the provider row is a fixed
            // string.
            rows.add(new ChargeResultBean(getString(R.string.phone_number), result.getDescription()));
            rows.add(new ChargeResultBean(getString(R.string.transaction_provider), getString(R.string.telecom_cambodia)));
            resultAdapter.addAll(rows);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key stops the default finish; every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.title_menu_tv)
    public void onViewClicked() {
        // The loop walks a copy, so removals made by the finished screens' onDestroy cannot change
        // the list while it is being iterated.
        for (Activity activity : new ArrayList<>(ActivityStacks.activities)) {
            activity.finish();
        }
    }
}
