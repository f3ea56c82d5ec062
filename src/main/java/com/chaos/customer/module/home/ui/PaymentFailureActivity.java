/*
 * Shows a failed payment, using a numeric failure type, a title and a message taken from the
 * launching intent. onCreate fills the two texts and, for five type values, shows a retry control
 * with a label specific to the type. The back key is swallowed, so the screen is left through its
 * two controls. Retry reopens the entry screen that matches the type and logs an analytics event.
 * The title control, and retry under any other type, finish activities in the shared
 * ActivityStacks lists chosen by the type.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.module.home.bean.TvChargeListBean;

public class PaymentFailureActivity extends BaseActivity {
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.orderTitleTv)
    TextView orderTitleTv;
    @BindView(R.id.retryTv)
    TextView retryTv;
    /**
     * Either may be null when its extra is absent; setText then shows empty text.
     */
    String errorMessage, titleMessage;
    /**
     * Set by the caller of start(). It is 0 when the extra is missing, which shows no retry label
     * and falls into the default branch of syncDeviceIfWhitelisted.
     */
    int failureType;
    /**
     * The extra keys written here must match the keys read in onCreate.
     */
    public static void start(Context context, int type, String msgTitle, String msg) {
        Intent intent = new Intent(context, PaymentFailureActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("errorMsg", msg);
        intent.putExtra("titleMsg", msgTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(false);
        setContentView(R.layout.activity_payment_failure);
        ButterKnife.bind(this);
        // Registering in activitiesA and activitiesO lets the finish loops in
        // syncDeviceIfWhitelisted close this screen too, in the type-10 and default branches.
        ActivityStacks.activitiesA.add(this);
        ActivityStacks.activitiesA.add(this);
        ActivityStacks.activitiesO.add(this);
        titleMenuTv.setText(R.string.pub_back_to_home);

        errorMessage = getIntent().getStringExtra("errorMsg");
        titleMessage = getIntent().getStringExtra("titleMsg");
        failureType = getIntent().getIntExtra("type", 0);
        // Only types 17, 33, 49, 65 and 81 make retryTv visible; any other type leaves it as the
        // layout declares.
        switch (failureType) {
            case 17:
                retryTv.setText(R.string.deposit_retry);
                retryTv.setVisibility(View.VISIBLE);
                break;
            case 33:
                retryTv.setText(R.string.deposit_retry);
                retryTv.setVisibility(View.VISIBLE);
                break;
            case 49:
                retryTv.setVisibility(View.VISIBLE);
                retryTv.setText(getString(R.string.cashcard_redeposit));
                break;
            case 65:
                retryTv.setVisibility(View.VISIBLE);
                retryTv.setText(getString(R.string.cashcard_redeposit));
                break;
            case 81:
                retryTv.setVisibility(View.VISIBLE);
                retryTv.setText(2131756057);
                break;
        }
        descriptionTv.setText(errorMessage);
        orderTitleTv.setText(titleMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never finishes this screen; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.title_menu_tv, R.id.retryTv})
    public void onViewClicked(View view) {
        // Both bound ids route here. The retry branches test failureType against the same values
        // as onCreate, so each type that showed a retry label opens its own screen.
        switch (view.getId()) {
            case R.id.title_menu_tv:
                syncDeviceIfWhitelisted();
                break;
            case R.id.retryTv: // 重新支付
                if (failureType ==17){
                    AnalyticsUtils.onEvent(context, "\u7f51\u7edc\u548c\u7535\u89c6_\u4ea4\u6613\u5931\u8d25_\u91cd\u65b0\u7f34\u8d39", TelevisionFillActivity.typeName);
                    // The fill screen needs the provider, so it is rebuilt from the last one used.
                    TvChargeListBean retryBean = new TvChargeListBean();
                    // The remark is "63" when the last type name equals the fixed provider string
                    // and "6" otherwise. A null typeName takes the "6" path because equals is
                    // called on the literal.
                    retryBean.setRemarks("Ezecom".equals(TelevisionFillActivity.typeName) ? "63" : "6");
                    TelevisionFillActivity.start(this, retryBean);
                }else if (failureType ==33){
                    AnalyticsUtils.onEvent(context, "\u7f51\u7edc\u548c\u7535\u89c6_\u4ea4\u6613\u5931\u8d25_\u91cd\u65b0\u7f34\u8d39","TC");
                    // Types 33, 49, 65 and 81 open their screen by class alone, passing no data.
                    startActivityByClass(TelecomChargeActivity.class);
                }else if (failureType ==49){
                    AnalyticsUtils.onEvent(this, "\u8bdd\u8d39\u5145\u503c_\u5f00\u59cb","\u91cd\u65b0\u652f\u4ed8");
                    startActivityByClass(ChargeNoActivity.class);
                }else if (failureType ==65){
                    AnalyticsUtils.onEvent(this, "\u5165\u91d1_\u5f00\u59cb","\u91cd\u65b0\u652f\u4ed8");
                    startActivityByClass(CashCardActivity.class);
                }else if (failureType ==81){
                    startActivityByClass(CodeScanActivity.class);
                    AnalyticsUtils.onEvent(this, "\u626b\u4e00\u626b_\u5f00\u59cb","\u91cd\u65b0\u652f\u4ed8");
                }else {
                    syncDeviceIfWhitelisted();
                }
                break;
        }
    }
    /**
     * Finishes every activity in one or more ActivityStacks lists chosen by failureType: 10 closes
     * activitiesA, 11 activitiesC, 13 activitiesB, and any other value walks all six lists, A, C,
     * B, L, M and O, in that order. It never finishes this activity directly, so under 11 or 13
     * this screen stays open unless it is also held in that list.
     */
    void syncDeviceIfWhitelisted() {
        switch (failureType) {
            case 10:
                for (Activity activity : ActivityStacks.activitiesA
                ) {
                    activity.finish();
                }
                break;
            case 11:
                for (Activity activity : ActivityStacks.activitiesC
                ) {
                    activity.finish();
                }
                break;
            case 13:
                for (Activity activity : ActivityStacks.activitiesB
                ) {
                    activity.finish();
                }
                break;
            default:
                for (Activity activity : ActivityStacks.activitiesA
                ) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesC
                ) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesB
                ) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesL
                ) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesM
                ) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesO
                ) {
                    activity.finish();
                }
                break;
        }
    }
}
