/*
 * Opens the FAQ web page in WebViewActivity, titled with the help string, and finishes at once, so
 * this screen never shows content of its own.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.web.ui.WebViewActivity;

/**
 * Help ("vipay://question"): opens the FAQ list of the app's web pages, whose entries lead to the
 * app-h5/user/faq/detail pages the app links elsewhere, and leaves.
 */
public class QuestionActivity extends BaseActivity {

    /**
     * A relative path; isFromNative=true is passed to the page as a query parameter.
     */
    static final String FAQ_URL = "app-h5/user/faq/list?isFromNative=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewActivity.start(context, FAQ_URL, getString(R.string.mine_get_help));
        // Finishing here means back from the web page skips this empty screen.
        finish();
    }
}
