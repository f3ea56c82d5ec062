/*
 * Second step of setting a payment password: the user retypes six digits. The entry must pass the
 * same format check and equal the first entry passed in the "entranceKey" extra. A match starts
 * step three with that password. A mismatch or a bad format shows a snackbar, counts a failure
 * through recordFailure and clears the input, and the third failure finishes the screen. Digit
 * entry and deletion share inputCount under the same cursor rules as step one.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.PasswordUtil;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;

public class CompletePayPswStep2Activity extends BaseActivity {

  @BindView(R.id.snow_pw)
  SnowPasswordWidget snowPw;
  @BindView(R.id.brown_board)
  BrownNumberKeyBoard brownBoard;
  @BindView(R.id.title_tv)
  TextView titleTv;

  int inputCount = 0;
  /**
   * First entry from step one; compared with the retyped digits and forwarded to step three.
   */
  String entranceKey;
  /**
   * Counts mismatches and format failures together; reaching 3 finishes this screen.
   */
  int failCount=0;
  String timerKey="PSW_STEP2";

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    trackEvent("支付密码设置_再次输入密码_退出","");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.swipe_back_complete_pay_psw_c2);
    ButterKnife.bind(this);
    closeWithoutAnimation();

    titleTv.setText(getString(R.string.activity_setting_pay_password));

    ActivityStacks.activities.add(this);
    entranceKey = getIntent().getStringExtra("entranceKey");
    brownBoard.setOnKeyDownListener(new BrownNumberKeyBoard.OnKeyDownListener() {
      @Override
      public void onDigit(String digit) {
        // Checked before the digit is added, so the timer starts when the second digit is typed.
        if (inputCount == 1) {
          AnalyticsUtils.startTimer(timerKey);
        }

        if (inputCount == 6) {
          return;
        }
        if (inputCount <= 5) {
          snowPw.setEdtFilled(inputCount++);
          snowPw.appendDigit(digit);
        }
        if (inputCount == 6) {
          if (PasswordUtil.isValidFormat(snowPw.getPswContent())) {//符合规则
            // Both checks must pass: the retyped six digits must be well formed and identical to
            // the first entry, otherwise a failure is recorded and the input is cleared.
            if (snowPw.getPswContent().equals(entranceKey)) {

              trackEvent("支付密码设置_再次输入密码设置成功_时长",""+AnalyticsUtils.getElapsedTime(timerKey));

              // This screen stays open after starting step three; step three finishes all
              // registered screens once creation succeeds.
              CompletePayPswStep3Activity.start(context, entranceKey);
            } else {
              recordFailure();
              trackEvent("支付密码设置_再次输入密码_失败",getString(R.string.not_same_pwd));

              SnackbarUtils.showSnack(snowPw, getString(R.string.not_same_pwd));
              resetInput();
            }
          } else {
            SnackbarUtils.showSnack(snowPw, getString(R.string.not_correct_number_formatting));
            recordFailure();
            resetInput();
          }
        }
      }

      @Override
      public void onDelete() {
        if (inputCount > 0) {
          snowPw.setEdtNull(--inputCount);
        }
      }
    });
  }

  @OnClick(R.id.back_iv)
  public void onViewClicked() {
    trackEvent("支付密码设置_再次输入密码_退出","");
    finish();
  }

  void resetInput() {
    snowPw.clearPassword();
    inputCount = 0;
  }

  void recordFailure() {
    ++failCount;
    // Each failure adds exactly one, so the third one raises failCount from 2 to 3 and finishes
    // the screen.
    if (failCount == 3) {
      finish();
    }
  }

  /**
   * The password travels to this screen as the "entranceKey" extra, which onCreate reads back.
   */
  public static void start(Context context, String psw) {
    Intent intent = new Intent(context, CompletePayPswStep2Activity.class);
    intent.putExtra("entranceKey", psw);
    context.startActivity(intent);
  }

  /**
   * Same filtering as step one with this step's keys; only listed keys reach AnalyticsUtils, some
   * with a value and some without.
   */
  void trackEvent(String key,String value){
    switch (key){
      case "支付密码设置_成功":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_再次输入密码_退出":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_成功弹窗关闭按钮_点击":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_再次输入密码设置成功_时长":
        AnalyticsUtils.onEvent(context, key,value);
        break;
      case "支付密码设置_再次输入密码_失败":
        AnalyticsUtils.onEvent(context, key,value);
        break;
    }
  }
}
