/*
 * Screen for editing the remark on one recent charge record, which arrives as JSON in the "bean"
 * extra. onCreate binds views and wires the submit button and text watcher before it parses the
 * record, then either prefills the field or opens the keyboard. The submit button is enabled only
 * while the input holds text. A successful submit returns the text under commentExtra with
 * RESULT_OK and closes the screen. Back and touches outside the input clear focus and hide the
 * keyboard.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.RecentChargeBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

public class ChargeCommentActivity extends BaseActivity {


  @BindView(R.id.tvTitle)
  TextView    titleTv;
  @BindView(R.id.ttw)
  TextInputWidget     contentTtw;
  @BindView(R.id.reactive)
  ReactiveButton reactive;
  /**
   * The launching intent is kept and reused as the result intent, so the returned data still
   * carries the original "bean" extra along with the comment.
   */
  Intent intent;
  /**
   * Result key that ChargeNoActivity reads in onActivityResult to get the new remark text.
   */
  public static String commentExtra = "comment";
  RecentChargeBean    bean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_comment_);
    ButterKnife.bind(this);

    titleTv.setText(R.string.charge_comment);
    initListeners();
    intent = getIntent();
    // fillRemarks checks for a null bean, so a missing or unparsable extra falls through to
    // showing the keyboard instead of prefilling.
    bean = JsonUtils.fromJson(intent.getStringExtra("bean"),RecentChargeBean.class);
    fillRemarks(bean);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  // 当 KeyBoard 显示时点击外部区域隐藏 键盘。
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The activity only gets touches that no child view consumed. While anything has focus, such a
    // touch clears the input's focus and hides the keyboard, and the return value of
    // hideKeyboardInActivity says whether the event was consumed.
    if (this.getCurrentFocus()!=null) {
      contentTtw.getPureEdt().clearFocus();
      return KeyboardUtils.hideKeyboardInActivity(this);
    }
    return super.onTouchEvent(event);
  }

  @OnClick(R.id.ivBack)
  public void onViewClicked() {
    // Focus is cleared and the keyboard hidden before finish() so the soft input does not stay up
    // over the previous screen.
    contentTtw.getPureEdt().clearFocus();
    KeyboardUtils.hideKeyboardInActivity(this);
    finish();
  }
  private void initListeners() {
    reactive.setupListeners(context);
    reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
      @Override
      public void onSubmitClick() {
        AnalyticsUtils.onEvent(context,"话费充值_备注_完成");
        submitRemarks();
      }
      @Override
      public void onContentClick() {
        contentTtw.getPureEdt().clearFocus();
      }
    });

    contentTtw.getPureEdt().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText in fillRemarks, so a prefilled remark
        // leaves the submit button enabled from the start.
        if (syncDeviceIfWhitelisted()){
          reactive.getSubmitTv().setEnabled(true);
        }else {
          reactive.getSubmitTv().setEnabled(false);
        }
      }
    });

  }

  /**
   * Returns true only when the input holds non-empty text. Nothing else about the text is checked.
   */
  boolean syncDeviceIfWhitelisted() {
    if (ValidateUtils.isNotEmpty(contentTtw.getString())) {
      return true;
    }else {
      return  false;
    }
  }

  private void submitRemarks() {
    showDefaultLoading();
    // The shared extras map is cleared first, so no keys from an earlier request go out with this
    // one.
    extras.clear();
    extras.put("remarks",contentTtw.getString());
    extras.put("rivalMp",bean.getRivalMp());
    // Uses the same business type value that ChargeNoActivity sends when it lists recent charges.
    extras.put("bizType","10");
    extras.put("userNo", UserPrefs.getLoginBean().getUserNo());
    ApiManager.INSTANCE.sendRequest("app/recharge/order/updateRemarks.do", extras, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String json) {
        // Called first in both outcomes, before the result is set or the screen closes.
        findPreviousActivity();
        // The text is read again here rather than captured at click time, so any edits made while
        // the request was pending are what get returned.
        intent.putExtra(commentExtra,contentTtw.getString());
        setResult(Activity.RESULT_OK,intent);
        contentTtw.getPureEdt().clearFocus();
        KeyboardUtils.hideKeyboardInActivity(ChargeCommentActivity.this);


        finish();

      }
      @Override
      public void onError(String errCode) {
        // On error no result is set and the screen stays open, so the caller's record is not
        // changed.
        findPreviousActivity();
      }
    });
  }


  /**
   * With an existing remark, focus is cleared before setText and the close icon is hidden
   * afterwards, so the prefilled text appears without the clear control. Otherwise the keyboard
   * opens for a fresh entry.
   */
  private void fillRemarks(RecentChargeBean bean) {
    if (ValidateUtils.isNotNull(bean) && ValidateUtils.isNotEmpty(bean.getRemarks())) {
      contentTtw.getPureEdt().clearFocus();
      contentTtw.getPureEdt().setText(bean.getRemarks());
      contentTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
    }else {
      // 显示输入键盘
      KeyboardUtils.showKeyboard(contentTtw);
    }
  }

}
