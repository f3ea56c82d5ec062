/*
 * Shows a support phone number and offers to call it when the payment password is forgotten.
 * Tapping the number opens a confirm dialog. On confirm it dials at once if CALL_PHONE is granted;
 * otherwise it requests the permission, and the permission callback places the call once it is
 * granted.
 */
package com.chaos.customer.module.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.DialogHelper;

/**
 * 功能描述：重置支付密码
 */
public class PaymentPswResetActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.call_tv)
    TextView callTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password_reset);
        ButterKnife.bind(this);
        titleTv.setText(R.string.pwd_forget_account_forgot);
        // The shown number is formatted into the tip string, while the dialled number is written
        // separately in the click and permission code. Changing one does not change the other.
        callTv.setText(getString(R.string.pwd_rest_tip, "012 345 6789"));
    }

    /**
     * Places the call only when the first result is a grant. A denial, or an empty result array
     * such as from a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 开启拨号界面
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0123456789"));
            // Rechecks the permission before startActivity, since an ACTION_CALL intent needs
            // CALL_PHONE granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    @OnClick({R.id.back_iv, R.id.call_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.call_tv:
                //拨打电话
                DialogHelper.showTitledDialog(context, "0123456789", getString(R.string.hint_call), getString(R.string.call), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult, which places the
                            // call on a grant.
                            ActivityCompat.requestPermissions(PaymentPswResetActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0123456789"));
                            startActivity(intent);
                        }
                    }
                });

                break;
        }
    }
}
