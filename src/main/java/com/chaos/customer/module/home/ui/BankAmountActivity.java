/*
 * Collects a transfer amount and currency for the bank channel carried in the launch intent, then
 * passes them on to the next screen. onCreate reads the BankBean and logs analytics; initViews
 * then loads the per-currency limits, listeners and optional agreement line before initData
 * selects the starting currency. Each text change recomputes whether the submit button is enabled,
 * based on the entered value and the agreement checkbox. Confirming runs submitAmount twice: the
 * first pass checks limits and calls queryTurnover, and the server's success sets amountVerified
 * and calls submitAmount again, which then opens BankBillInputActivity or AcledaNumberActivity.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.bean.BankBean;
import com.chaos.customer.module.mine.ui.AuthenResultActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.ReactiveButton;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入转账金额
 */
public class BankAmountActivity extends BaseActivity {

  @BindView(R.id.title_name) TextView titleTv;
  @BindView(R.id.igv_usd) ImageView igv_usd;
  @BindView(R.id.igv_khr) ImageView igv_khr;
  @BindView(R.id.igv_clear) ImageView igv_clear;
  @BindView(R.id.igv_input_icon) ImageView igv_input_icon;
  @BindView(R.id.igv_input_line) ImageView igv_input_line;
  @BindView(R.id.edt_amount) EditText edt_amount;
  @BindView(R.id.txt_commit) TextView submitTv;
  @BindView(R.id.reactiveButton) ReactiveButton reactive;
  @BindView(R.id.txt_second_title) TextView txt_second_title;
  @BindView(R.id.txt_amount_notice) TextView txt_amount_notice;
  @BindView(R.id.ll_agreement) LinearLayout ll_agreement;
  @BindView(R.id.txt_agreement) TextView txt_agreement;
  @BindView(R.id.igv_check) ImageView igv_check;
  private String channelId; //银行id
  /**
   * Only "USD" and "KHR" are handled by the limit checks and formatting; it stays USD unless
   * initViews finds a single supported currency.
   */
  private String currency = "USD"; // 币种
  /**
   * Parsed by initViews from the bank's supported currencies. A value of 0 turns off that bound in
   * submitAmount and the minimum notice in switchCurrency.
   */
  private Double usdLowerLimit, khrLowerLimit, usdUpperLimit, khrUpperLimit;
  DecimalFormat df = new DecimalFormat("#####0.00");
  /**
   * Set in onCreate and cleared in onDestroy, giving a static handle on the live screen.
   */
  public static BankAmountActivity instance;
  private String logChannelId;
  private boolean agreementChecked = false;//银行免责声明是否勾选
  private BankBean bankBean;//银行信息
  public static String EXTRA_BANK_BEAN = "bankBean";//银行信息
  /**
   * Set only after the turnover query passes (count 0 or the user confirms) and reset by the
   * submitAmount call that uses it, so every new confirm tap queries the server again.
   */
  private boolean amountVerified = false;//累计查询是否已通过
  /**
   * Single-entry map built in onCreate from logChannelId and attached to the later analytics
   * events.
   */
  private HashMap<String, String> trackingParams;

  /**
   * Runs after initViews so the limits are loaded before switchCurrency writes the minimum-amount
   * notice; switchCurrency also clears the field.
   */
  private void initData() {
    switchCurrency(currency);
    KeyboardUtils.showKeyboardDelayed(edt_amount);
  }

