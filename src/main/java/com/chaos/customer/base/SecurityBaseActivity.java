/*
 * Base for screens whose window is marked FLAG_SECURE right after base creation, which keeps their
 * content out of screenshots and non-secure displays.
 */
package com.chaos.customer.base;

import android.os.Bundle;
import android.view.WindowManager;

import java.util.HashMap;

public abstract class SecurityBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.extras = new HashMap<>();
        this.context = this;

        setupStatusBar();
        closeWithoutAnimation();
    }
}
