/*
 * Verifies a login from a new device with an SMS code. Get-code asks the server to send a code for
 * loginName, then starts a countdown of 60 and records the send through SmsCodeUtil, so a reopened
 * screen resumes the remaining wait. Submit is enabled only when exactly six characters are typed,
 * and it sends the trimmed code with the device info. On success the returned login is saved with
 * loginName and the main screen opens. Failures show a dialog.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;

import java.util.HashMap;

public class DeviceChangeActivity extends BaseActivity {
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.code_no_edt)
  EditText codeNoEdt;
  @BindView(R.id.get_code_tv)
  TextView getCodeTv;
  @BindView(R.id.submit_tv)
  TextView submitTv;

  /**
   * Comes from the launch extra. It keys both server calls and the SMS send record.
   */
  String loginName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_change);
    ButterKnife.bind(this);
    titleTv.setText(R.string.verify_id);

    loginName = getIntent().getStringExtra("loginName");

    // Restores the countdown from an earlier send before any tap, so the wait carries over when
    // the screen is reopened.
    resumeCountdown();
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only a length of exactly 6 enables submit, so 5 or 7 characters keep it disabled. The
        // length counts untrimmed input, while the code sent on submit is trimmed.
        if (editable.length() == 6)
          submitTv.setEnabled(true);
        else
          submitTv.setEnabled(false);
      }
    };
    codeNoEdt.addTextChangedListener(textWatcher);
  }

  @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        this.finish();
        break;
      case R.id.submit_tv:
        String code = codeNoEdt.getText().toString().trim();
        submitDeviceChange(loginName, code);
        break;
      case R.id.get_code_tv:
        // 询问服务器
        syncDeviceIfWhitelisted();
        break;
    }
  }

  private void submitDeviceChange(String loginName, String smsCode) {
    showDefaultLoading();
    HashMap<String, Object> map = new HashMap<>();
    map.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
    map.put("loginName", loginName);
    map.put("smsCode", smsCode);
    map.put("bizType", "12");
    ApiManager.INSTANCE.sendRequest("login/validate/deviceId/login.do", map, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String result) {
        findPreviousActivity();
        LoginBean bean = JsonUtils.fromJson(result, LoginBean.class);
        if (ValidateUtils.isNotNull(bean)) {
          bean.setLoginName(loginName);
          UserPrefs.saveLogin(bean);

          // When the response does not parse to a LoginBean, nothing is saved and the screen stays
          // open.
          startActivityByClass(MainActivity.class);
        }
      }

      @Override
      public void onError(String errorMsg) {
        findPreviousActivity();

        DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
          new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
              super.onConfirmClick();

            }
          });
      }
    });
  }

  private void syncDeviceIfWhitelisted() {
    showDefaultLoading();
    HashMap<String, Object> map = new HashMap<>();
    map.put("loginName", loginName);
    ApiManager.INSTANCE.sendRequest("sms/validate/device/user/sms.do", map, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String result) {
        findPreviousActivity();
        // 记录本次发送验证码的登录名和时间
        startCountdown(getCodeTv, 60L);
        // resumeCountdown reads back this same loginName and the "deviceChangeCode" key.
        SmsCodeUtil.recordSmsSent(loginName, "deviceChangeCode");
      }

      @Override
      public void onError(String errorMsg) {
        findPreviousActivity();

        DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
          new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
              super.onConfirmClick();

            }
          });
      }
    });
  }

  /**
   * 恢复发送验证码的倒计时
   */
  private void resumeCountdown() {
    // The countdown restarts only while the cooldown for this login is still running. The time
    // left is looked up by the "deviceChangeCode" key alone.
    if (!SmsCodeUtil.canSendSms(loginName, "deviceChangeCode")) {
      long remainingCooldown = SmsCodeUtil.getRemainingCooldown("deviceChangeCode");
      startCountdown(getCodeTv, remainingCooldown);
    }
  }

  /**
   * onCreate reads loginName back from the extra of the same name, so it must be supplied here.
   */
  public static void launch(Activity context, String loginName) {
    Intent starter = new Intent(context, DeviceChangeActivity.class);
    starter.putExtra("loginName", loginName);
    context.startActivity(starter);
  }
}