  /**
   * One handler for five views. Picking the currency that is already selected returns early, so
   * the typed amount is not wiped.
   */
  @OnClick({
      R.id.ImageView_back, R.id.igv_usd, R.id.igv_khr, R.id.igv_check, R.id.txt_agreement
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.igv_usd: // USD
        if ("USD".equals(currency)) {
          return;
        }
        switchCurrency("USD");
        break;
      case R.id.igv_khr:// KHR
        if ("KHR".equals(currency)) {
          return;
        }
        switchCurrency("KHR");
        break;
      case R.id.txt_agreement://链接地址
        edt_amount.clearFocus();
        KeyboardUtils.hideKeyboardInActivity(this);
        // The bank's agreement URL is treated as a path and appended to the current server
        // environment's H5 base.
        WebViewActivity.start(
            context, UserPrefs.getServerEnvironment().getServerH5Head() + bankBean.getAgreementUrl());
        break;
      case R.id.igv_check://勾选按钮
        // Toggles the checkbox and re-evaluates the submit button, because isSubmittable needs the
        // tick whenever an agreement URL exists.
        if (agreementChecked) {
          agreementChecked = false;
          igv_check.setImageResource(R.drawable.icon_unchecked);
        } else {
          agreementChecked = true;
          igv_check.setImageResource(R.drawable.icon_checked);
        }
        refreshSubmitState();
        break;
      case R.id.ImageView_back:
        finish();
        break;
    }
  }

  /**
   * Runs after every text change. It updates the submit state first, then shows the clear icon
   * with 23sp bold text when there is input, or hides it and uses 15sp regular text when the field
   * is empty.
   */
  private void syncDeviceIfWhitelisted() {
    refreshSubmitState();
    if (edt_amount.getText().length() == 0) {
      igv_clear.setVisibility(View.GONE);
      edt_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      edt_amount.setTypeface(Typeface.DEFAULT);
    } else {
      igv_clear.setVisibility(View.VISIBLE);
      edt_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
      edt_amount.setTypeface(Typeface.DEFAULT_BOLD);
    }
  }

  /**
   * Enables submit only when isSubmittable holds and the text parses to a nonzero number; text
   * that fails to parse, such as ".", leaves it disabled.
   */
  private void refreshSubmitState() {
    if (!isSubmittable()) {
      submitTv.setEnabled(false);
    } else {
      double value;
      try {
        value = Double.valueOf(edt_amount.getText().toString());
      } catch (NumberFormatException e) {
        submitTv.setEnabled(false);
        return;
      }
      // Example: "0.00" parses to 0 and starts with "0", so the field is cleared. That setText
      // fires the text watcher, which re-enters this method with an empty field and leaves submit
      // disabled.
      if (value == 0) {
        if (edt_amount.getText().toString().startsWith("0")) {
          edt_amount.setText("");
        }
        submitTv.setEnabled(false);
        return;
      }
      submitTv.setEnabled(true);
    }
  }

