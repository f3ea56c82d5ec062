/*
 * Shows a coupon's rules screen: start puts the description in the intent, and onCreate binds the
 * views, sets the title and writes the text. The back arrow finishes the screen.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;

/**
 * 优惠券使用规则: shows the usage description of one coupon as plain text.
 */
public class CouponRulesActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rules_content_tv)
    TextView rulesContentTv;

    /**
     * The description travels as the "couponUsageDescribe" extra; null shows an empty page.
     */
    public static void start(Context context, String couponUsageDescribe) {
        Intent intent = new Intent(context, CouponRulesActivity.class);
        intent.putExtra("couponUsageDescribe", couponUsageDescribe);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rules);
        // Bound after setContentView, since the binding looks the views up in the content just
        // set.
        ButterKnife.bind(this);
        // The title comes from a fixed string resource, never from the intent.
        titleTv.setText(R.string.coupon_rule);
        String describe = getIntent().getStringExtra("couponUsageDescribe");
        rulesContentTv.setText(describe == null ? "" : describe);
    }

    /**
     * The back arrow only closes this screen and returns no result to the caller.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
