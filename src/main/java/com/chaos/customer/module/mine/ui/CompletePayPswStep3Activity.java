/*
 * Final step of setting a payment password: it collects a first and last name. On submit it
 * fetches a session key list, encrypts the password from the "psw" extra with it, and posts login
 * name, encrypted password, first session entry as index and both names to tradePwd/create.do.
 * Name fields accept only Latin letters and spaces, are uppercased with whitespace runs collapsed
 * when focus leaves, and submit is enabled only when both hold text. On success the stored login
 * bean is marked as having a trade password. Closing the dialog either way finishes every activity
 * in ActivityStacks.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

import java.util.List;

public class CompletePayPswStep3Activity extends BaseActivity {

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.reactive)
  ReactiveButton reactive;
  /**
   * Password from step two, read from the "psw" extra and encrypted only at submit time.
   */
  String password;
  @BindView(R.id.first_name_edt)
  TextInputWidget firstNameEdt;
  @BindView(R.id.end_no_edt)
  TextInputWidget endNameEdt;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.swipe_back_complete_pay_psw_c3);
    ButterKnife.bind(this);
    ActivityStacks.activities.add(this);

    titleTv.setText(getString(R.string.title_paw_desc));

    password = getIntent().getStringExtra("psw");
    setupSubmit();

    // One watcher serves both fields, so editing either re-evaluates submit and both clear icons.
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        updateSubmitState();
        updateClearIcon(firstNameEdt);
        updateClearIcon(endNameEdt);
      }
    };
    firstNameEdt.getPureEdt().addTextChangedListener(watcher);
    firstNameEdt.getPureEdt().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    endNameEdt.getPureEdt().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    endNameEdt.getPureEdt().addTextChangedListener(watcher);
    firstNameEdt.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
      updateClearIcon(firstNameEdt);
      String first = firstNameEdt.getString();
      // Normalization runs only when focus leaves a non-empty field; e.g. "ann  lee" becomes "ANN
      // LEE". The setText call also fires the watcher again.
      if (!hasFocus && ValidateUtils.isNotEmpty(first)) {
        first = first.replaceAll("\\s+", " ");
        firstNameEdt.getPureEdt().setText(first.toUpperCase());
      }
    });
    endNameEdt.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
      updateClearIcon(endNameEdt);
      String first = endNameEdt.getString();
      if (!hasFocus && ValidateUtils.isNotEmpty(first)) {
        first = first.replaceAll("\\s+", " ");
        endNameEdt.getPureEdt().setText(first.toUpperCase());
      }
    });

    // Limits key input to ASCII letters and the space, reporting a plain text input type; the same
    // listener instance is shared by both fields.
    NumberKeyListener keyListener =
        new NumberKeyListener() {
          @Override protected char[] getAcceptedChars() {
            return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();
          }

          @Override public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
          }
        };
    firstNameEdt.getPureEdt().setKeyListener(keyListener);
    endNameEdt.getPureEdt().setKeyListener(keyListener);
  }

  @OnClick(R.id.back_iv)
  public void onViewClicked() {
    finish();
  }

  /**
   * Submit follows both names being non-empty and is re-evaluated by the watcher on every edit.
   */
  void updateSubmitState() {
    if (ValidateUtils.isNotEmpty(firstNameEdt.getString()) && ValidateUtils.isNotEmpty(endNameEdt.getString())) {
      reactive.getSubmitTv().setEnabled(true);
    } else {
      reactive.getSubmitTv().setEnabled(false);
    }
  }

  public static void start(Context context, String psw) {
    Intent intent = new Intent(context, CompletePayPswStep3Activity.class);
    intent.putExtra("psw", psw);
    context.startActivity(intent);
  }

  private void setupSubmit() {
    reactive.setupListeners(context);
    reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
      @Override
      public void onSubmitClick() {
        showDefaultLoading();
        // A fresh session key list is fetched on each submit; its entries feed encryptPassword and
        // its first entry is sent as index.
        SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
          @Override
          public void onError(String message) {
            hideLoading();

            DialogHelper.showTitledDialog(context, message,
                "", getString(R.string.finish),
                new DialogHelper.ConfirmCancelListener() {
                  @Override
                  public void onConfirmClick() {
                    super.onConfirmClick();
                  }
                });
          }

          @Override
          public void onSuccess(List<String> sessionList) {
            hideLoading();

            // When ValidateUtils reports the password empty, submit stops here after loading is
            // hidden, and no request is sent.
            if (!ValidateUtils.isNotEmpty(password)) return;
            String psw = SessionKeyHelper.encryptPassword(sessionList, password);
            // createTradePwd shows its own loading indicator, since the session-key loading was
            // hidden above.
            createTradePwd(UserPrefs.getLoginBean().getLoginName(), sessionList.get(0), psw);
          }
        });
      }

      @Override
      public void onContentClick() {}
    });
    reactive.getSubmitTv().setText(R.string.finish);
  }

  /**
   * The clear icon shows only for a focused field that has text; both widgets are refreshed on
   * each edit because the watcher is shared.
   */
  void updateClearIcon(TextInputWidget widget) {
    if (ValidateUtils.isNotEmpty(widget.getString()) && widget.hasFocus()) {
      widget.getPureCloseIv().setVisibility(View.VISIBLE);
    } else {
      widget.getPureCloseIv().setVisibility(View.GONE);
    }
  }

  private void createTradePwd(String loginName, String index, String psw) {
    showDefaultLoading();
    // The shared extras map is cleared first so keys left from earlier requests are not sent.
    extras.clear();
    // Payload: login name from the stored login bean, tradePwd as the encrypted password, index as
    // the first session entry, and both names as currently typed.
    extras.put("loginName", loginName);
    extras.put("tradePwd", psw);
    extras.put("index", index);
    extras.put("firstName", firstNameEdt.getString());
    extras.put("lastName", endNameEdt.getString());
    ApiManager.INSTANCE.sendRequest("tradePwd/create.do", extras, new ApiManager.ResultCallback() {
      @Override public void onSuccess(String data) {
        hideLoading();

        // Persisting the flag keeps the stored login bean in step with the newly created trade
        // password.
        LoginBean loginBean = UserPrefs.getLoginBean();
        loginBean.setTradePwdExist(true);
        UserPrefs.saveLoginBean(loginBean);

        DialogHelper.showAnimatedDialog(context,
            getString(R.string.congratulations_setup_payment_password_success),
            getString(R.string.congratulations_setup_payment_password_text),
            new DialogHelper.OptionActionListener() {
              @Override
              public void onConfirm() {
                super.onConfirm();
                // Finishing each registered activity closes steps one to three together; onCancel
                // does the same, so the flow ends however the dialog is closed.
                for (Activity activity : ActivityStacks.activities) {
                  activity.finish();
                }
              }

              @Override
              public void onCancel() {
                for (Activity activity : ActivityStacks.activities) {
                  activity.finish();
                }
              }
            });
      }

      @Override public void onError(String message) {
        // On failure the names and password stay in place, so submitting again repeats the whole
        // session key and create sequence.
        hideLoading();

        DialogHelper.showTitledDialog(context, message,
            "", getString(R.string.finish),
            new DialogHelper.ConfirmCancelListener() {
              @Override
              public void onConfirmClick() {
                super.onConfirmClick();
              }
            });
      }
    });
  }
}
