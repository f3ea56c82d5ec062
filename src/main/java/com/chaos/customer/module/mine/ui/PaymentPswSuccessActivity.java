/*
 * Confirms that the payment password was changed. It ends the flow by finishing every screen in
 * ActivityStacks.pswActivityList and then itself. The back icon is hidden and the back key is
 * redirected, so every way out goes through finishFlow.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ActivityStacks;

/**
 * Shown after the payment password was changed. Finishing it also closes the check and change
 * screens of the flow (ActivityStacks.pswActivityList), so the user returns to where the change
 * began.
 */
public class PaymentPswSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off alongside the hidden back icon, so the flow can only end through finishFlow.
        setSlideEnabled(false);
        setContentView(R.layout.activity_payment_password_success);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.pay_change_psw);
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        findViewById(R.id.finish_tv).setOnClickListener(v -> finishFlow());
    }

    void finishFlow() {
        for (Activity activity : ActivityStacks.pswActivityList) {
            activity.finish();
        }
        // The list is emptied after finishing, so later flows do not find finished activities in
        // it.
        ActivityStacks.pswActivityList.clear();
        finish();
    }

    /**
     * Back leaves the whole flow, the same as the finish button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishFlow();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
