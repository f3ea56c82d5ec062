/*
 * Runs the verification-code step of a bank cash-in. It reads the amount, currency, number, token
 * type, countdown length and a JSON-serialized bean from the launching intent, shows them, and
 * collects the code the user types. For SMS codes it requests a code when the screen opens and
 * again on each tap of the get-code button; a successful request locks that button for 60 seconds.
 * Submitting chains two background tasks: SubmitPaymentTask verifies the code, and on success
 * ConfirmPaymentTask confirms the transaction, opens the bill detail and finishes the earlier
 * payment screens. A Timer counts down the time allowed and, at expiry, returns the user to the
 * map screen.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.home.bean.AcledaBean;
import com.chaos.customer.module.home.event.BankCashInEvent;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DialogHelper.ConfirmCancelListener;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PaymentGateway;
import com.chaos.customer.utils.SpaceFilter;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.widget.ReactiveButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AcledaSafeCodeActivity extends BaseActivity {
    /**
     * Comma-separated response codes checked with AcledaNumberActivity.containsCode on the string
     * form of a code. In ResendCodeTask a code in this list, or -257, triggers a device sync and a
     * return to the map screen after the dialog.
     */
    public static String resetErrorCodes = "-1,-100,-76,-7,-5,-11,-82,-83,-89,-20,-17,-257,-15,-5,-2,-99";
    /**
     * Intent extra keys. start writes them; initData and setupViews read them back, so both sides
     * must use the same constants.
     */
    private static String EXTRA_PRICE = "price";
    private static String EXTRA_CURRENCY = "currency";
    private static String EXTRA_NUMBER = "num";
    private static String EXTRA_BEAN = "bean";
    private static String EXTRA_SECOND_LENGTH = "secLen";
    private static String EXTRA_TOKEN_TYPE = "tokenType";
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.edt_safecode)
    EditText edt_safecode;
    @BindView(R.id.igv_clear)
    ImageView igv_clear;
    @BindView(R.id.igv_input_line)
    ImageView igv_input_line;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    @BindView(R.id.txt_amount)
    TextView txt_amount;
    @BindView(R.id.txt_currency)
    TextView txt_currency;
    @BindView(R.id.txt_number)
    TextView txt_number;
    @BindView(R.id.txt_vipay_account)
    TextView txt_vipay_account;
    @BindView(R.id.txt_getcode)
    TextView txt_getcode;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_number_title)
    TextView txt_number_title;
    @BindView(R.id.txt_input_code_title)
    TextView txt_input_code_title;
    /**
     * Holds only countdownTask. A java.util.Timer cannot take new tasks once cancelled, and a
     * TimerTask cannot be scheduled twice, so setupViews must run once per activity.
     */
    Timer timer = new Timer();
    /**
     * Defaults to 600 seconds. setupViews overwrites it from EXTRA_SECOND_LENGTH before the timer
     * starts, and each tick then lowers it by one.
     */
    private int remainingSeconds = 10 * 60;
    private String amount;
    private String currency;
    private String number; //user's number
    private AcledaBean bean;
    private PaymentGateway apiService;
    private HashMap<String, String> trackParams;
    private String bankKey = "acleda";//埋点银行key
    /**
     * Read in initData with default 1. It decides whether a code is requested at start, which hint
     * is shown, and the label logged after a successful confirmation.
     */
    private int tokenType; //验证码类型 1短信   2软token  3硬token

    // 倒计时
    TimerTask countdownTask = new TimerTask() {
        // Runs on the Timer's own thread, first after one second and then every second. All view
        // work is posted through runOnUiThread.
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // A null context stops the timer before any view is touched.
                    if (context == null) {
                        timer.cancel();
                        return;
                    }
                    // The value is lowered before the check. Starting from 1, the first tick shows
                    // 00:00 and the second tick drops it to -1, which ends the countdown.
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        timer.cancel();
                        txt_time.setText("00:00");

                        // On expiry the number screen, if it still exists, syncs the device. The
                        // timeout dialog then sends the user to the map screen.
                        if (AcledaNumberActivity.instance != null) {
                            AcledaNumberActivity.instance.syncDeviceIfWhitelisted();
                        }
                        DialogHelper.showMessageDialog(context, getString(R.string.label_bank_timeout), "", getString(R.string.label_confirm), new ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                startActivityByClass(MapPaygoActivity.class);
                            }
                        });
                        return;
                    }
                    // Worked example: 125 seconds gives min 2 and sec 5, which pad to "02:05".
                    // Only single-digit parts get a leading zero.
                    long min = remainingSeconds / 60;
                    long sec = remainingSeconds % 60;
                    String strmin = min + "";
                    String strsec = sec + "";
                    String finalmin = strmin.length() == 1 ? "0" + strmin : strmin;
                    String finalsec = strsec.length() == 1 ? "0" + strsec : strsec;

                    txt_time.setVisibility(View.VISIBLE);
                    txt_time.setText(finalmin + ":" + finalsec);

                }
            });
        }
    };

    /**
     * The bean travels as a JSON string and initData parses it back with the same JsonUtils.
     * seconds sets the countdown length and tokenType selects the kind of code.
     */
    public static void start(Context context, String amount, String currency, String number,
                             AcledaBean bean, int seconds, int tokenType) {
        Intent intent = new Intent(context, AcledaSafeCodeActivity.class);
        intent.putExtra(EXTRA_PRICE, amount);
        intent.putExtra(EXTRA_CURRENCY, currency);
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_BEAN, JsonUtils.toJson(bean));
        intent.putExtra(EXTRA_SECOND_LENGTH, seconds);
        intent.putExtra(EXTRA_TOKEN_TYPE, tokenType);
        context.startActivity(intent);
    }

    /**
     * Must run after ButterKnife.bind, because it writes views. bean, amount and currency are read
     * before buildTransactionData uses them, and buildTransactionData runs before resendCode,
     * because the resend task parses the transaction data it stores.
     */
    private void initData() {
        bean = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_BEAN), AcledaBean.class);

        tokenType = getIntent().getIntExtra(EXTRA_TOKEN_TYPE, 1);

        // Takes the API client held statically by the number screen; all three tasks call it
        // later.
        apiService = AcledaNumberActivity.apiClient;
        amount = getIntent().getStringExtra(EXTRA_PRICE);
        currency = getIntent().getStringExtra(EXTRA_CURRENCY);
        number = getIntent().getStringExtra(EXTRA_NUMBER);

        showCurrencyName(currency);
        // Any currency other than "USD" gets the riel sign. A null currency throws here.
        String logo = currency.equals("USD") ? "$" : "៛";
        txt_amount.setText(logo + amount);
        txt_number.setText(number);
        txt_vipay_account.setText(UserPrefs.getLoginBean().getLoginName());

        edt_safecode.requestFocus();
        KeyboardUtils.showKeyboardDelayed(edt_safecode);
        buildTransactionData();


        // Option 1 labels the number as an account number and option 2 as a phone number; any
        // other value leaves the layout's text.
        switch (bean.getPaymentOption()) {
            case 1:
                txt_number_title.setText(R.string.label_acleda_number_tip);
                break;
            case 2:
                txt_number_title.setText(R.string.label_phone_number);
                break;
        }
        // Only type 1 shows the get-code button and requests a code at once. Types 2 and 3 hide
        // the button and send no request. Other values change neither.
        switch (tokenType) {
            case 1:  //短信
                txt_input_code_title.setText(R.string.label_code_sms_tip);
                txt_getcode.setVisibility(View.VISIBLE);
                resendCode(bean);
                break;
            case 2:  //软token
                txt_input_code_title.setText(R.string.label_code_softtoken_tip);
                txt_getcode.setVisibility(View.GONE);
                break;
            case 3:  //硬token
                txt_input_code_title.setText(R.string.label_code_hardtoken_tip);
                txt_getcode.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first, trackParams exists before any task can log,
        // setupViews starts the timer and wires listeners, and initData then fills the views and
        // may start the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acleda_safecode);
        ButterKnife.bind(this);
        // A single-entry map with the bank key. It is attached to every analytics event sent from
        // this screen.
        trackParams = AnalyticsUtils.singleEntryMap("银行名称", bankKey);
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the screen is gone. The tasks instead check context when they
        // finish.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Back finishes the screen. The get-code button requests a fresh SMS code with the same bean.
     */
    @OnClick({R.id.ImageView_back, R.id.txt_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ImageView_back:
                finish();
                break;
            case R.id.txt_getcode:
                resendCode(bean);
                break;
        }
    }

    /**
     * 触发一次交易查询.
     *
     * @param serialNo 支付单号
     */
    private void triggerTradeQuery(String serialNo) {
        // Posts the serial number to the trade-query trigger endpoint. Both callbacks are empty,
        // so the outcome is ignored. ConfirmPaymentTask calls this only after a zero result code.
        Map<String, Object> map = new HashMap<>();
        map.put("serialNo", serialNo);
        ApiManager.INSTANCE.postJson("pay/trade/query/trigger", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Only "USD" and "KHR" map to a name; any other code leaves the resource id at 0. A null
     * currency throws at the switch.
     */
    private void showCurrencyName(String currency) {
        int currencyNameRes = 0;
        switch (currency) {
            case "USD":
                currencyNameRes = R.string.us_dollar;
                break;
            case "KHR":
                currencyNameRes = R.string.khr_dollar;
                break;

        }
        txt_currency.setText(currencyNameRes);
    }

    /**
     * The submit handler ignores clicks while the field is empty. The text watcher in setupViews
     * also keeps the submit text enabled only when there is input.
     */
    private void initSubmitButton() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {

            @Override
            public void onSubmitClick() {
                if (edt_safecode.getText().length() == 0) return;
                submitPayment(bean, edt_safecode.getText().toString());
            }

            @Override
            public void onContentClick() {
                edt_safecode.clearFocus();
            }

        });
        reactive.getSubmitTv().setText(R.string.label_acleda_confirmpay);

    }

    /**
     * 组装交易数据并写入 bean
     */
    private void buildTransactionData() {
        // Builds the transaction JSON that both code requests reparse. purchaseDate is the current
        // epoch millis as a string.
        JSONObject json = new JSONObject();
        try {
            json.put("item", "1");
            json.put("purchaseDate", System.currentTimeMillis() + "");
            json.put("quantity", 1);
            json.put("expiryTime", 10);
            json.put("paymentTokenid", bean.getPaymentTokenId());
            json.put("txid", bean.getPayNoDigest());
            json.put("invoiceid", bean.getPayNoDigest());
            json.put("purchaseCurrency", currency.toUpperCase());
            // The amount is parsed and then turned back into a string, so "10" is sent as "10.0".
            // A non-numeric amount throws NumberFormatException, which the JSONException catch
            // does not handle.
            json.put("purchaseAmount", Double.valueOf(amount) + "");
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String purchaseDesc = MainApplication.getDeviceInfo().getBrand() + " " + MainApplication.getDeviceInfo().getModel();
            json.put("purchaseDesc", purchaseDesc);
            // With org.json, put with a null value removes the key, so these four names do not
            // appear in the output.
            json.put("ipAddress", null);
            json.put("longitude", null);
            json.put("lattitude", null);
            json.put("initialUrl", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored even if a JSONException stops the try block early, in which case only the fields
        // put before the failure are kept.
        bean.setTransactionData(json.toString());
    }

    private void setupViews() {
        initSubmitButton();
        // Falls back to the current value, 600, when the extra is absent.
        remainingSeconds = getIntent().getIntExtra(EXTRA_SECOND_LENGTH, remainingSeconds);
        // The first tick comes after one second, so the timer text stays hidden until then.
        timer.schedule(countdownTask, 1000, 1000);
        titleTv.setText(R.string.label_input_verification_code);
        edt_safecode.requestFocus();
        igv_input_line.setBackgroundColor(getResources().getColor(R.color.font_red));
        SpaceFilter.addFilter(edt_safecode);
        // Keeps the clear icon and the submit text in step with the field: an empty field hides
        // the icon and disables submit, and any text shows the icon and enables submit.
        edt_safecode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (edt_safecode.getText().length() == 0) {
                    igv_clear.setVisibility(View.GONE);
                    reactive.getSubmitTv().setEnabled(false);
                } else {
                    reactive.getSubmitTv().setEnabled(true);
                    igv_clear.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        edt_safecode.setOnFocusChangeListener((v, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, igv_input_line);
        });
        igv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_safecode.setText("");
            }
        });

        // The ready style for the get-code button: white fill, 23dp corners and a red border.
        // startCountdown switches the border to grey, and onFinished restores this style.
        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
        builder.setColor("#FFFFFF");
        builder.setCornerRadiusDp(context, 23);
        builder.setStrokeDp(context, 1, "#f83460");
        builder.buildInto(txt_getcode);
        txt_getcode.setTextColor(getResources().getColor(R.color.font_red));

        DrawableUtils.GradientBuilder builder2 = DrawableUtils.newGradientBuilder();
        builder2.setColor("#66FFFFFF");
        builder2.setCornerRadiiDp(context, new float[]{23, 23, 0, 0, 0, 0, 23, 23});
        builder2.buildInto(txt_time);


    }

    /**
     * Called only after a successful code request. It greys the get-code button and runs a
     * 60-second countdown whose ticks show the seconds left.
     */
    private void startCountdown() {
        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
        builder.setColor("#FFFFFF");
        builder.setCornerRadiusDp(context, 23);
        builder.setStrokeDp(context, 1, "#5d667f");
        builder.buildInto(txt_getcode);
        txt_getcode.setTextColor(getResources().getColor(R.color.color_999));
        startCountdownWithCallback(txt_getcode, 60L, getResources().getString(R.string.label_reacquire), getResources().getColor(R.color.font_red), new CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Integer division drops the fraction, so 45300 ms shows as 45 followed by the
                // seconds unit.
                txt_getcode.setText((millisUntilFinished / 1000) + getString(R.string.txt_unit_sec));
                txt_getcode.setSelected(true);
            }

            @Override
            public void onFinished() {
                DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
                builder.setColor("#FFFFFF");
                builder.setCornerRadiusDp(context, 23);
                builder.setStrokeDp(context, 1, "#f83460");
                builder.buildInto(txt_getcode);
                txt_getcode.setText(getResources().getString(R.string.label_reacquire));
                txt_getcode.setTextColor(getResources().getColor(R.color.font_red));
                // Re-enables the button and restores its red style and its reacquire text once the
                // 60 seconds end.
                txt_getcode.setEnabled(true);
                txt_getcode.setSelected(false);
            }
        });

    }

    /**
     * Runs on the application's thread pool. If executeOnExecutor is missing (NoSuchMethodError),
     * it falls back to plain execute with the same bean.
     */
    private void resendCode(AcledaBean bean) {
        try {
            ResendCodeTask task = new ResendCodeTask();
            task.executeOnExecutor(MainApplication.getInstance().threadPool, bean);
        } catch (NoSuchMethodError e) {
            ResendCodeTask task = new ResendCodeTask();
            task.execute(bean);
        }
    }

    /**
     * Requests an SMS code in the background and, on a zero result code, starts the 60-second
     * resend lockout. A loading indicator is shown before the request.
     */
    private class ResendCodeTask extends AsyncTask<Object, String, Object> {
        AcledaBean bean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDefaultLoading();
        }

        @Override
        protected Object doInBackground(Object... params) {
            bean = (AcledaBean) params[0];
            JSONObject jsonTextObject = null;
            try {
                // If the stored data fails to parse, jsonTextObject stays null and is passed to
                // the request as null.
                jsonTextObject = new JSONObject(bean.getTransactionData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the number screen is gone, the flow goes back to the map. The empty string
            // returned here is not a JSONObject, so onPostExecute stops early for it.
            if (AcledaNumberActivity.instance == null) {
                startActivityByClass(MapPaygoActivity.class);
                return "";
            }
            // Sends the number from the intent, not the number screen's current number. Other
            // failures return null or a JSONObject without "result", which onPostExecute handles.
            return apiService.sendSecurityCode(bean.getSessionId(), number, bean.getCurrencyCode(), bean.getIbUserid(), bean.getPaymentOption(), jsonTextObject);
        }

        @Override
        protected void onPostExecute(Object o) {
            // findPreviousActivity runs before any check of the result, including the aborted
            // empty-string case.
            if (context == null) return;
            findPreviousActivity();
            if (o instanceof String) return;
            JSONObject json = (JSONObject) o;
            // Null or a missing "result" shows a generic failure dialog and logs the failure; no
            // navigation follows.
            if (json == null || !json.has("result")) {
                DialogHelper.showMessageDialog(context, getResources().getString(R.string.label_failed_transaction), "", getString(R.string.label_ok), new ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });

                AnalyticsUtils.onEvent(context, "银行卡_密码页_重新获取_失败", getResources().getString(R.string.label_failed_transaction), trackParams);
                return;
            }
            try {
                JSONObject json1 = json.getJSONObject("result");
                int respcode = json1.getInt("code");
                // Picks the message: -257 gets the device-logout text; a code in resetErrorCodes
                // gets the resync tip with the code appended, so -1 yields the tip followed by
                // "-1"; any other code uses the server's errorDetails.
                if (respcode != 0) { //错误
                    String errormsg = "";
                    if (respcode == -257) {
                        errormsg = getResources().getString(R.string.label_like_device_logout);
                    } else {
                        if (AcledaNumberActivity.containsCode(resetErrorCodes, respcode + ""))
                            errormsg = getResources().getString(R.string.label_resybcnum_tip) + respcode;
                        else
                            errormsg = json1.getString("errorDetails");
                    }


                    // Reset-list codes and -257 also sync the device now and return to the map
                    // after the dialog. Other errors only show the dialog.
                    if (AcledaNumberActivity.containsCode(resetErrorCodes, respcode + "") || respcode == -257) {
                        if (AcledaNumberActivity.instance != null) {
                            AcledaNumberActivity.instance.syncDeviceIfWhitelisted();
                        }
                    }
                    //上传失败统计
                    AnalyticsUtils.onEvent(context, "银行卡_密码页_重新获取_失败", respcode + "," + errormsg, trackParams);
                    DialogHelper.showMessageDialog(context, errormsg, "", getString(R.string.label_ok), new ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            if (AcledaNumberActivity.containsCode(resetErrorCodes, respcode + "") || respcode == -257) {
                                startActivityByClass(MapPaygoActivity.class);
                            }
                        }
                    });
                    return;
                }
                // Reached only when the result code is 0.
                startCountdown();

            } catch (JSONException e) {
                // A missing "code" or "errorDetails" ends here: the exception is printed, and no
                // dialog or countdown follows.
                e.printStackTrace();
            }

            super.onPostExecute(o);
        }
    }

    /**
     * Reads the number screen's number, overwrites it with the bean's account number, and reads it
     * again. This changes that screen's state. With no number screen both numbers stay "", and the
     * task then aborts.
     */
    private void submitPayment(AcledaBean bean, String safecode) {
        String primaryNumber = "";
        String secondaryNumber = "";
        if (AcledaNumberActivity.instance != null) {
            primaryNumber = AcledaNumberActivity.instance.getNumber();
            AcledaNumberActivity.instance.setNumber(bean.getAccountNumber());
            secondaryNumber = AcledaNumberActivity.instance.getNumber();
        }
        // For option 2 both numbers become the value read after setNumber. For option 1 primary
        // keeps the number read before setNumber and secondary the one read after.
        if (this.bean.getPaymentOption() == 2) {
            primaryNumber = secondaryNumber;
        }

        try {
            SubmitPaymentTask task = new SubmitPaymentTask();
            // Argument order must match the casts in SubmitPaymentTask.doInBackground: bean, code,
            // primary number, secondary number. The same thread-pool fallback as resendCode
            // applies.
            task.executeOnExecutor(MainApplication.getInstance().threadPool, bean, safecode, primaryNumber, secondaryNumber);
        } catch (NoSuchMethodError e) {
            SubmitPaymentTask task = new SubmitPaymentTask();
            task.execute(bean, safecode, primaryNumber, secondaryNumber);
        }
    }

    /**
     * Called only from SubmitPaymentTask after a zero result code. It uses the same thread-pool
     * fallback as resendCode.
     */
    private void confirmPayment(AcledaBean bean) {
        try {
            ConfirmPaymentTask task = new ConfirmPaymentTask();
            task.executeOnExecutor(MainApplication.getInstance().threadPool, bean);
        } catch (NoSuchMethodError e) {
            ConfirmPaymentTask task = new ConfirmPaymentTask();
            task.execute(bean);
        }
    }

    /**
     * Verifies the entered code against the transaction. A zero result code hands the same bean to
     * confirmPayment.
     */
    private class SubmitPaymentTask extends AsyncTask<Object, String, Object> {
        AcledaBean bean;
        String safeCode;
        String primaryNumber;
        String secondaryNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDefaultLoading();
        }

        @Override
        protected Object doInBackground(Object... params) {
            bean = (AcledaBean) params[0];
            safeCode = (String) params[1];
            primaryNumber = (String) params[2];
            secondaryNumber = (String) params[3];

            JSONObject jsonTextObject = null;
            try {
                // Reparses the stored transaction data. On a JSONException, whatever was parsed so
                // far (possibly null) is sent.
                jsonTextObject = new JSONObject(bean.getTransactionData());
                String txDate = Long.toString(new Date().getTime());
                jsonTextObject.put("txid", bean.getPayNoDigest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Without the number screen the flow goes to the map screen and this screen finishes.
            // The empty string makes onPostExecute return early.
            if (AcledaNumberActivity.instance == null) {
                startActivityByClass(MapPaygoActivity.class);
                finish();
                return "";
            }
            // Sends secondaryNumber before primaryNumber, together with the session, currency,
            // user fields, the code and the payment option.
            return apiService.verifyTransaction(
                    bean.getSessionId(), secondaryNumber, primaryNumber,
                    bean.getCurrencyCode(), bean.getUsername(),
                    bean.getIbUserid(), safeCode,
                    bean.getPaymentOption(), jsonTextObject);
        }

        @Override
        protected void onPostExecute(Object o) {
            if (context == null) return;
            if (o instanceof String) {
                findPreviousActivity();
                return;
            }
            JSONObject json = (JSONObject) o;

            // Null or a missing "result" shows a plain failure dialog and logs the failure; it
            // does not navigate.
            if (json == null || !json.has("result")) {
                DialogHelper.showMessageDialog(context, getResources().getString(R.string.label_failed_transaction), "", getString(R.string.label_ok), new ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "银行卡_密码页_确认_失败", getResources().getString(R.string.label_failed_transaction), trackParams);
                return;
            }
            try {
                JSONObject json1 = json.getJSONObject("result");
                int respcode = json1.getInt("code");
                // Any non-zero code shows errorDetails. Confirming the dialog syncs the device, if
                // the number screen exists, and opens the map screen.
                if (respcode != 0) { //错误
                    String errormsg = json1.getString("errorDetails");
                    DialogHelper.showMessageDialog(context, errormsg, "", getString(R.string.label_ok), new ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            if (AcledaNumberActivity.instance != null) {
                                AcledaNumberActivity.instance.syncDeviceIfWhitelisted();
                            }
                            startActivityByClass(MapPaygoActivity.class);
                        }
                    });
                    findPreviousActivity();
                    AnalyticsUtils.onEvent(context, "银行卡_密码页_确认_失败", respcode + "," + errormsg, trackParams);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a JSONException in the block above, for example when "result" has
            // no "code", so confirmation then still runs.
            confirmPayment(bean);
            super.onPostExecute(o);
        }
    }

    /**
     * Confirms the verified transaction using the session, the payment token id and the merchant
     * id. Unlike the other two tasks it shows no loading in onPreExecute and does not check for
     * the number screen.
     */
    private class ConfirmPaymentTask extends AsyncTask<Object, String, Object> {
        AcledaBean bean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            bean = (AcledaBean) params[0];
            return apiService.confirmTransaction(bean.getSessionId(),
                    bean.getPaymentTokenId(), bean.getMerchantId());
        }

        @Override
        protected void onPostExecute(Object o) {
            if (context == null) return;
            // The request result is expected to be a JSONObject or null; the null case is handled
            // below.
            JSONObject json = (JSONObject) o;

            if (json == null || !json.has("result")) {
                DialogHelper.showMessageDialog(context, getResources().getString(R.string.label_failed_transaction), "", getString(R.string.label_ok), new ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "银行卡_密码页_确认_失败", getResources().getString(R.string.label_failed_transaction), trackParams);
                return;
            }
            try {
                JSONObject json1 = json.getJSONObject("result");
                int respcode = json1.getInt("code");
                // A non-zero code follows the same dialog, sync and map-screen path as
                // verification.
                if (respcode != 0) { //错误
                    String errormsg = json1.getString("errorDetails");
                    DialogHelper.showMessageDialog(context, errormsg, "", getString(R.string.label_ok), new ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            if (AcledaNumberActivity.instance != null) {
                                AcledaNumberActivity.instance.syncDeviceIfWhitelisted();
                            }
                            startActivityByClass(MapPaygoActivity.class);
                        }
                    });
                    findPreviousActivity();
                    AnalyticsUtils.onEvent(context, "银行卡_密码页_确认_失败", respcode + "," + errormsg, trackParams);
                    return;
                }
                // Success path: trigger the trade query, then open the bill detail with polling
                // on, trade type 14 and the bean's trade number, after posting BankCashInEvent.
                triggerTradeQuery(bean.getSerialNo());
                BillsBean billsBean = new BillsBean();
                billsBean.setPoll(1);
                billsBean.setTradeType(14);
                billsBean.setTradeNo(bean.getTradeNo());
                EventBus.getDefault().post(new BankCashInEvent());
                BillsDetailActivity.start(context, billsBean);
                String type = "";
                // Maps the token type to an analytics label; any other value logs an empty label.
                switch (tokenType) {
                    case 1:  //短信
                        type = "SMS";
                        break;
                    case 2:  //软token
                        type = "softCode";
                        break;
                    case 3:  //硬token
                        type = "hardCode";
                        break;

                }
                AnalyticsUtils.onEvent(context, "银行卡_密码页_确认", type, trackParams);
                // Finishes this screen and then each earlier payment screen whose static instance
                // is still set.
                finish();
                if (MapPaygoActivity.instance != null) {
                    MapPaygoActivity.instance.finish();
                }
                if (BankAmountActivity.instance != null) {
                    BankAmountActivity.instance.finish();
                }
                if (AcledaNumberActivity.instance != null) {
                    AcledaNumberActivity.instance.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after the success path and after a JSONException, but not after the early error
            // returns.
            findPreviousActivity();
            super.onPostExecute(o);
        }
    }


}
