/*
 * Base for screens that share through FacebookShare: onCreate creates one helper per Activity
 * instance, and onActivityResult hands every result to it after the base class has handled it, so
 * subclasses don't have to route results themselves.
 */
package com.chaos.customer.base;

import android.content.Intent;
import android.os.Bundle;

import com.chaos.customer.utils.FacebookShare;

/**
 * description：分享基类
 */
public abstract class ShareActivity extends BaseActivity {

    // 第三方分享处理
    public FacebookShare activityResultHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化分享
        activityResultHelper = new FacebookShare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