  /**
   * 提交按钮状态
   */
  private boolean isSubmittable() {
    // Submittable when the amount is non-empty and either the bank has no agreement URL or the
    // checkbox is ticked.
    boolean submitable = false;
    if (edt_amount.getText().length() != 0 && !ValidateUtils.isNotEmpty(bankBean.getAgreementUrl())) {
      //金额不为空
      submitable = true;
    }
    //勾选
    if (edt_amount.getText().length() != 0 && agreementChecked) {
      submitable = true;
    }
    return submitable;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bank_amount);
    ButterKnife.bind(this);
    instance = this;
    // The bean must be in the intent, as start puts it; the fields and views below all read from
    // it.
    bankBean = getIntent().getParcelableExtra(EXTRA_BANK_BEAN);
    channelId = bankBean.getChannelId();
    logChannelId = channelId;
    // Logs the page entry with the channel id as the event value.
    AnalyticsUtils.onEvent(context, "\u94f6\u884c\u5361_\u91d1\u989d\u9875_\u8fdb\u5165", logChannelId);
    trackingParams = AnalyticsUtils.singleEntryMap("\u94f6\u884c\u540d\u79f0", logChannelId);
    initViews();
    initData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }

  private void initViews() {

    List<BankBean.SupportCurrency> currencyList = bankBean.getSupportCurrency();
    // With exactly one supported currency, the picker is hidden and that currency becomes the
    // starting one.
    if (ValidateUtils.isListNotEmpty(currencyList) && bankBean.getSupportCurrency().size() == 1) {
      String tempCurrency = currencyList.get(0).getCurrency();
      applySingleCurrency(tempCurrency);
    }
    //设置最值
    for (BankBean.SupportCurrency supportCurrency : currencyList) {
      // Stops at the first null entry, so entries after it are never read.
      if (supportCurrency == null) {
        break;
      }
      // Limits arrive as strings and are parsed here; a non-numeric limit throws
      // NumberFormatException out of onCreate.
      if (supportCurrency.getCurrency().equals("USD")) {
        usdLowerLimit = Double.valueOf(supportCurrency.getLowerLimit());
        usdUpperLimit = Double.valueOf(supportCurrency.getUpperLimit());
      }
      if (supportCurrency.getCurrency().equals("KHR")) {
        khrLowerLimit = Double.valueOf(supportCurrency.getLowerLimit());
        khrUpperLimit = Double.valueOf(supportCurrency.getUpperLimit());
      }
    }

    reactive.setupListeners(context);
    // The button's submit callback starts the submit flow; tapping its content only drops focus
    // from the amount field.
    reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
      @Override public void onSubmitClick() {
        submitAmount();
      }

      @Override public void onContentClick() {
        edt_amount.clearFocus();
      }
    });
    reactive.getSubmitTv().setText(R.string.confirm);
    titleTv.setText(R.string.trans_amount_title);
    igv_input_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    edt_amount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        syncDeviceIfWhitelisted();
      }
    });
    // The clear icon shows only while the field is focused and non-empty; typing can show it again
    // through the text watcher.
    edt_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        ViewUtils.setDividerStyle(hasFocus, igv_input_line);
        if (!hasFocus) {
          igv_clear.setVisibility(View.GONE);
        } else {
          if (edt_amount.getText().length() != 0) {
            igv_clear.setVisibility(View.VISIBLE);
          }
        }
      }
    });
    igv_clear.setOnClickListener(view -> edt_amount.setText(""));
    // Starts disabled; after this, refreshSubmitState decides on each text change.
    submitTv.setEnabled(false);
    showAgreementText();
  }

  /**
   * Called from the submit button and again from queryTurnover once the server check passes. The
   * second call repeats the limit checks and then, seeing amountVerified, moves on to the next
   * screen.
   */
  private void submitAmount() {
    if (edt_amount.getText().length() == 0) {
      return;
    }
    String strAmount = edt_amount.getText().toString();
    Double amount;
    try {
      amount = Double.valueOf(strAmount);
    } catch (NumberFormatException e) {
      return;
    }
    //超过上限
    if (currency.equals("USD")) {
      //判断上限
      if (usdUpperLimit != 0 && amount > usdUpperLimit) {
        SnackbarUtils.showSnack(edt_amount, getString(R.string.cash_in_usd_huge, formatAmountText(usdUpperLimit + "",
            "USD")));
        return;
      }
      //判断下限
      if (currency.equals("USD") && usdLowerLimit != 0 && amount < usdLowerLimit) {
        SnackbarUtils.showSnack(edt_amount, getString(R.string.cash_in_usd_undersize, formatAmountText(usdLowerLimit + "",
            "USD")));
        return;
      }
    } else if (currency.equals("KHR")) {
      if (khrUpperLimit != 0 && amount > khrUpperLimit) {
        SnackbarUtils.showSnack(edt_amount, getString(R.string.cash_in_khr_huge, formatAmountText(khrUpperLimit + "",
            "KHR")));
        return;
      }
      if (currency.equals("KHR") && khrLowerLimit != 0 && amount < khrLowerLimit) {
        SnackbarUtils.showSnack(edt_amount, getString(R.string.cash_in_khr_undersize, formatAmountText(khrLowerLimit + "",
            "KHR")));
        return;
      }
    }
    // First pass asks the server. The flag is cleared on the verified pass, so a later tap queries
    // again.
    if (!amountVerified) {
      queryTurnover(strAmount);
    } else {
      amountVerified = false;
      //金额校验通过
      AnalyticsUtils.onEvent(context, "\u94f6\u884c\u5361_\u8d26\u53f7\u9875_\u8fdb\u5165",
          currency + ":" + strAmount, trackingParams);


      //ipay88网关打单
      if (bankBean.getChannelRoute().endsWith("cashInIPay88")) {
        //打单并跳充值页
        BankBillInputActivity.start(context, strAmount, currency, channelId);
      } else {
        //充值页
        AcledaNumberActivity.launch(context, strAmount, currency);
      }
    }
  }

  /**
   * Renders the amount as styled HTML through CurrencyFormatter; concatenating the result into a
   * String keeps only its plain text. Any currency other than USD or KHR gives an empty string.
   */
  private String formatAmountText(String amount, String currency) {
    String creditDetail = "";
    if (currency.equals("USD")) {
      creditDetail += Html.fromHtml(CurrencyFormatter.formatUsd(amount, CurrencyFormatter.symbolStyle));
    } else if (currency.equals("KHR")) {
      creditDetail += Html.fromHtml(CurrencyFormatter.formatKhr(amount, CurrencyFormatter.symbolStyle));
    }
    return creditDetail;
  }

  /**
   * 跳转认证结果
   */
  private void goToAuthentication() {
    // A user whose application is under review goes to the result screen; any other status starts
    // the authentication route.
    String status = UserPrefs.getUserRank().getAuditStatus();
    switch (status) {
      case "APPLYING"://审核中
        startActivityByClass(AuthenResultActivity.class);
        break;
      default:
        CustomerApi.routeAfterTradePwdCheck(
            context, "vipay://authentication");
        break;
    }
  }

  private void showAgreementText() {
    // Without an agreement URL the row is left untouched, and isSubmittable does not require the
    // checkbox.
    if (!ValidateUtils.isNotEmpty(bankBean.getAgreementUrl())) {
      return;
    }
    ll_agreement.setVisibility(View.VISIBLE);
    String str1 = getResources().getString(R.string.agree_agreementOne);
    // The two strings are joined, and the spans split at the first one's length. Example: if the
    // first part is 10 characters and the whole is 18, grey covers 0–10 and red covers 10–18.
    String str2 = str1 + getResources().getString(R.string.agree_agreementTwo);
    SpannableStringBuilder builder = new SpannableStringBuilder(str2);
    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#5D667F"));
    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F83460"));
    builder.setSpan(greySpan, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(redSpan, str1.length(), str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txt_agreement.setText(builder);
  }

  /**
   * 查询累积，分转账次数判断
   */
  private void queryTurnover(String amount) {
    showDefaultLoading();
    // Request body: a confirm flag, the amount as typed, the bank channel id, the upper-cased
    // currency and the normalized login phone number.
    Map<String, Object> map = new HashMap<>();
    map.put("confirmType", true);
    map.put("amt", amount);
    map.put("bankId", channelId);
    map.put("currency", currency.toUpperCase());
    map.put("userMp", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
    // The response is handled by rspCd: "00000" reads data.count, "AC8004" offers the
    // authentication route, and any other code shows rspInf in a dialog.
    ApiManager.INSTANCE.postJson("online-turnover-cash/app/handle/query.do", map, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String response) {
        findPreviousActivity();
        //{"rspCd":"00000","rspInf":"Successful","data":{"count":3}}
        String rspCd = JsonUtils.getString(response, "rspCd");
        String rspInf = JsonUtils.getString(response, "rspInf");
        //event tracking
        if (!rspCd.equals("00000")) {
          AnalyticsUtils.onEvent(context, "\u94f6\u884c\u5361_\u91d1\u989d\u9875_\u786e\u8ba4_\u5931\u8d25",
              rspCd + ":" + rspInf, trackingParams);
        }
        switch (rspCd) {
          case "00000":
            String data = JsonUtils.getString(response, "data");
            String count = JsonUtils.getString(data, "count");
            //0继续
            if (Integer.valueOf(count) == 0) {
              amountVerified = true;
              // Re-enters submitAmount, which now takes the verified branch.
              submitAmount();
            } else {
              DialogHelper.showTitledDialog(((Context) context), getString(R.string.currency_transfer_time, "" + count),
                  getString(R.string.action_cancel),
                  getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onExtraClick() {
                      super.onExtraClick();
                      onBackPressed();
                    }

                    @Override
                    public void onConfirmClick() {
                      super.onConfirmClick();
                      amountVerified = true;
                      submitAmount();
                    }
                  });
            }

            break;
          case "AC8004":
            // Offers authentication; goToAuthentication runs only if the user confirms.
            DialogHelper.showTitledDialog(((Context) context),
                getString(R.string.tips),
                getString(R.string.message_get_stored_errors),
                getString(R.string.authen_btn_confirm), new DialogHelper.ConfirmCancelListener() {
                  @Override
                  public void onConfirmClick() {
                    super.onConfirmClick();
                    goToAuthentication();
                  }
                });
            break;

          default://不是0也不是1，弹默认错误
            DialogHelper.showTitledDialog(((Context) context),
                rspInf,
                "",
                getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                  @Override
                  public void onConfirmClick() {
                    super.onConfirmClick();
                  }
                });
            break;
        }
      }

      @Override
      public void onError(String rspMessage) {
        findPreviousActivity();
        // On a request error, shows the message with a confirm button only, leaving amountVerified
        // unchanged, so the next tap queries again.
        DialogHelper.showTitledDialog((Context) context,
            rspMessage,
            "",
            getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
              @Override
              public void onConfirmClick() {
                super.onConfirmClick();
              }
            });
      }
    });
  }

  /**
   * 切换币种
   */
  private void switchCurrency(String newCurrency) {
    // Switching currency always empties the amount field. The KHR branch also restricts input to
    // whole numbers, and the USD branch allows decimal input again.
    currency = newCurrency;
    switch (newCurrency) {
      case "USD": // USD
        edt_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edt_amount.setText("");
        igv_usd.setImageResource(R.drawable.icon_choice_usd_ok);
        igv_khr.setImageResource(R.drawable.icon_choice_khr);
        igv_input_icon.setBackgroundResource(R.drawable.pic_usd);
        //提示最小金额
        if (usdLowerLimit != 0) {
          txt_amount_notice.setText(
              "*" + getString(R.string.cash_in_usd_undersize, formatAmountText(usdLowerLimit + "",
                  "USD")));
        }
        break;
      case "KHR":// KHR
        edt_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        edt_amount.setText("");
        igv_usd.setImageResource(R.drawable.icon_choice_usd);
        igv_khr.setImageResource(R.drawable.icon_choice_khr_ok);
        igv_input_icon.setBackgroundResource(R.drawable.pic_khr);
        //提示最小金额
        if (khrLowerLimit != 0) {
          txt_amount_notice.setText(
              "*" + getString(R.string.cash_in_khr_undersize, formatAmountText(khrLowerLimit + "",
                  "KHR")));
        }
        break;
      default:
        break;
    }
  }

  /**
   * 唯一币种
   */
  private void applySingleCurrency(String newCurrency) {
    // Any currency other than USD gets the KHR subtitle. Both picker icons are hidden, so taps can
    // no longer switch the currency.
    currency = newCurrency;
    if (newCurrency.equals("USD")) {
      txt_second_title.setText(R.string.usd_format);
    } else {
      txt_second_title.setText(R.string.khr_format);
    }
    igv_usd.setVisibility(View.GONE);
    igv_khr.setVisibility(View.GONE);
  }

  /**
   * Entry point; onCreate requires the bean this puts in the intent.
   */
  public static void start(final Context context, BankBean bankBean) {
    Intent intent = new Intent(context, BankAmountActivity.class);
    intent.putExtra(EXTRA_BANK_BEAN, bankBean);
    context.startActivity(intent);
  }
}
