/*
 * Screen where the user types or scans a card code and submits it to the recharge-card endpoint.
 * onCreate binds the views and wires a text watcher plus focus and keyboard listeners that swap
 * the scan and clear icons. It then either prefills a card number from the launching intent or
 * opens the keyboard. The submit button is enabled through updateSubmitState only while the
 * trimmed text is exactly 14 characters. Tapping it strips spaces and calls rechargeCard, whose
 * response routes by status to a progress, failure or success screen. On the success screen,
 * showRechargeResult passes five key/value rows in a Bundle, while error codes map to dialogs and
 * a failure analytics event.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.home.bean.CashCardResultBean;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LayoutAdjuster;
import com.chaos.customer.utils.SoftKeyboardWatcher;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.SKT1EditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CashCardActivity extends BaseActivity {

    /**
     * Intent extra key that start(Context, String) writes and onCreate reads. Both sides must use the
     * same string.
     */
    private static String EXTRA_CARD_NUM = "cardNum";

    @BindView(R.id.scanIv)
    ImageView scanIv;
    @BindView(R.id.bootV)
    View bootV;
    @BindView(R.id.rootRv)
    RelativeLayout rootRv;
    @BindView(R.id.scroll)
    LinearLayout scroll;
    @BindView(R.id.boot_2V)
    View boot2V;
    @BindView(R.id.inputTil)
    TextInputLayout inputTil;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.pswEdt)
    SKT1EditText pswEdt;
    @BindView(R.id.gapV)
    View gapV;
    @BindView(R.id.gap_2V)
    View gap2V;
    /**
     * Becomes true the first time the submit button is enabled, so updateSubmitState sends its
     * input analytics event at most once per activity instance, even if the text later drops below
     * 14 characters and comes back.
     */
    boolean inputReported = false;
    /**
     * Timer key started in onCreate and read with getElapsedTime after a successful recharge, so
     * the duration event measures the time from entering this screen to the success response.
     */
    public static String IN_TIME_KEY = "cashCardInTime";
    @BindView(R.id.pureCloseIv)
    ImageView pureCloseIv;

    /**
     * Only written in onCreate, from the launch intent extra that start(Context, String) sets.
     */
    private String cardNum;
    /**
     * Built in showRechargeResult and passed to the success screen as "amount"; it keeps its
     * previous value (initially empty) when the currency matches neither switch case.
     */
    String amountText = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the same request code onViewClicked uses to launch the scanner; both must change
        // together or scan results are ignored here.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            Uri uri = Uri.parse(result);
            // The card code travels in the query string, e.g. a result of
            // "x?cardBin=12345678901234" gives "cardBin=12345678901234", and the replace below
            // leaves "12345678901234"; the method returns early unless ValidateUtils.isNotEmpty
            // accepts the query.
            String cardBin = uri.getQuery();
            if (!ValidateUtils.isNotEmpty(cardBin)) return;
            cardBin = cardBin.replace("cardBin=", "");
            // setText fires afterTextChanged, which re-checks the submit state and shows the clear
            // icon; the lines after it reset the icons to the unfocused look because focus and the
            // keyboard are then dismissed.
            pswEdt.setText(cardBin);
            pswEdt.clearFocus();
            KeyboardUtils.hideKeyboardInActivity(CashCardActivity.this);
            scanIv.setVisibility(View.VISIBLE);
            pureCloseIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the event records whether the field was empty or
        // filled at the moment the user left.
        AnalyticsUtils.onEvent(this, "入金_退出", pswEdt.getText().length() == 0 ? "未填" : "已填");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_card);
        LayoutAdjuster.attach(this);
        long startTime = System.currentTimeMillis();
        // 记录进入时间
        AnalyticsUtils.startTimer(IN_TIME_KEY);
        // Must run before any bound view is touched; the @BindView fields are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        ActivityStacks.activitiesM.add(this);
        ActivityStacks.activitiesA.add(this);

        titleTv.setText(getString(R.string.cashCard));
        pswEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only for exactly 14 trimmed characters, e.g. 13 digits leaves
                // it disabled and the 14th enables it.
                updateSubmitState(syncDeviceIfWhitelisted());

                // Non-empty text shows the clear icon in place of the scan icon and switches to a
                // bold typeface; empty text restores both.
                if (s.length() > 0) {
                    pureCloseIv.setVisibility(View.VISIBLE);
                    scanIv.setVisibility(View.INVISIBLE);
                    pswEdt.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    pureCloseIv.setVisibility(View.INVISIBLE);
                    scanIv.setVisibility(View.VISIBLE);
                    pswEdt.setTypeface(Typeface.DEFAULT);
                }
            }
        });

        //设置只能输入数字
        pswEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // Focus changes the underline colour and shows the second gap view, and only a focused
        // field with non-blank text shows the clear icon; losing focus always brings the scan icon
        // back.
        pswEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                gapV.setBackgroundResource(R.color.C448eff);
                gap2V.setVisibility(View.VISIBLE);
                // Trimmed here, so whitespace-only text counts as empty for the icons, while
                // afterTextChanged uses the raw length.
                if (pswEdt.getText().toString().trim().length() > 0) {
                    pureCloseIv.setVisibility(View.VISIBLE);
                    scanIv.setVisibility(View.INVISIBLE);
                } else {
                    pureCloseIv.setVisibility(View.INVISIBLE);
                    scanIv.setVisibility(View.VISIBLE);
                }

            } else {
                pureCloseIv.setVisibility(View.INVISIBLE);
                gapV.setBackgroundResource(R.color.CeeeFF3);
                gap2V.setVisibility(View.GONE);
                scanIv.setVisibility(View.VISIBLE);
            }

            // gap2V may have just switched between VISIBLE and GONE, so the submit button is asked
            // to lay itself out again.
            submitTv.requestLayout();
        });

        pureCloseIv.setOnClickListener(v -> {
            // Clearing the text also fires afterTextChanged, which disables submit and shows the
            // scan icon.
            pswEdt.setText("");
            pureCloseIv.setVisibility(View.INVISIBLE);
        });

        //监听键盘的弹出和隐藏
        SoftKeyboardWatcher.attach(CashCardActivity.this, new SoftKeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // With the keyboard hidden bootV is shown and boot2V removed; onKeyboardShown does
                // the reverse, so only one of the two is visible at a time.
                bootV.setVisibility(View.VISIBLE);
                boot2V.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                bootV.setVisibility(View.GONE);
                boot2V.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the container clears focus, which also runs the focus listener above and
        // restores the unfocused underline and icons.
        scroll.setOnClickListener(view -> {
            pswEdt.clearFocus();
            KeyboardUtils.hideKeyboardInActivity(CashCardActivity.this);
        });

        // 带卡号启动时直接填入卡号, 否则弹出键盘
        if (getIntent().hasExtra(EXTRA_CARD_NUM)) {
            // Prefilled launches go through the same watcher as typing, so a 14-character number
            // enables submit immediately.
            cardNum = getIntent().getStringExtra(EXTRA_CARD_NUM);
            pswEdt.setText(cardNum);
            pureCloseIv.setVisibility(View.INVISIBLE);
            scanIv.setVisibility(View.VISIBLE);
            pswEdt.clearFocus();
            KeyboardUtils.hideKeyboardInActivity(CashCardActivity.this);
        } else {
            // Only reached when no card number was passed, because start skips the extra for a
            // null or empty number.
            KeyboardUtils.showKeyboardDelayed(pswEdt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child consumed while a view has focus clears the field's focus and
        // returns the keyboard helper's result as the consumed flag; without focus the default
        // handling runs.
        if (getCurrentFocus() != null) {
            pswEdt.clearFocus();
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.back, R.id.scanIv, R.id.submitTv, R.id.other_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on other_click are routed here but do nothing.
            case R.id.other_click:
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.scanIv:
                Intent intent = new Intent(context, CodeScanActivity.class);
                // The scan result is read back in onActivityResult from the "result" string extra
                // under request code 161.
                intent.putExtra("forResult", true);
                startActivityForResult(intent, 161);
                break;
            case R.id.submitTv:
                // Inner spaces are removed as well as outer ones, e.g. " 1234 5678 " is sent as
                // "12345678".
                String s = pswEdt.getText().toString().trim().replace(" ", "");
                rechargeCard(s);
                break;
        }
    }

    /**
     * True only when the trimmed text is exactly 14 characters long; any such string is also
     * non-empty, so the length test decides the result.
     */
    boolean syncDeviceIfWhitelisted() {
        return (ValidateUtils.isNotEmpty(pswEdt.getText().toString().trim()) && pswEdt.getText().toString().trim().length() == 14);
    }


    private void rechargeCard(String cardPassword) {
        // The loading indicator is shown before the request goes out; the card code is added to
        // the inherited extras map, which is sent as the request body.
        super.showDefaultLoading();
        extras.put("cardPassword", cardPassword);

        ApiManager.INSTANCE.sendPost("app/recharge-card/recharge.do", extras, new ApiResponseCallback<ApiSucResult<CashCardResultBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<CashCardResultBean> result) {
                // findPreviousActivity runs first on every success response, before analytics and
                // the status check.
                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "入金_成功");
                AnalyticsUtils.onEvent(CashCardActivity.this.context, "入金_时长", "" + AnalyticsUtils.getElapsedTime(IN_TIME_KEY));

                CashCardResultBean data = result.getData();
                // With no data, the success analytics events are still sent but no result screen
                // opens.
                if (!ValidateUtils.isNotNull(data)) return;
                // Status 11 opens the progress screen, 13 opens the failure screen and logs the
                // failure, and any other status opens the success screen via showRechargeResult.
                switch (data.getStatus()) {
                    case 11:
                        PaymentProgressActivity.start(context, result.getRspInf());
                        break;
                    case 13:
                        PaymentFailureActivity.start(CashCardActivity.this.context, 65, getString(R.string.coffee_pay_error), result.getRspInf());
                        AnalyticsUtils.onEvent(context, "入金_失败", result.getRspInf());
                        break;

                    default:
                        showRechargeResult(data);

                }
            }

            @Override
            public void handleError(String code, String msg) {
                super.handleError(code, msg);
                String errorMessage = "";
                // R4005 shows the empty-content message, R4013 and R4003 share one message, V1003
                // and V1006 show the server's own text, and C0015 opens the failure screen without
                // a dialog. Any other code shows a generic retry message. Each branch sets
                // errorMessage, which is then logged.
                switch (code) {
                    case "R4005":
                        errorMessage = getString(R.string.empty_content);
                        DialogHelper.showTitledDialog((Context) CashCardActivity.this.context, getString(R.string.empty_content), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                    case "R4013":
                        errorMessage = getString(R.string.alert_confirm_msg_failed);
                        DialogHelper.showTitledDialog((Context) CashCardActivity.this.context, getString(R.string.alert_confirm_msg_failed), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                    case "V1003":
                    case "V1006":
                        errorMessage = msg;
                        DialogHelper.showTitledDialog((Context) CashCardActivity.this.context, msg, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                    case "R4003":
                        errorMessage = getString(R.string.alert_confirm_msg_failed);
                        DialogHelper.showTitledDialog((Context) CashCardActivity.this.context, getString(R.string.alert_confirm_msg_failed), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                    case "C0015":
                        PaymentFailureActivity.start(CashCardActivity.this.context, 65, getString(R.string.coffee_pay_error), msg);
                        errorMessage = msg;
                        break;
                    default:
                        errorMessage = getString(R.string.alert_reperform_error);
                        DialogHelper.showTitledDialog((Context) CashCardActivity.this.context, getString(R.string.alert_reperform_error), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                        break;
                }
                // 记录失败原因
                if (!TextUtils.isEmpty(errorMessage))
                    AnalyticsUtils.onEvent(context, "入金_失败", errorMessage);
            }
        });

    }


    public static void start(Context context) {
        // Passing null means no extra is added, so onCreate opens the keyboard instead of
        // prefilling.
        start(context, null);
    }

    public static void start(Context context, String cardNum) {
        Intent intent = new Intent(context, CashCardActivity.class);
        // Null or empty numbers are skipped, so hasExtra in onCreate is false and the screen
        // starts empty.
        if (!TextUtils.isEmpty(cardNum)) {
            intent.putExtra(EXTRA_CARD_NUM, cardNum);
        }
        context.startActivity(intent);
    }

    void updateSubmitState(boolean canBeClicked) {
        if (canBeClicked) {
            // The input event fires only on the first enable; later enables only update the
            // button.
            if (!inputReported) {
                AnalyticsUtils.onEvent(context, "入金_输入");
            }
            inputReported = true;
            submitTv.setEnabled(true);
        } else {
            submitTv.setEnabled(false);
        }
    }

    // 加币成功, 页面
    private void showRechargeResult(CashCardResultBean paymentResultBean) {
        // Builds five rows, in the order category, recharge type, payment method, order time and
        // order number, which are added to the list in that order and passed to the success screen
        // as JSON.
        List<PaymentSuccessBean> beans = new ArrayList<>();
        PaymentSuccessBean catetory = new PaymentSuccessBean();
        PaymentSuccessBean recharge = new PaymentSuccessBean();
        PaymentSuccessBean pay = new PaymentSuccessBean();
        PaymentSuccessBean time = new PaymentSuccessBean();
        PaymentSuccessBean order = new PaymentSuccessBean();

        // 条目类型
        catetory.setKeyName(getString(R.string.item_catetory));

        // 充值类型
        recharge.setKeyName(getString(R.string.recharge_category));
        recharge.setValueName(getString(R.string.rec_shell));

        pay.setKeyName(getString(R.string.pay_method));
        pay.setValueName(paymentResultBean.getChannel());
        // The payment-method value gets a colour resource id, while the other rows keep their
        // default colour.
        pay.setValueDefaultColor(R.color.C448eff);

        // 订单时间
        time.setKeyName(getString(R.string.order_time));
        // getCreateTime is divided by 1000 and turned into a string before formatting, e.g. 5000
        // gives "5".
        time.setValueName(DateFormatUtils.formatDateMinute("" + paymentResultBean.getCreateTime() / 1000L));

        // 订单编号
        order.setKeyName(getString(R.string.order_no));
        order.setValueName(paymentResultBean.getTradeNo());

        // Only USD and KHR set the category value and amountText; any other currency leaves the
        // category value unset and amountText as it was.
        switch (paymentResultBean.getCurrency()) {
            case "USD":
                catetory.setValueName(getString(R.string.dollar));
                // USD amounts get a plus sign, a dollar sign and two decimals from
                // AmountFormatter.
                amountText = "+" + "$" + AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(paymentResultBean.getAmount()));
                break;
            case "KHR":
                catetory.setValueName(getString(R.string.riel));
                // KHR amounts are whole numbers, prefixed with a plus sign and the escaped
                // currency character wrapped in big markup tags.
                amountText = "+" + "<big>" + "\u17DB" + "</big>" + AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(paymentResultBean.getAmount()));
                break;
        }
        beans.add(catetory);
        beans.add(recharge);
        beans.add(pay);
        beans.add(time);
        beans.add(order);

        Bundle bundle = new Bundle();
        bundle.putString("beans", JsonUtils.toJson(beans));
        bundle.putString("amount", amountText);
        bundle.putString("description", getString(R.string.recharge_success));
        bundle.putString("orderNo", paymentResultBean.getTradeNo());
        PaymentSuccessActivity.start(context, bundle);

        // 加币成功计入消息记录
        UserPrefs.saveCurrentUserMessage(UserPrefs.getCurrentUserMessage() + 2);
        // The stored message count was raised by 2 just above; posting NewMessageEvent notifies
        // EventBus subscribers of the change.
        EventBus.getDefault().post(new NewMessageEvent());
        HashMap<String, String> map = AppHelper.buildEventMap(context, "点卡充值成功");
        // The trade number is sent as the event label, with the map built by AppHelper as extra
        // parameters.
        AnalyticsUtils.onEvent(context, "点卡充值", paymentResultBean.getTradeNo(), map);
    }
}
