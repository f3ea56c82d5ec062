/*
 * Lets a user enter an amount in USD or KHR and turns it into a cashier trade code, which is then
 * paid through PayActivity. Entry starts in start, which packs a bundle that onCreate reads. If
 * that bundle carries a scanned code with a preset amount, showCodeInfo fills in the amount, locks
 * it and hides the currency choice. The submit button first reloads the balance accounts, and only
 * after they arrive does createTradeCode post the amount and the QR content. The currency field
 * drives both the keyboard setup and the amount sent, and updateCurrency changes it while also
 * clearing the typed text.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.BalanceAccountBean;
import com.chaos.customer.module.home.bean.CodeScanBean;
import com.chaos.customer.module.home.event.OrderCloseEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.DecimalDigitsFilter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.NullMenuEditText;
import com.chaos.customer.widget.ReactiveButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsumeActivity extends BaseActivity
{

    @BindView(R.id.account_khr_iv)
    ImageView accountKhrIv;

    @BindView(R.id.account_us_iv)
    ImageView accountUsIv;

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    /**
     * Parsed from the launching bundle's "bean" JSON. It stays null when the bundle or the JSON is
     * absent.
     */
    CodeScanBean codeScanBean;
    @BindView(R.id.center_arrow_iv)
    ImageView centerArrowIv;
    @BindView(R.id.currency_zone_rll)
    RelativeLayout currencyZoneRll;
    Bundle intentBundle;
    @BindView(R.id.money_edt)
    NullMenuEditText moneyEdt;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.reactive)
    ReactiveButton reactive;

    @BindView(R.id.tag_currency_tv)
    TextView tagCurrencyTv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Starts as USD to match the decimal input type and filter set in onCreate. onViewClicked
     * compares against it to skip reselecting the active currency.
     */
    String currency = "USD";

    /**
     * QR content from the launching bundle, sent unchanged with the trade-code request. It stays
     * empty without a bundle and becomes null if the bundle lacks that key.
     */
    String contentQrCode = "";

    /**
     * Flags drawn to the left of the amount field. Their bounds are set in onCreate because
     * setCompoundDrawables draws with whatever bounds it is given.
     */
    Drawable usDrawable,khrDrawable;

    /**
     * Filled by loadBalanceAccounts from the entry whose currency matches. A later entry with the
     * same currency replaces an earlier one.
     */
    BalanceAccountBean usAccount;
    BalanceAccountBean khrAccount;

    List<BalanceAccountBean> balanceAccounts;

    // Converts full-width characters (and the ideographic space) to their half-width forms
    public static String toHalfWidth(String s) {
        // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 0x21 to 0x7E, so subtracting
        // maps them back: U+FF21 (65313) minus 65248 is 65, which is 'A'. The bounds are
        // exclusive, so U+FF00 and U+FF5F pass through unchanged, and a null argument throws on
        // toCharArray.
        char[] array = s.toCharArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == '\u3000') {
                array[i] = ' ';
            }else if (array[i] > '\uFF00' && array[i] < '\uFF5F') {
                array[i] = (char) (array[i] - 65248);
            }
        }
        return new String(array);
    }

    /**
     * Wires the submit button. A submit tap reloads balances with show set, so the trade code is
     * created only after they load. A tap on the content area clears focus from the amount field.
     */
    private void syncDeviceIfWhitelisted(){
        reactive.setupListeners(this.context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                loadBalanceAccounts(true);
            }

            @Override
            public void onContentClick() {
                moneyEdt.clearFocus();
            }
        });
    }

    /**
     * Posts the current currency together with the typed amount, which AmountFormatter converts to
     * minor units and which is serialized as JSON under orderAmt, plus the QR content. extras is
     * cleared first so no entry from an earlier request is sent.
     */
    private void createTradeCode() {
        showDefaultLoading();
        extras.clear();
        Map<String, Object> amountBody = new HashMap<>();
        amountBody.put("cy", currency);
        amountBody.put("cent", AmountFormatter.toMinorUnits(moneyEdt.getText().toString().trim()));
        extras.put("orderAmt", JsonUtils.toJson(amountBody));
        extras.put("contentQrCode", contentQrCode);

        ApiManager.INSTANCE.sendRequest("trade/code/create", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                CodeScanBean bean = JsonUtils.fromJson(result, CodeScanBean.class);
                // A response that does not parse stops here without opening the pay screen.
                if (!ValidateUtils.isNotNull(bean))return;
                // Amount and currency for PayActivity come from the server's reply, not from the
                // typed text, and the scene is fixed to cashierModeScan.
                Bundle bundle = new Bundle();
                bundle.putString("tradeNo", bean.getTradeNo());
                bundle.putString("cy", bean.getOrderAmt().getCy());
                bundle.putString("cent", bean.getOrderAmt().getCent());
                bundle.putString("failedString", getString(R.string.pay_status_fail_title_cashier));
                bundle.putString("modeScene", "cashierModeScan");
                PayActivity.start(context, bundle);
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                // The error is only shown. The typed amount and currency stay, so the user can
                // submit again.
                DialogHelper.showTitledDialog((Context) context, message, "", getString(R.string.global_sure), new DialogHelper.ConfirmCancelListener());
            }
        });
    }

    /**
     * Switches currency and reconfigures the field: KHR allows digits only, and USD allows a
     * decimal point with DecimalDigitsFilter. Both branches clear the text, which runs
     * afterTextChanged and refreshes the submit state. Any other currency only updates the field.
     */
    void updateCurrency(String currency){
        this.currency = currency;
        switch (currency) {
            case "KHR":
                moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                moneyEdt.setCompoundDrawables(khrDrawable, null, null, null);
                accountUsIv.setImageResource(R.mipmap.global_flag_us_un);
                accountKhrIv.setImageResource(R.mipmap.global_flag_khr_selected);
                moneyEdt.setText("");
                break;

            case "USD":
                moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                moneyEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
                moneyEdt.setCompoundDrawables(usDrawable, null, null, null);
                accountUsIv.setImageResource(R.mipmap.global_flag_us_selected);
                accountKhrIv.setImageResource(R.mipmap.global_flag_khr_un);
                moneyEdt.setText("");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume);
        // Must run after setContentView and before any bound view is used below.
        ButterKnife.bind(this);
        // Registration lets an OrderCloseEvent close this screen, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        ActivityStacks.activities.add(this);
        titleTv.setText(getString(R.string.pay_title_money_consume));
        syncDeviceIfWhitelisted();

        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // uses the drawable's own bounds, which are empty until set.
        usDrawable=getResources().getDrawable(R.mipmap.flag_us);
        usDrawable.setBounds(0, 0, usDrawable.getMinimumWidth(),usDrawable.getMinimumHeight());
        khrDrawable=getResources().getDrawable(R.mipmap.flag_khr);
        khrDrawable.setBounds(0, 0, khrDrawable.getMinimumWidth(),khrDrawable.getMinimumHeight());

        // Initial setup for the default USD currency, matching what updateCurrency applies for
        // USD.
        moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});

        moneyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the clearing done by updateCurrency and the amount
                // set by showCodeInfo.
                updateSubmitState(editable);

                // Bold once any text is present, regular when the field is empty.
                if(editable.length() > 0){
                    if(moneyEdt.getTypeface() != Typeface.DEFAULT_BOLD){
                        moneyEdt.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    moneyEdt.setTypeface(Typeface.DEFAULT_BOLD);
                }else{
                    if(moneyEdt.getTypeface() != Typeface.DEFAULT){
                        moneyEdt.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        });

        // Bundle placed by start. Without it the screen stays in free-entry mode with an empty QR
        // content.
        intentBundle = getIntent().getBundleExtra("bundle");
        if(ValidateUtils.isNotNull(intentBundle)){
            contentQrCode  = intentBundle.getString("contentQrCode");
            String json = intentBundle.getString("bean");
            if(ValidateUtils.isNotEmpty(json)){
                codeScanBean = JsonUtils.fromJson(json, CodeScanBean.class);
                if(!ValidateUtils.isNotNull(codeScanBean))return;

                showCodeInfo(codeScanBean);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen whenever an OrderCloseEvent is posted while it is registered.
     */
    @Subscribe
    public void onEvent(OrderCloseEvent event){
        finish();
    }

    @OnClick({R.id.back_view, R.id.account_us_iv, R.id.account_khr_iv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.back_view:
                finish();
                break;
            case R.id.account_us_iv:
                // Tapping the currency that is already active returns early, so the typed amount
                // is not cleared.
                if (currency.equals("USD"))
                    return;
                updateCurrency("USD");
                break;

            case R.id.account_khr_iv:
                if (currency.equals("KHR"))
                    return;
                updateCurrency("KHR");
                break;

            default:
                break;
        }
    }

    /**
     * Loads balances and keeps the USD and KHR accounts, then goes on to createTradeCode when show
     * is true. On error nothing further happens, so no trade code is created.
     */
    private void loadBalanceAccounts(final boolean show) {
        showDefaultLoading();
        CustomerApi.loadBalanceAccounts(new CustomerApi.BalanceCallback() {
            @Override
            public void onBalancesLoaded(List<BalanceAccountBean> balances) {
                findPreviousActivity();

                balanceAccounts = balances;

                // A list that fails this check leaves both account fields as they were.
                if(ValidateUtils.isListNotEmpty(balanceAccounts)){
                    for(BalanceAccountBean bean : balanceAccounts){
                        switch (bean.getCurrency()) {
                            case "USD":
                                usAccount=bean;
                                break;
                            case "KHR":
                                khrAccount=bean;
                                break;
                            default:
                                break;
                        }
                    }
                }
                if(show){
                    createTradeCode();
                }
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
            }
        });
    }

    /**
     * Wraps the caller's bundle under the "bundle" key that onCreate reads back.
     */
    public static void start(Context context, Bundle bundle)
    {
        Intent intent = new Intent(context, ConsumeActivity.class);
        intent.putExtra("bundle" , bundle);
        context.startActivity(intent);
    }

    /**
     * Enables submit only when the trimmed text is non-empty and AmountFormatter.compare of the
     * text against "0" returns a negative value.
     */
    void updateSubmitState(Editable editable){
        if(ValidateUtils.isNotEmpty(moneyEdt.getText().toString().trim())
                && AmountFormatter.compare(moneyEdt.getText().toString(), "0") < 0){
            reactive.getSubmitTv().setEnabled(true);
        }else{
            reactive.getSubmitTv().setEnabled(false);
        }
    }

    /**
     * Fills in the payee's avatar and name. When the scanned code carries an amount, it also fixes
     * that amount by disabling the field and hiding the currency controls.
     */
    private void showCodeInfo(CodeScanBean codeScanBean){

        ImageLoader.INSTANCE
                .loadImageWithDrawable(avatarIv, codeScanBean.getPayeeHeadUrl(), R.mipmap.home_placeholder);
        nameTv.setText(toHalfWidth(codeScanBean.getPayeeName()));

        if(!ValidateUtils.isNotNull(codeScanBean.getOrderAmt()))return;

        CodeScanBean.OrderAmtBean orderAmtBean = codeScanBean.getOrderAmt();

        // Without cents the code has no preset amount, so the field stays editable in the current
        // currency.
        if(!ValidateUtils.isNotEmpty(orderAmtBean.getCent()))return;

        // Must come before the setText calls below, because updateCurrency clears the field.
        updateCurrency(orderAmtBean.getCy());

        tagCurrencyTv.setVisibility(View.GONE);
        currencyZoneRll.setVisibility(View.GONE);

        switch (orderAmtBean.getCy()) {
            case "USD":
                // USD shows two decimals and KHR a whole number, both converted from the cent
                // value by AmountFormatter.
                moneyEdt.setText(AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(orderAmtBean.getCent())));
                break;
            case "KHR":
                moneyEdt.setText(AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(orderAmtBean.getCent())));
                break;

        }
        moneyEdt.setEnabled(false);
    }


}
