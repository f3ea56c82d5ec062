/*
 * Password settings screen with back, login-password and payment-password entries. ButterKnife
 * binds the title and entries, and one onViewClicked handles every click by switching on the view
 * id. The payment entry goes through checkPayPswSet, which sends the user to payment-password
 * setup when the stored login data has no trade password, and otherwise opens
 * PaymentPswCheckActivity.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;

public class PasswordManagerActivity extends BaseActivity {

    @BindView(2131296387)
    ImageView backIv;
    @BindView(2131297555)
    TextView titleTv;
    @BindView(2131297129)
    TextView payPswTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492975);
        ButterKnife.bind(this);
        titleTv.setText(2131756035);
    }
    
    @OnClick({2131296387, 2131296967, 2131297129})
    public void onViewClicked(View view) {
        // Ids outside the three cases do nothing.
        switch (view.getId()) {
            case 2131296387:
                finish();
                break;
            case 2131296967:
                //修改登录密码
                startActivityByClass(LoginPswCheckActivity.class);
                break;
            case 2131297129:
                // 修改/设置支付密码
                if(checkPayPswSet()) {
                    startActivityByClass(PaymentPswCheckActivity.class);
                }
                break;
        }
    }

    // Sends the user to set a payment password first when none exists.
    boolean checkPayPswSet() {
        if (!UserPrefs.getLoginBean().isTradePwdExist()) {
            startActivityByClass(CompletePayPswStep1Activity.class);
        }
        // Reads the flag a second time; while it is still unset the caller skips
        // PaymentPswCheckActivity, so only the setup screen opens.
        return UserPrefs.getLoginBean().isTradePwdExist();
    }
}
