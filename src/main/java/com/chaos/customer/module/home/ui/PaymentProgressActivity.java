/*
 * Shows a payment status screen with an optional message from the launching intent. The back key
 * is swallowed, so the title control is the only way out. That control finishes every activity in
 * the six ActivityStacks lists, including this one, which onCreate adds to activitiesO.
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
import com.chaos.customer.utils.ValidateUtils;

public class PaymentProgressActivity extends BaseActivity {
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    String errorMessage;
    public static void start(Context context, String msg) {
        Intent intent = new Intent(context, PaymentProgressActivity.class);
        intent.putExtra("errorMsg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(false);
        setContentView(R.layout.activity_payment_progress);
        ButterKnife.bind(this);
        titleMenuTv.setText(R.string.pub_back_to_home);
        ActivityStacks.activitiesO.add(this);
        errorMessage = getIntent().getStringExtra("errorMsg");
        // When ValidateUtils treats the message as empty, the layout's own description text is
        // kept.
        if (ValidateUtils.isNotEmpty(errorMessage)) {
            descriptionTv.setText(errorMessage);
        }
        // Strips every '(' and ')' from the layout-provided status text; for example "Paid
        // (pending)" becomes "Paid pending".
        statusTv.setText(statusTv.getText().toString().replace("(", "").replace(")", ""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.title_menu_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_menu_tv:
                syncDeviceIfWhitelisted();
                break;
        }
    }
    /**
     * There is no type to choose by, so all six lists are always walked in the order A, C, B, L,
     * M, O.
     */
    void syncDeviceIfWhitelisted() {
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
    }
}
