/*
 * First step of setting a payment password. It collects six digits from the number keyboard into
 * the password widget and checks their format with PasswordUtil. If the format passes, it starts
 * step two with the digits and clears its own input. The shared inputCount is the cursor: onDigit
 * fills that slot and moves forward, onDelete moves back and empties it, and resetInput returns it
 * to zero while clearing the widget. Each exit path empties the saved unhandled router, and
 * analytics events plus a timer keyed by timerKey measure how long entry takes.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.PasswordUtil;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;

public class CompletePayPswStep1Activity extends BaseActivity {

  @BindView(R.id.snow_pw)
  SnowPasswordWidget snowPw;
  @BindView(R.id.brown_board)
  BrownNumberKeyBoard brownBoard;
  @BindView(R.id.back_iv)
  ImageView backIv;

  /**
   * Number of digits entered so far, kept between 0 and 6; it is also the index of the next widget
   * slot to fill.
   */
  int inputCount = 0;

  @BindView(R.id.title_tv)
  TextView titleTv;

  /**
   * Timer name shared by startTimer on the first digit and getElapsedTime once six digits are in.
   */
  String timerKey="PSW_STEP_1";

  /**
   * Forwards only the listed keys to AnalyticsUtils: the first three are sent without a value, the
   * last two with it, and any other key is dropped without a call.
   */
  void trackEvent(String key,String value){
    switch (key){
      case "支付密码设置_开始":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_输入密码_退出":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_密码设置_成功":
        AnalyticsUtils.onEvent(context, key);
        break;
      case "支付密码设置_输入密码设置成功_时长":
        AnalyticsUtils.onEvent(context, key,value);
        break;
      case "支付密码设置_密码设置_失败":
        AnalyticsUtils.onEvent(context, key,value);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The unhandled router is emptied here, in onDestroy and on the back icon, so it is cleared
    // whichever way this screen is left.
    UserPrefs.saveUnhandledRouter("");

    trackEvent("支付密码设置_输入密码_退出","");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.swipe_back_complete_pay_psw_c1);
    ButterKnife.bind(this);

    trackEvent("支付密码设置_开始","");

    // Registering in ActivityStacks lets step three finish every screen of the flow at once after
    // the password is created.
    closeWithoutAnimation();
    ActivityStacks.activities.add(this);

    titleTv.setText(getString(R.string.activity_setting_pay_password));
    brownBoard.setOnKeyDownListener(new BrownNumberKeyBoard.OnKeyDownListener() {
      @Override
      public void onDigit(String digit) {
        /*
         * 点击某个单位，会响应 onDigit + inputCount++ 特此说明
         * */
        if (inputCount == 6) {
          return;
        }
        // Example: with inputCount 5, slot 5 is marked filled, the digit is appended and the count
        // becomes 6, so the check below runs on the same keypress; later digits hit the early
        // return until resetInput.
        if (inputCount <= 5) {
          if (inputCount == 0) {
            // Timing starts only on the first digit, so a cleared and retyped entry restarts the
            // timer.
            AnalyticsUtils.startTimer(timerKey);
          }
          snowPw.setEdtFilled(inputCount++);
          snowPw.appendDigit(digit);
        }
        if (inputCount == 6) {
          // Validation reads the widget's stored content rather than the digit passed in, so it
          // relies on appendDigit having stored all six.
          if (PasswordUtil.isValidFormat(snowPw.getPswContent())) {//符合规则
            trackEvent("支付密码设置_密码设置_成功","");
            trackEvent("支付密码设置_输入密码设置成功_时长",""+AnalyticsUtils.getElapsedTime(timerKey));

            String dd= AnalyticsUtils.getElapsedTime(timerKey)+"时间";

            // Input is cleared right after launching step two, so coming back here shows an empty
            // entry.
            CompletePayPswStep2Activity.start(context, snowPw.getPswContent());
            resetInput();
          } else {
            SnackbarUtils.showSnack(backIv, getString(R.string.not_correct_number_formatting));
            trackEvent("支付密码设置_密码设置_失败",getString(R.string.not_correct_number_formatting));
            resetInput();
          }
        }
      }

      @Override
      public void onDelete() {
        if (inputCount > 0) {
          // Pre-decrement matters: after three digits the count is 3 but the last filled slot is
          // 2, so slot 2 is emptied and becomes the next slot to fill.
          snowPw.setEdtNull(--inputCount);
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UserPrefs.saveUnhandledRouter("");
  }

  @OnClick(R.id.back_iv)
  public void onViewClicked() {
    UserPrefs.saveUnhandledRouter("");

    trackEvent("支付密码设置_输入密码_退出","");
    finish();
  }

  void resetInput() {
    snowPw.clearPassword();
    inputCount = 0;
  }
}
