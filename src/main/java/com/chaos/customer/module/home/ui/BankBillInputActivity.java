/*
 * Collects the payer's name, phone and billing email for a bank cash-in, then runs a two-step
 * server exchange: updateBillEmail saves the email on the account, and only when that succeeds
 * does createPreorder ask for a preorder. The preorder's nested payment data, filled with the form
 * values, is handed to the payment screen. onCreate binds views before initViews and initData,
 * because both read the bound fields. It also registers for BankCashInEvent on the main thread. A
 * success event opens the bill detail for the preorder's trade number and closes this screen plus
 * any open map and amount screens; a cancel event returns to the map page.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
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
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.home.bean.AcledaBean;
import com.chaos.customer.module.home.bean.Ipay88Bean;
import com.chaos.customer.module.home.event.BankCashInEvent;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.widget.ReactiveButton;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankBillInputActivity extends BaseActivity {
    private static String PRICE_EXTRA = "price";
    private static String CURRENCY_EXTRA = "currency";
    /**
     * Only this key is public; the price and currency keys are written solely by start.
     */
    public static String BANK_ID_EXTRA = "bankId";
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.igv_clear)
    ImageView igv_clear;
    @BindView(R.id.igv_input_line)
    ImageView igv_input_line;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.igv_clear_phone)
    ImageView igv_clear_phone;
    @BindView(R.id.igv_input_line_phone)
    ImageView igv_input_line_phone;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.igv_clear_email)
    ImageView igv_clear_email;
    @BindView(R.id.igv_input_line_email)
    ImageView igv_input_line_email;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    private String currency;
    private String price;
    private String bankId;
    /**
     * Stays null until a preorder returns nested payment data, and onEvent reads its trade number.
     */
    private Ipay88Bean payInfo;

    
    private void initData() {
        // Price is sent unchanged as amt, and currency is sent upper-cased, in the preorder.
        price = getIntent().getStringExtra(PRICE_EXTRA);
        currency = getIntent().getStringExtra(CURRENCY_EXTRA);
        // The preorder's userMp is rebuilt from the login name, not read from this field, so an
        // edited phone reaches only payInfo's contact.
        edt_phone.setText(SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
        UserInfoBean info = UserPrefs.getCurrentUserInfo();
        // Last name and first name are joined with no separator.
        edt_name.setText(info.getLastName()+info.getFirstName());
        // A saved bill email is prefilled; without one, focus moves to the email field and the
        // keyboard is shown.
        if (ValidateUtils.isNotEmpty(info.getBillEmail())) {
            edt_email.setText(info.getBillEmail());
        } else {
            edt_email.requestFocus();
            KeyboardUtils.showKeyboardDelayed(edt_email);
        }
    }

    /**
     * Checks run in order (name, email present, email format, phone) and stop at the first
     * failure; every snackbar is anchored on the name field.
     */
    private boolean validateInput() {
        if (edt_name.getText().length() == 0) {
            SnackbarUtils.showSnack(edt_name, getString(R.string.please_input_your_name));
            return false;
        }else if (edt_email.getText().length() == 0) {
            SnackbarUtils.showSnack(edt_name, getString(R.string.please_input_your_email));
            return false;
        } else if (!isValidEmail(edt_email.getText().toString())) {
            SnackbarUtils.showSnack(edt_name, getString(R.string.please_input_email_address));
            return false;
        } else if (edt_phone.getText().length() == 0) {
            SnackbarUtils.showSnack(edt_name, getString(R.string.please_input_your_phone));
            return false;
        } else {
            return true;
        }
    }

    private void createPreorder() {
        // Loading is hidden on every path except a successful preorder with payment data, where it
        // stays up while the payment screen opens.
        showLoading();
        Map<String, Object> retParams = new HashMap<>();
        retParams.put("accountType", 11);
        retParams.put("bankId", bankId);
        retParams.put("userMp", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
        retParams.put("amt", price);
        retParams.put("currency", currency.toUpperCase());
        ApiManager.INSTANCE.postJson("online-turnover-cash/app/create/preorder.do", retParams, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // Any response code other than "00000" counts as failure, and the server's rspInf
                // text is shown.
                if (!"00000".equals(JsonUtils.getString(json, "rspCd"))) {
                    String rspInf = JsonUtils.getString(json, "rspInf");
                    DialogHelper.showMessageDialog(context, rspInf, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                        }
                    });
                    hideLoading();
                }else {
                    String data = JsonUtils.getString(json, "data");
                    // The top-level data supplies the trade number, while the nested
                    // ipay88CreateTradeRespDTO object supplies the payment details.
                    AcledaBean acledaBean = JsonUtils.fromJson(data,AcledaBean.class);
                    payInfo = JsonUtils.parseNested(data,"ipay88CreateTradeRespDTO",Ipay88Bean.class);
                    if (ValidateUtils.isNotNull(payInfo)){
                        payInfo.setUserEmail(edt_email.getText().toString());
                        payInfo.setUserContact(edt_phone.getText().toString());
                        payInfo.setUserName(edt_name.getText().toString());
                        payInfo.setTradeNo(acledaBean.getTradeNo());
                        goToPayment(payInfo);
                    }else {
                        hideLoading();
                    }
                }
            }

            @Override
            public void onError(String exceptionMessage) {
                hideLoading();
                DialogHelper.showMessageDialog(context, exceptionMessage, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Submit validates the form and then chains updateBillEmail into createPreorder. A tap on the
     * content clears email focus, which hides the clear icon through the focus listener.
     */
    private void initReactiveButton() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                if (validateInput()) {
                    updateBillEmail();
                }
            }

            @Override
            public void onContentClick() {
                edt_email.clearFocus();
            }
        });
        reactive.getSubmitTv().setText(R.string.confirm);
    }

    private void initViews() {
        initReactiveButton();
        // bankId is read here, not in initData, and onCreate's analytics call uses it once
        // initViews has run.
        bankId = getIntent().getStringExtra(BANK_ID_EXTRA);
        titleTv.setText(R.string.acleda_bank);
        ViewUtils.setDividerStyle(false, igv_input_line);
        ViewUtils.setDividerStyle(false, igv_input_line_phone);
        igv_input_line_email.setBackgroundColor(getResources().getColor(R.color.line));
        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon tracks whether the email text is empty, for example it hides
                // after the clear button sets "".
                if (edt_email.getEditableText().length() == 0) {
                    igv_clear_email.setVisibility(View.GONE);
                } else {
                    igv_clear_email.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.setDividerStyle(hasFocus, igv_input_line_email);
                // Losing focus hides the clear icon even when text remains; regaining it shows the
                // icon only for non-empty text.
                if (!hasFocus) {
                    igv_clear_email.setVisibility(View.GONE);
                } else {
                    if (edt_email.getText().length() != 0) {
                        igv_clear_email.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        igv_clear_email.setOnClickListener(view -> edt_email.setText(""));
        submitTv.setEnabled(true);
    }



    /**
     * The local user info is updated to the new email before the preorder starts, so later visits
     * prefill it.
     */
    private void updateBillEmail() {
        String billMail = edt_email.getText().toString();
        HashMap<String, Object> retParams = new HashMap<>();
        retParams.put("billEmail", billMail);
        ApiManager.INSTANCE.sendRequest("usercenter/update.do", retParams, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                UserInfoBean user = UserPrefs.getCurrentUserInfo();
                user.setBillEmail(billMail);
                UserPrefs.saveCurrentUserInfo(user);
                createPreorder();
            }

            @Override
            public void onError(String exceptionMessage) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bill_input);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before initViews and initData, which use the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
        AnalyticsUtils.onEvent(context, "银行卡_账户信息页_进入", bankId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankCashInEvent event) {
        // A cancelled order returns to the map page
        if (event!=null&&event.getCancleOrder()==1){
            startActivityByClass(MapPaygoActivity.class);
            return;
        }
        AnalyticsUtils.onEvent(context, "银行卡_账户信息页_入金_成功", bankId);
        // Every success event builds a bill with poll 1 and trade type 14.
        BillsBean billsBean = new BillsBean();
        billsBean.setPoll(1);
        billsBean.setTradeType(14);
        // payInfo is set only after a successful preorder; an event before it (a push) is ignored.
        if (payInfo == null) return;
        billsBean.setTradeNo(payInfo.getTradeNo());
        BillsDetailActivity.start(BankBillInputActivity.this,billsBean);
        // This screen finishes first, then any live map and amount screens found through their
        // static instances.
        finish();
        if (MapPaygoActivity.instance != null) {
            MapPaygoActivity.instance.finish();
        }
        if (BankAmountActivity.instance != null) {
            BankAmountActivity.instance.finish();
        }
    }
    @OnClick({R.id.backButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    public static boolean isValidEmail(String email) {
        if (email == null || "".equals(email))
            return false;

        String trimmedEmail = email.trim();

        String emailRegex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(emailRegex);
        Matcher matcher = pattern.matcher(trimmedEmail);

        return matcher.matches();
    }

    /**
     * Puts price, currency and bankId into the intent that initViews and initData read back.
     */
    public static void start(Context context, String price, String currency, String bankId) {
        Intent intent = new Intent(context, BankBillInputActivity.class);
        intent.putExtra(PRICE_EXTRA, price);
        intent.putExtra(CURRENCY_EXTRA, currency);
        intent.putExtra(BANK_ID_EXTRA, bankId);
        context.startActivity(intent);
    }
    private void goToPayment(Ipay88Bean payInfo) {
        Ipay88Activity.start(BankBillInputActivity.this,payInfo);
    }
}
