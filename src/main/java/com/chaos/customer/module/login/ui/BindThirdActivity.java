/*
 * Shows the activity_bind_third layout when created and does nothing more; it holds no state and
 * handles no input.
 */
package com.chaos.customer.module.login.ui;

import android.os.Bundle;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;

public class BindThirdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
    }
}
