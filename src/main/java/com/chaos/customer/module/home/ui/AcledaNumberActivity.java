/*
 * Collects an ACLEDA account number or card transaction code and prepares a bank payment session
 * for it. A submit creates a preorder on the server, then polls pay/session/info until the session
 * is ready. It then connects the secure SDK and payment gateway, validates the account and opens
 * AcledaSafeCodeActivity with the parsed details. A ten-minute countdown runs alongside; when it
 * expires, it closes the trade order and offers MapPaygoActivity. The preorderBean field carries
 * the order through every step: it is reused on a later submit, filled with session and account
 * data, and cleared when an error ends the order.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.nbsdklibrary.SecureEditText;
import com.soldatra.nbsdklibrary.SecureSDKImpl;
import com.soldatra.nbsdklibrary.LoadResult;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.home.bean.AcledaBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeychainUtil;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PaymentGateway;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.widget.ReactiveButton;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * paymentType chooses between card (1) and account (2) for both the preorder request and the
 * validation call, and the static instance field points at the live screen.
 */
public class AcledaNumberActivity extends BaseActivity {

    @BindView(R.id.igv_clear)
    ImageView igv_clear;

    @BindView(R.id.edt_number)
    SecureEditText edt_number;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.igv_input_line)
    ImageView igv_input_line;

    @BindView(R.id.txt_select_account)
    TextView txt_select_account;

    @BindView(R.id.igv_select_account)
    ImageView igv_select_account;

    @BindView(R.id.txt_select_card)
    TextView txt_select_card;

    @BindView(R.id.igv_select_card)
    ImageView igv_select_card;

    @BindView(R.id.reactive)
    ReactiveButton reactive;

    @BindView(R.id.submitTv)
    TextView submitTv;

    @BindView(R.id.ll_time)
    View ll_time;

    @BindView(R.id.txt_time)
    TextView txt_time;



    /**
     * Starts at 2 to match the account option that setupViews shows as selected. createPreorder
     * maps 1 to accountType 11 and 2 to accountType 10. VerifyAccountTask passes it to
     * validateAccount and stores it on the bean.
     */
    private int paymentType = 2; //OPTION  1--------- CARD, 2-------------- ACCOUNT
    private String price, currency, cardNumber;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no screen of this class is
     * between those two calls.
     */
    public static AcledaNumberActivity instance;

    /**
     * Shared order state. It is first parsed from the preorder reply, then replaced by the
     * pay-session reply once state is 10, then filled with account details by VerifyAccountTask.
     * While it is non-null, createPreorder skips the server and reuses it.
     */
    AcledaBean preorderBean;

    /**
     * Built in initSecureChannel and handed to PaymentGateway; it stays null if building it
     * throws.
     */
    SSLContext sslContext;

    Certificate caCertificate;

    /**
     * Codes compared by exact string through containsCode. A match closes the trade order and
     * drops preorderBean, and confirming the dialog opens MapPaygoActivity.
     */
    public static String paygoRedirectCodes = "-1,-2,-5,-7,-8,-12,-15,-16,-17,-76,-82,-83,-89,-99,-100";
    /**
     * A code found here shows only the generic bad_request text. This list is checked before
     * paygoRedirectCodes, so a code present in both would be handled as alert-only.
     */
    public static String alertOnlyCodes = "2,3,4,-10,-11,-20,-21";

    //Delay before polling the pay session again
    public static int retryDelayMillis = 5000;


    /**
     * Rebuilt on every ConnectSdkTask run and read by VerifyAccountTask; being static, it outlives
     * the activity that built it.
     */
    public static PaymentGateway apiClient = null;

    /**
     * Created in initSecureChannel; each new screen replaces the previous instance because the
     * field is static.
     */
    static SecureSDKImpl secureSdk = null;

    /**
     * Keys shared by launch, which writes the extras, and initData, which reads them.
     */
    private static String PRICE_EXTRA_KEY = "price" , CURRENCY_EXTRA_KEY = "currency";

    /**
     * Single-entry map holding the bank name, attached to every analytics event this screen sends.
     * It is built in onCreate, before any request can fire.
     */
    HashMap<String, String> trackingParams;

    @Override
    public void onBackPressed() {
        // The close button also routes here, so both ways out close the pending trade order when a
        // preorder exists.
        super.onBackPressed();

        syncDeviceIfWhitelisted();

    }

    /**
     * Scheduled in initData and cancelled in onDestroy, on expiry, or when the context is gone.
     */
    Timer countdownTimer = new Timer();
    /**
     * Remaining time in seconds, starting at 600. It is decremented once per tick and handed to
     * AcledaSafeCodeActivity so the next screen continues from the same value.
     */
    private int countdownSeconds = 600;
    private String bankName = "acleda";
    /**
     * Runs on the Timer thread every second and hops to the UI thread because it touches views and
     * dialogs.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // A null context means the screen is gone, so the timer stops instead of
                    // updating detached views.
                    if (context == null) {
                        countdownTimer.cancel();
                        return;
                    }
                    countdownSeconds--;
                    // From 600, the first tick shows 09:59 and tick 600 shows 00:00. Only tick 601
                    // goes below zero, so expiry comes about 601 seconds after initData.
                    if (countdownSeconds < 0) {
                        countdownTimer.cancel();
                        txt_time.setText("00:00");
                        // The expired order is closed on the server before the user is offered a
                        // restart through MapPaygoActivity.
                        syncDeviceIfWhitelisted();
                        DialogHelper.showTitledDialog(context,
                                getResources().getString(R.string.can_not_connection), "",
                                getString(R.string.English_restart), new DialogHelper.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        super.onConfirmClick();
                                        startActivityByClass(MapPaygoActivity.class);
                                    }
                                });
                    } else {
                        // Worked example: 125 gives 125/60 = 2 and 125%60 = 5, padded to 02:05.
                        // Only single digits are padded.
                        long m = countdownSeconds;
                        String sMinutes = m / 60 + "";
                        String sSec = m % 60 + "";
                        if (sMinutes.length() == 1) {
                            sMinutes = "0" + sMinutes;
                        }

                        if (sSec.length() == 1) {
                            sSec = "0" + sSec;
                        }

                        // The countdown bar becomes visible on the first tick, not when the views
                        // are set up.
                        ll_time.setVisibility(View.VISIBLE);
                        txt_time.setText(sMinutes + ":" + sSec);
                    }
                }
            });
        }
    };

    /**
     * Price and currency travel as string extras and are read back in initData. currency must be
     * non-null, because createPreorder upper-cases it.
     */
    public static void launch(Context context, String amount, String currency) {
        Intent intent = new Intent(context, AcledaNumberActivity.class);
        intent.putExtra(PRICE_EXTRA_KEY, amount);
        intent.putExtra(CURRENCY_EXTRA_KEY, currency);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_acleda_input_number);

        // Views must be bound before setupViews, which dereferences them. initData comes after, so
        // the timer writes to a bound txt_time.
        ButterKnife.bind(this);
        trackingParams = AnalyticsUtils.singleEntryMap("银行名称", bankName);

        setupViews();
        initData();
    }

    private void initData() {
        // The first tick fires one second after this call, then once every second.
        countdownTimer.schedule(countdownTask, 1000, 1000);
        price = getIntent().getStringExtra(PRICE_EXTRA_KEY);
        currency = getIntent().getStringExtra(CURRENCY_EXTRA_KEY);
        edt_number.requestFocus();
        KeyboardUtils.showKeyboardDelayed(edt_number);
        // Also creates secureSdk, which ConnectSdkTask needs, so this must run before any submit.
        initSecureChannel();
    }


    /**
     * Stops the countdown and calls a() on the static SDK instance before clearing instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (secureSdk != null) {
            secureSdk.a();
        }
        instance = null;
    }

    /**
     * The account and card options each accept clicks on both the icon and the label. A click sets
     * paymentType, swaps the selected drawable and changes the input hint.
     */
    @OnClick({R.id.close, R.id.igv_select_account, R.id.igv_select_card, R.id.txt_select_card, R.id.txt_select_account})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.close: // back
                onBackPressed();
                break;

            case R.id.igv_select_account:
            case R.id.txt_select_account:
                paymentType = 2;
                igv_select_account.setBackgroundResource(R.drawable.ic_acleda_sel_img);
                igv_select_card.setBackgroundResource(R.drawable.ic_acleda_unsel_img);
                edt_number.setHint(R.string.English_pls_enter_account);
                break;
            case R.id.igv_select_card:
            case R.id.txt_select_card:
                paymentType = 1;
                igv_select_card.setBackgroundResource(R.drawable.ic_acleda_sel_img);
                igv_select_account.setBackgroundResource(R.drawable.ic_acleda_unsel_img);
                edt_number.setHint(R.string.English_pls_enter_transaction_code);
                break;

        }
    }

    /**
     * Shows loading, then either reuses the stored preorder or posts a new one. On success, the
     * reply's serialNo and tradeNo start pay-session polling through requestPaySession.
     */
    private void createPreorder(String cardNo, String userid) {

        showDefaultLoading();

        // check if preorder has been previously created and you got an exception, use the same preorder
        if (preorderBean != null) {
            // set the userid
            preorderBean.setUserId(userid);
            connectAndVerify(preorderBean);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bankcardNo", cardNo);
        // onViewClicked only ever sets paymentType to 1 or 2, and each value sends its own
        // accountType.
        switch (paymentType) {
            case 1:
                params.put("accountType", 11);
                break;
            case 2:
                params.put("accountType", 10);
                break;
        }
        params.put("bankId", "ACLEDA");
        // The login name is normalised by SmsCodeUtil before being sent under userMp.
        params.put("userMp", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
        params.put("amt", price);
        params.put("currency", currency.toUpperCase());

        ApiManager.INSTANCE.sendRequest("online-turnover-cash/app/create/preorder.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Keeping the parsed reply lets a later submit reuse it if a following step fails.
                preorderBean = JsonUtils.fromJson(s, AcledaBean.class);
                requestPaySession(preorderBean.getSerialNo(), userid, preorderBean.getTradeNo());
            }

            @Override
            public void onError(String error) {
                // A failed preorder leaves preorderBean null, so the next submit posts a fresh
                // request.
                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "银行卡_账号页_确认_失败", error, trackingParams);
                DialogHelper.showTitledDialog(context, error, "", getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });

    }

    /**
     * Fire-and-forget request to trade/order/close. Both outcomes are ignored, so callers carry on
     * whether or not the order was closed.
     */
    private void closeTradeOrder(String tradeNo){
        HashMap<String,Object> params = new HashMap<>();
        params.put("tradeNo", tradeNo);

        ApiManager.INSTANCE.sendRequest("trade/order/close", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // do nothing
            }

            @Override
            public void onError(String error) {
                // do nothing
            }
        });
    }

    /**
     * Submit clicks go to submitNumber. A tap on the content area clears focus from the input,
     * which the focus listener in setupViews reflects in the divider style.
     */
    private void setupReactiveButton() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                submitNumber();
            }

            @Override
            public void onContentClick() {
                edt_number.clearFocus();
            }
        });
        reactive.getSubmitTv().setText(R.string.English_confirm);
    }


    private void initSecureChannel() {

        try {
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
                InputStream caInput = null;
                try {
                    // The root CA is read from a raw resource, and the stream is closed in finally
                    // even when parsing fails.
                    caInput = getApplicationContext().getResources().openRawResource(R.raw.rsa_root_ca);
                    caCertificate = cf.generateCertificate(caInput);
                } finally {
                    if (caInput != null) caInput.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // An empty in-memory key store, loaded with nulls, holds just this certificate under
            // alias ca. The TrustManagerFactory is built from it, so the TLSv1.2 context checks
            // servers against that single root.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", caCertificate);

            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        secureSdk = new SecureSDKImpl(getApplicationContext());
    }

    private void setupViews() {
        setupReactiveButton();
        // The account option is shown as selected by default, matching the initial paymentType of
        // 2.
        igv_select_account.setBackgroundResource(R.drawable.ic_acleda_sel_img);
        igv_select_card.setBackgroundResource(R.drawable.ic_acleda_unsel_img);
        titleTv.setText(R.string.acleda_account_card);
        igv_input_line.setBackgroundColor(getResources().getColor(R.color.light_gray));
        edt_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the field holds at least one character;
                // submitNumber repeats the same check.
                if (edt_number.getEditableText().length() == 0) {
                    submitTv.setEnabled(false);
                } else {
                    submitTv.setEnabled(true);
                }
            }
        });
        // The divider below the input follows the input's focus state.
        edt_number.setOnFocusChangeListener((v, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, igv_input_line);
        });
        igv_clear.setOnClickListener((v) -> {
            edt_number.setText("");
        });
        // Starts disabled because the field starts empty.
        submitTv.setEnabled(false);
        // Rounded, semi-transparent background for the countdown bar.
        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
        builder.setColor("#66012294");
        builder.setCornerRadiiDp(context, new float[]{
                23.0F, 23.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 23.0F, 23.0F});
        builder.buildInto(ll_time);
    }

    /**
     * Empty input returns without any request.
     */
    private void submitNumber() {
        if (edt_number.getEditableText().length() == 0) {
            return;
        }
        // call connect, verify, and get info , then proceed to next activity
        cardNumber = edt_number.getEditableText().toString();
        // The same entered text is passed both as the card number and as the user id. cardNumber
        // is kept for AcledaSafeCodeActivity.
        createPreorder(cardNumber, edt_number.getText().toString());

    }

    /**
     * Replaces the input text with an editable buffer.
     */
    public void setNumber(String number) {
        edt_number.setText(number, TextView.BufferType.EDITABLE);
    }


    /**
     * Closes the trade order of the current preorder; it does nothing while preorderBean is null.
     */
    public void syncDeviceIfWhitelisted() {
        if (preorderBean != null) {
            closeTradeOrder(preorderBean.getTradeNo());
        }
    }

    public String getNumber() {
        return edt_number.getText().toString();
    }


    //--------------------------------------------------------------------------------------------------------------------------------------
    //                          ASYNC TASKS
    //--------------------------------------------------------------------------------------------------------------------------------------

    private boolean sdkConnected = false;

    /**
     * Handles each pay/session/info reply for one preorder. It carries tradeNo, serialNo and
     * userId so a retry repeats the same request and the rebuilt bean gets the preorder's
     * identifiers back.
     */
    class PaySessionCallback implements ApiManager.ResultCallback {
        final AcledaNumberActivity activity;
        final String tradeNo;
        final String serialNo;
        final String userId;


        PaySessionCallback(AcledaNumberActivity activity, String tradeNo, String serialNo, String userId) {
            this.activity = activity;
            this.tradeNo = tradeNo;
            this.serialNo = serialNo;
            this.userId = userId;
        }

        public void onSuccess(String res) {
            // The screen may be gone when the reply arrives; polling stops here in that case.
            if (activity.context == null) {
                return;
            }
            int state = JsonUtils.getIntField(res, "state");
            // State 10 ends polling; any other state schedules another poll.
            if (state == 10) {
                // The session reply replaces the preorder bean, so tradeNo and serialNo are set
                // again from the callback's fields.
                activity.preorderBean = JsonUtils.fromJson(res, AcledaBean.class);
                activity.preorderBean.setTradeNo(tradeNo);
                activity.preorderBean.setSerialNo(serialNo);
                // The signature, merchant private key and password each go through
                // KeychainUtil.encryptWithSession and are stored back on the bean before it
                // reaches the gateway.
                activity.preorderBean.setSignature(KeychainUtil.encryptWithSession(activity.preorderBean.getSignature()));
                activity.preorderBean.setMerchantPrivateKey(KeychainUtil.encryptWithSession(activity.preorderBean.getMerchantPrivateKey()));
                activity.preorderBean.setPassword(KeychainUtil.encryptWithSession(activity.preorderBean.getPassword()));

                // When validation fails, nothing is retried or shown from here.
                if (!ValidateUtils.isNotNull(activity.preorderBean)) {
                    // preorderBean fields validate failed...
                    return;
                }

                activity.preorderBean.setUserId(userId);
                activity.connectAndVerify(activity.preorderBean);
            } else {
                // submit preorder retry cycle
                activity.titleTv.postDelayed(new RetryPollRunnable(this), retryDelayMillis);
            }
        }

        /**
         * Posted to titleTv's handler after retryDelayMillis, 5000 ms. Polling therefore repeats
         * about every five seconds plus request time, until state 10, an error or a null context
         * stops it.
         */
        class RetryPollRunnable implements Runnable {
            final PaySessionCallback callback;


            RetryPollRunnable(PaySessionCallback callbacka) {
                this.callback = callbacka;
            }

            public void run() {
                if (callback.activity.context == null) {
                    return;
                }

                callback.activity.requestPaySession(callback.serialNo, callback.userId, callback.tradeNo);
            }
        }

        @Override
        public void onError(String msg) {

            // Clearing preorderBean makes the next submit create a new preorder instead of reusing
            // this one.
            activity.findPreviousActivity();
            activity.preorderBean = null;

            AnalyticsUtils.onEvent(activity.context, "银行卡_账号页_确认_失败", msg, activity.trackingParams);

            DialogHelper.showTitledDialog(activity.context, msg, "", activity.getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirmClick() {
                    super.onConfirmClick();
                }
            });
        }
    }

    /**
     * Runs while sdkConnected is false. In the background it builds the static apiClient and loads
     * the secure SDK channel. On the UI thread, a zero status marks the SDK connected and starts
     * VerifyAccountTask; any other outcome shows an error.
     */
    private class ConnectSdkTask extends AsyncTask<Object, String, Object> {

        AcledaBean bean;

        @Override
        protected Object doInBackground(Object... params) {
            bean = (AcledaBean) params[0];
            // The bank is reached as the gateway is: over plain http only where the chosen
            // environment's gateway is (the mock environment).
            boolean https = UserPrefs.getServerEnvironment().getServerHead().startsWith("https");
            apiClient = new PaymentGateway(sslContext,
                    bean.getHost().split(":")[0],
                    bean.getHost().split(":")[1],
                    https,
                    bean.getMerchantName(),
                    bean.getLoginid(),
                    bean.getPassword(),
                    bean.getMerchantId(),
                    bean.getSignature()
            );
            // The SDK gets the same host part, but its port comes from getPort() rather than the
            // host string, and the fifth argument is null.
            LoadResult loadResult = secureSdk.a(
                    bean.getHost().split(":")[0],
                    bean.getPort(),
                    https,
                    bean.getChannelName(),
                    null,
                    bean.getMerchantPrivateKey()
            );
            return loadResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Skips all UI work if the screen was destroyed during the background call.
            if (context == null) {
                return;
            }
            LoadResult lr = (LoadResult) result;
            // A null result shows the generic unknown_error text and is logged with it.
            if (lr == null) {
                String err = getResources().getString(R.string.unknown_error);
                DialogHelper.showTitledDialog(context, err, "", getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });

                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "银行卡_账号页_确认_失败", err, trackingParams);
                return;
            }

            // A non-zero b() shows the text from a() and logs both values joined by a colon. Only
            // zero continues.
            if (lr.b() != 0) {
                DialogHelper.showTitledDialog(context, lr.a(), "", getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });

                findPreviousActivity();
                AnalyticsUtils.onEvent(context, "银行卡_账号页_确认_失败", lr.b() + ":" + lr.a(), trackingParams);
                return;
            }
            // The flag is set before verification, so later submits skip this task even if
            // verification then fails.
            sdkConnected = true;
            runVerifyTask(bean);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Calls apiClient.validateAccount in the background with the session id, the stored user id,
     * paymentType and the payment token. On the UI thread, it then either reports the result code
     * or parses the account and moves to the safe-code screen.
     */
    private class VerifyAccountTask extends AsyncTask<Object, String, Object> {

        AcledaBean bean;

        @Override
        protected Object doInBackground(Object... params) {
            bean = (AcledaBean) params[0];
            JSONObject result = apiClient.validateAccount(bean.getSessionId(), bean.getUserId(), paymentType, bean.getPaymentTokenId());
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (context == null) {
                return;
            }
            JSONObject resObj = (JSONObject) result;

            // A null reply, or one without a result key, falls through to the unknown_error dialog
            // in the else branch.
            boolean hasResult = resObj != null && resObj.has("result");

            if (hasResult) {
                try {
                    JSONObject jo = resObj.getJSONObject("result");
                    int code = jo.getInt("code");

                    // Example messages: code 3 shows bad_request; code -12 shows
                    // acleda_network_error followed by -12, and also closes the order and clears
                    // preorderBean; any other code shows the server's errorDetails.
                    if (code != 0) {
                        String err = "";

                        if (containsCode(alertOnlyCodes, "" + code)) {
                            err = getResources().getString(R.string.bad_request);
                        } else if (containsCode(paygoRedirectCodes, code + "")) {
                            // redirect user to map
                            err = getResources().getString(R.string.acleda_network_error) + code;
                            syncDeviceIfWhitelisted();
                            preorderBean = null;
                        } else {
                            err = jo.getString("errorDetails");
                        }
                        AnalyticsUtils.onEvent(context, "银行卡_账号页_确认_失败", code + ":" + err, trackingParams);
                        DialogHelper.showTitledDialog(context, err, "", getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();

                                // The move to MapPaygoActivity waits until the user confirms the
                                // dialog; other codes simply dismiss it.
                                if (containsCode(paygoRedirectCodes, code + "")) {
                                    startActivityByClass(MapPaygoActivity.class);
                                    return;
                                } else {
                                    return;
                                }
                            }
                        });

                        findPreviousActivity();
                        return;
                    }

                    // parse response
                    JSONObject xUDetails = jo.getJSONObject("xUDetails");

                    // Account data is read from result.xUDetails.xCIF, and only the first
                    // accountList entry is used. A missing key or an empty list throws
                    // JSONException, which is printed and skips the screen change.
                    JSONObject xCIF = xUDetails.getJSONObject("xCIF");

                    String userid = xCIF.getString("ibUserid");
                    String username = xCIF.getString("username");
                    JSONArray accountLists = xCIF.getJSONArray("accountList");
                    String accNum = accountLists.getJSONObject(0).getString("accountNumber");

                    String currencyCode = accountLists.getJSONObject(0).getString("currencyCode");

                    preorderBean.setAccountNumber(accNum);
                    int tokenType = xCIF.getInt("tokenType");
                    preorderBean.setIbUserid(userid);
                    preorderBean.setUsername(username);
                    preorderBean.setCurrencyCode(currencyCode);
                    preorderBean.setPaymentOption(paymentType);
                    // userId is taken again from the current input text.
                    preorderBean.setUserId(edt_number.getText().toString());

                    String type = "";
                    // tokenType 1 and 2 each pick an analytics label; other values send an empty
                    // label and still continue.
                    switch (tokenType) {
                        case 1:
                            type = "银行卡号";
                            break;
                        case 2:
                            type = "银行账号";
                            break;
                    }

                    AnalyticsUtils.onEvent(context, "银行卡_密码页_进入", type, trackingParams);
                    // The remaining countdownSeconds is passed on so the next screen keeps this
                    // screen's deadline; tokenType is passed unchanged.
                    AcledaSafeCodeActivity.start(context, price, currency, cardNumber, preorderBean, countdownSeconds, tokenType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after the success path and after a caught JSONException alike.
                findPreviousActivity();
                super.onPostExecute(result);
            } else {
                DialogHelper.showTitledDialog(context, getResources().getString(R.string.unknown_error), "", getString(R.string.English_confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });

                findPreviousActivity();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Once sdkConnected is true, only verification runs. Tasks run on the application's
     * threadPool, falling back to the default AsyncTask executor if executeOnExecutor is missing
     * at runtime.
     */
    private void connectAndVerify(AcledaBean bean) {
        if (sdkConnected) {
            runVerifyTask(bean);
            return;
        }
        try {
            new ConnectSdkTask().executeOnExecutor(MainApplication.getInstance().threadPool, bean);
        } catch (NoSuchMethodError e) {
            new ConnectSdkTask().execute(bean);
        }

    }

    /**
     * Each poll shows loading again and sends only serialNo. The callback keeps tradeNo and userid
     * for the steps after the session is ready.
     */
    private void requestPaySession(String serialNo, String userid, String tradeNo) {
        if (context == null) {
            return;
        }
        showDefaultLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("serialNo", serialNo);

        ApiManager.INSTANCE.sendRequest("pay/session/info", params, new PaySessionCallback(this, tradeNo, serialNo, userid));
    }

    /**
     * Uses the same executor fallback as connectAndVerify. A new task object is made on every call
     * because an AsyncTask instance runs only once.
     */
    private void runVerifyTask(AcledaBean bean) {
        try {
            new VerifyAccountTask().executeOnExecutor(MainApplication.getInstance().threadPool, bean);
        } catch (NoSuchMethodError e) {
            new VerifyAccountTask().execute(bean);
        }
    }

    /**
     * Splits on commas and compares each part with equals, so matching is exact: 2 matches in
     * alertOnlyCodes, -2 does not, while -2 matches in paygoRedirectCodes. Parts are not trimmed,
     * so a space beside a comma would stop that code from matching.
     */
    public static boolean containsCode(String commaSeparatedString, String findStr) {
        String[] parts = commaSeparatedString.split(",");
        for (String part : parts) {
            if (part.equals(findStr)) {
                return true;
            }
        }
        return false;
    }
}
