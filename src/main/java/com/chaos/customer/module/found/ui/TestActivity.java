/*
 * Shows the test layout and binds its views with ButterKnife, which must run after setContentView
 * so that the inflated views can be found.
 */
package com.chaos.customer.module.found.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }
}
