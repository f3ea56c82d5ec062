/*
 * Opens TransferStep1Activity and finishes at once, so it never shows a screen of its own and
 * pressing back on step 1 does not return to it.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;

import com.chaos.customer.base.BaseActivity;

/**
 * Route target of vipay://transfer/vipay, a transfer to a ViPay account: opens the account
 * transfer at its first step (the payee's phone number) and closes.
 */
public class TransferToAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityByClass(TransferStep1Activity.class);
        finish();
    }
}
