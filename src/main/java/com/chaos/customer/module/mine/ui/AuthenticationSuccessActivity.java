/*
 * Fixes the result page to MODE_AUTHEN by overriding getMode, so any "mode" extra in the intent is
 * ignored.
 */
package com.chaos.customer.module.mine.ui;

/**
 * Shown after SetPayPswActivity submitted the real-name data together with the payment password:
 * the verification result page in "authenMode" (closes the flow, shows the review state).
 */
public class AuthenticationSuccessActivity extends AuthenResultActivity {

    @Override
    protected String getMode() {
        return MODE_AUTHEN;
    }
}
