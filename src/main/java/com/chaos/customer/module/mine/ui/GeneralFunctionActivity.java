/*
 * Settings screen with a back button and two rows, each row opening an in-app route through
 * RouterActivity.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;

/**
 * <pre>
 * @ClassName: GeneralFunctionActivity
 * @Description: 通用功能界面
 * desc   : 我的页面模块
 * </pre>
 */
public class GeneralFunctionActivity extends BaseActivity {


    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding so that the bound ids exist.
        setContentView(2131492937);
        ButterKnife.bind(this);
        titleTv.setText(getString(2131756033));
    }


    /**
     * One handler serves all three views and picks the action by view id; routes are handed to
     * RouterActivity as URI strings.
     */
    @OnClick({R.id.backIv, R.id.aboutLay, R.id.versionLay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.aboutLay://关于
                RouterActivity.open(context, "vipay://about");
                break;
            case R.id.versionLay://版本
                RouterActivity.open(context, "vipay://version");
                break;
            default:
                break;
        }
    }
}
