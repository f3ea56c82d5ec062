package com.chaos.customer.module.mine.ui;

import android.os.Bundle;

import com.chaos.customer.base.BaseActivity;

/**
 * Activity whose only work is to set its content layout on creation; it binds no views and handles
 * no input.
 */
public class PasswordFoundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492974);
    }
}
