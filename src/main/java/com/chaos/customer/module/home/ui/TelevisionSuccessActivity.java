/*
 * Displays the outcome of a finished TV recharge read from the "bean" extra: the order amount,
 * formatted as USD, and the order description. The screen offers no way back, because the back
 * icon is hidden and the hardware back key is consumed. Its only exit is the Done menu, which
 * finishes every activity registered in ActivityStacks, including this one, since onCreate adds
 * it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.TelevisionResultBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.JsonUtils;

public class TelevisionSuccessActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleMenuTv)
    TextView titleMenuTv;
    @BindView(R.id.amountTv)
    TextView amountTv;
    @BindView(R.id.phoneNoTv)
    TextView phoneNoTv;

    TelevisionResultBean result;

    /*************************LifeCircle**************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_television_success);
        ButterKnife.bind(this);
        ActivityStacks.activities.add(this);
        titleTv.setText(R.string.Recharge_Success);
        backIv.setVisibility(View.GONE);
        titleMenuTv.setText(R.string.Done);
        // Reads the JSON that start() writes under "bean".
        result = JsonUtils.fromJson(getIntent().getStringExtra("bean"),TelevisionResultBean.class);
        showResult(result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user can leave only through Done.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.titleMenuTv)
    public void onViewClicked() {
        syncDeviceIfWhitelisted();
    }

    /*************************Private**************************/

    void syncDeviceIfWhitelisted() {
        // The list includes the fill screen and this screen, both registered in their onCreate, so
        // the recharge flow closes together.
        for (Activity activity : ActivityStacks.activities) {
            activity.finish();
        }
    }

    private void showResult(TelevisionResultBean bean) {
        // getCent() is turned into a string, converted by AmountFormatter.toMajorUnits, then
        // formatted by CurrencyFormatter.formatUsd in the shared symbolStyle.
        amountTv.setText(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits("" + bean.getOrderAmt().getCent()), CurrencyFormatter.symbolStyle));
        phoneNoTv.setText(bean.getDescription());
    }

    public static void start(Context context , TelevisionResultBean bean) {
        Intent intent = new Intent(context, TelevisionSuccessActivity.class);
        intent.putExtra("bean",JsonUtils.toJson(bean));
        context.startActivity(intent);
    }

}
