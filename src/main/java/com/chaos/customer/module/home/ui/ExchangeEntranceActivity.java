/*
 * Lets the user type an amount in USD or KHR, previews the converted amount from the latest
 * exchange rate, and submits an exchange order whose result is passed to PayActivity. The currency
 * field is the shared state: the switch routines, the text watcher, the rate label, the preview
 * placeholder and the submit parameters all branch on it. The rate is fetched once in onCreate and
 * kept in rate. Until it arrives, the label and the preview are left alone, and the success
 * callback then fills the label in. Balances are fetched on every onResume, so they refresh when
 * the user comes back to this screen.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.BalanceAccountBean;
import com.chaos.customer.module.home.bean.ExchangeBean;
import com.chaos.customer.module.home.bean.RateBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DecimalDigitsFilter;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.ui.WebViewActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Relies on BaseActivity for context, extras, showDefaultLoading and findPreviousActivity, none of
 * which are declared here.
 */
public class ExchangeEntranceActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.center_arrow_iv)
    ImageView centerArrowIv;
    @BindView(R.id.account_us_iv)
    ImageView accountUsIv;
    @BindView(R.id.account_khr_iv)
    ImageView accountKhrIv;
    @BindView(R.id.balance_us_tv)
    TextView balanceUsTv;
    @BindView(R.id.balance_khr_tv)
    TextView balanceKhrTv;
    @BindView(R.id.rate_tv)
    TextView rateTv;
    @BindView(R.id.exchange_before_edt)
    EditText exchangeBeforeEdt;
    @BindView(R.id.exchange_after_tv)
    TextView exchangeAfterTv;
    @BindView(R.id.tag_input_tv)
    TextView tagInputTv;
    @BindView(R.id.tag_result_tv)
    TextView tagResultTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.input_line_v)
    View inputLineV;

    /**
     * Copied from the launch intent; true, which is also the default when the extra is absent,
     * starts in USD input, and false starts in KHR input.
     */
    boolean initMode;
    /**
     * The switch routines swap the two tag drawables between tagInputTv and tagResultTv: USD mode
     * gives tagInputTv the selected drawable, KHR mode gives it to tagResultTv.
     */
    Drawable selectedTagDrawable;
    Drawable unselectedTagDrawable;

    /**
     * 当前输入的币种，默认 USD
     */
    String currency = "USD";

    /**
     * Latest balance record per currency, replaced on each successful loadBalances; stays null
     * until a response contains that currency.
     */
    BalanceAccountBean khrBalance;
    BalanceAccountBean usdBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the views up
        // in it; every @BindView field is null until bind returns.
        setContentView(2131492933);
        ButterKnife.bind(this);
        // Registers this screen in the shared activity list kept by ActivityStacks.
        ActivityStacks.activitiesB.add(this);
        titleTv.setText(2131756135);
        titleMenuTv.setText(2131756093);

        // setBounds is needed because the switch routines use setCompoundDrawables, which draws a
        // drawable only within bounds already set; here the bounds are the drawable's minimum
        // size.
        selectedTagDrawable = getResources().getDrawable(2131624237);
        selectedTagDrawable.setBounds(0, 0, selectedTagDrawable.getMinimumWidth(), selectedTagDrawable.getMinimumHeight());
        unselectedTagDrawable = getResources().getDrawable(2131624234);
        unselectedTagDrawable.setBounds(0, 0, unselectedTagDrawable.getMinimumWidth(), unselectedTagDrawable.getMinimumHeight());

        // Fires on every edit and also on the setText("") calls in the switch routines, so it
        // keeps the preview and the submit button in step with the field.
        exchangeBeforeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the early return below, so the button state follows the text even
                // while rate is still null.
                updateSubmitEnabled();
                if (s.length() > 0) {
                    // A non-empty field gets bold 23sp and an empty one gets plain 17sp; each
                    // setter runs only when the current value differs, so a keystroke does not
                    // restyle the field needlessly.
                    if (exchangeBeforeEdt.getTypeface() != Typeface.DEFAULT_BOLD) {
                        exchangeBeforeEdt.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    if (DensityUtils.pxToSp(context, exchangeBeforeEdt.getTextSize()) != 23) {
                        exchangeBeforeEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                    }
                    // With no rate yet there is nothing to convert with, so the preview keeps its
                    // last text.
                    if (!ValidateUtils.isNotNull(rate)) {
                        return;
                    }
                    // USD input is multiplied by usdBuyKhr with 0 as the last argument, the same
                    // whole-number shape as the "0" placeholder. KHR input is divided by khrBuyUsd
                    // with 2 as the last argument, matching the "0.00" placeholder.
                    switch (currency) {
                        case "USD":
                            if (ValidateUtils.isNotEmpty(rate.getUsdBuyKhr())) {
                                exchangeAfterTv.setText(AmountFormatter.multiply2(exchangeBeforeEdt.getText().toString().trim(), rate.getUsdBuyKhr() + "", 0));
                            }
                            break;

                        case "KHR":
                            if (ValidateUtils.isNotEmpty(rate.getKhrBuyUsd())) {
                                exchangeAfterTv.setText(AmountFormatter.divide2(exchangeBeforeEdt.getText().toString().trim(), rate.getKhrBuyUsd() + "", 2));
                            }
                            break;
                    }
                } else {
                    // Empty input returns the field to its smaller plain style and shows the zero
                    // placeholder for the current currency.
                    if (DensityUtils.pxToSp(context, exchangeBeforeEdt.getTextSize()) != 17) {
                        exchangeBeforeEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
                    if (exchangeBeforeEdt.getTypeface() != Typeface.DEFAULT) {
                        exchangeBeforeEdt.setTypeface(Typeface.DEFAULT);
                    }
                    resetExchangeAmount();
                }
            }
        });
        //更换软键盘为数字样式
        exchangeBeforeEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //设置输入过滤器
        exchangeBeforeEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
        // The underline view below the field changes style as the field gains or loses focus.
        exchangeBeforeEdt.setOnFocusChangeListener((v, hasFocus) -> ViewUtils.setDividerStyle(hasFocus, inputLineV));

        // If the response has not arrived when the switch below runs, updateRateText there returns
        // early, and the success callback fills the label instead.
        loadRate();

        initMode = getIntent().getBooleanExtra("initMode", true);
        if (initMode) {
            switchToUsd();
        } else {
            switchToKhr();
        }
        // Opens the keyboard on the amount field after a delay, so the user can type at once.
        KeyboardUtils.showKeyboardDelayed(exchangeBeforeEdt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, right after onCreate, so balances are requested at launch and
        // each time the screen returns to the front.
        loadBalances();
    }

    @OnClick({R.id.close_iv, R.id.title_menu_tv, R.id.account_us_iv, R.id.account_khr_iv, R.id.submit_tv, R.id.center_arrow_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
                break;
            case R.id.title_menu_tv:
                // Opens a web page at a relative path in WebViewActivity.
                WebViewActivity.start(context, "app-h5/user/transferAccounts/", getString(2131756160));
                break;
            case R.id.account_us_iv: {
                // Tapping the account that is already active does nothing, so the typed amount is
                // not cleared.
                if (currency.equals("USD")) {
                    return;
                } else {
                    switchToUsd();
                }
            }
            break;

            case R.id.account_khr_iv: {
                if (currency.equals("KHR")) {
                    return;
                } else {
                    switchToKhr();
                }
            }
            break;

            case R.id.center_arrow_iv: {
                // The center arrow toggles: from KHR it goes to USD, and from any other value it
                // goes to KHR.
                if (currency.equals("KHR")) {
                    switchToUsd();
                } else {
                    switchToKhr();
                }
            }
            break;

            case R.id.submit_tv:
                KeyboardUtils.hideKeyboardInActivity(this);
                // Only KHR input gets this pre-check. When AmountFormatter.compare("0.01",
                // preview) returns a negative value, a snackbar appears and no request is sent.
                if (currency.equals("KHR")) {
                    if (AmountFormatter.compare("0.01", exchangeAfterTv.getText().toString().trim()) < 0) {
                        SnackbarUtils.showSnack(titleTv, getString(2131755357));
                        return;
                    }
                }
                // The server receives the trimmed typed amount, not the preview.
                submitExchange(exchangeBeforeEdt.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * currency is set before setText(""), so the watcher fired by clearing the field already sees
     * KHR and writes the "0.00" placeholder.
     */
    void switchToKhr() {
        // Only the number class is set, without the decimal flag, so the keyboard offers whole
        // numbers; the DecimalDigitsFilter set earlier stays on the field.
        exchangeBeforeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        currency = "KHR";
        updateRateText();
        exchangeBeforeEdt.setText("");
        ImageLoader.INSTANCE.loadResourceImageIfVisible(centerArrowIv, 2131624008);
        accountUsIv.setImageResource(2131624011);
        accountKhrIv.setImageResource(2131624007);
        balanceKhrTv.setTextColor(getResources().getColor(2131099729));
        balanceUsTv.setTextColor(getResources().getColor(2131099688));
        tagResultTv.setCompoundDrawables(selectedTagDrawable, null, null, null);
        tagInputTv.setCompoundDrawables(unselectedTagDrawable, null, null, null);
        resetExchangeAmount();
    }

    /**
     * Here setText("") runs before currency changes, so the watcher it fires resets the preview
     * using the old currency. The resetExchangeAmount call at the end is what leaves the USD
     * placeholder "0".
     */
    void switchToUsd() {
        exchangeBeforeEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        exchangeBeforeEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
        exchangeBeforeEdt.setText("");
        currency = "USD";
        updateRateText();
        ImageLoader.INSTANCE.loadResourceImageIfVisible(centerArrowIv, 2131624009);
        accountUsIv.setImageResource(2131624012);
        accountKhrIv.setImageResource(2131624006);
        balanceUsTv.setTextColor(getResources().getColor(2131099729));
        balanceKhrTv.setTextColor(getResources().getColor(2131099688));

        tagInputTv.setCompoundDrawables(selectedTagDrawable, null, null, null);
        tagResultTv.setCompoundDrawables(unselectedTagDrawable, null, null, null);
        resetExchangeAmount();
    }

    /**
     * Leaves rateTv untouched while rate is null, so the label becomes visible only after the
     * first successful rate load; both formats pass "1.00" and the rate as a whole number.
     */
    void updateRateText() {
        if (!ValidateUtils.isNotNull(rate)) {
            return;
        }
        rateTv.setVisibility(View.VISIBLE);
        switch (currency) {
            case "USD":
                rateTv.setText(Html.fromHtml(getString(2131755416, "1.00", AmountFormatter.formatWholeNumber(rate.getUsdBuyKhr()))));
                break;
            case "KHR":
                rateTv.setText(Html.fromHtml(getString(2131755413, "1.00", AmountFormatter.formatWholeNumber(rate.getKhrBuyUsd()))));
                break;
        }
    }

    /**
     * Writes a placeholder in the result currency: USD input converts to KHR and shows "0", while
     * KHR input converts to USD and shows "0.00". Any other currency value leaves the text
     * unchanged.
     */
    void resetExchangeAmount() {
        switch (currency) {
            case "USD":
                exchangeAfterTv.setText("0");
                break;
            case "KHR":
                exchangeAfterTv.setText("0.00");
                break;
        }
    }

    /**
     * Enabled only when the trimmed text is non-empty and AmountFormatter.compare of the untrimmed
     * text against "0" returns a negative value; disabled in every other case, including empty
     * input.
     */
    void updateSubmitEnabled() {
        if (ValidateUtils.isNotEmpty(exchangeBeforeEdt.getText().toString().trim()) && AmountFormatter.compare(exchangeBeforeEdt.getText().toString(), "0") < 0) {
            submitTv.setEnabled(true);
        } else {
            submitTv.setEnabled(false);
        }
    }

    /**
     * Shows the KHR and USD accounts and skips records in any other currency; a null or empty list
     * leaves the previous texts and fields as they were.
     */
    private void loadBalances() {
        showDefaultLoading();
        // Puts the account number into the extras map inherited from BaseActivity before the
        // request.
        extras.put("accountNo", UserPrefs.getLoginBean().getAccountNo());
        CustomerApi.loadBalanceAccounts(new CustomerApi.BalanceCallback() {
            @Override
            public void onBalancesLoaded(List<BalanceAccountBean> accounts) {
                // Called first in every callback of this screen's requests, each of which began
                // with showDefaultLoading.
                findPreviousActivity();
                if (ValidateUtils.isListNotEmpty(accounts)) {
                    for (int i = 0, length = accounts.size(); i < length; i++) {
                        BalanceAccountBean bean = accounts.get(i);
                        // If two records share a currency, the later one in the list sets both the
                        // text and the field.
                        switch (bean.getCurrency()) {
                            case "KHR":
                                balanceKhrTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(bean.getBalance(), CurrencyFormatter.symbolStyle)));
                                khrBalance = bean;
                                break;
                            case "USD":
                                balanceUsTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(bean.getBalance(), CurrencyFormatter.symbolStyle)));
                                usdBalance = bean;
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                // A failure shows the server message in a dialog whose confirm button runs only
                // the default handler; the screen stays open.
                DialogHelper.showTitledDialog(context, message, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Latest rate response, null until loadRate succeeds; the watcher, updateRateText and
     * submitExchange all stop early while it is null.
     */
    RateBean rate;

    /**
     * 获取汇率
     */
    private void loadRate() {
        showDefaultLoading();

        // The rate request is sent with an empty parameter map.
        final HashMap<String, Object> params = new HashMap<>();

        ApiManager.INSTANCE.sendRequest("product/exchangeRate/queryLastRate.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(final String rawPayload) {
                findPreviousActivity();
                // The label updates at once, but an amount already typed is not converted again
                // until its next edit fires the watcher.
                rate = JsonUtils.fromJson(rawPayload, RateBean.class);
                updateRateText();
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, message, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Launch helper; initMode true opens the screen in USD input, and false opens it in KHR input.
     */
    static void start(Context context, boolean initMode) {
        Intent intent = new Intent(context, ExchangeEntranceActivity.class);
        intent.putExtra("initMode", initMode);
        context.startActivity(intent);
    }

    /**
     * 创建兑换订单，币种为 USD 或 KHR
     */
    private void submitExchange(String amount) {
        showDefaultLoading();

        final HashMap<String, Object> params = new HashMap<>();

        // The typed major-unit amount is sent in minor units as amt; cy is the input currency and
        // payeeCy is the other one.
        params.put("amt", AmountFormatter.toMinorUnits(amount));
        switch (currency) {
            case "USD":
                params.put("cy", "USD");
                params.put("payeeCy", "KHR");
                break;

            case "KHR":
                params.put("cy", "KHR");
                params.put("payeeCy", "USD");
                break;
        }

        ApiManager.INSTANCE.sendRequest("trade/exchange/build", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String rawPayload) {
                findPreviousActivity();
                final ExchangeBean bean = JsonUtils.fromJson(rawPayload, ExchangeBean.class);
                // If the parsed bean is null, or rate is still null, the flow ends without opening
                // payment.
                if (ValidateUtils.isNotNull(bean)) {
                    if (!ValidateUtils.isNotNull(rate)) {
                        return;
                    }
                    // These defaults remain when the returned cy is neither code: the fixed rate
                    // prefix alone, unformatted major-unit amounts, and empty tips.
                    String rateDisplay = "$1.00=៛";
                    String amountDisplay2 = AmountFormatter.toMajorUnits(bean.getAmt());
                    String payeeAmountDisplay2 = AmountFormatter.toMajorUnits(bean.getPayeeAmt());
                    String exchangeTips = "";
                    // Branches on the currency the server returned, not on the screen's currency
                    // field. A USD order shows the paid amount with two decimals and the received
                    // amount as a whole number, a KHR order does the reverse, and each uses its
                    // own tip string.
                    switch (bean.getCy()) {
                        case "USD":
                            if (ValidateUtils.isNotNull(rate)) {
                                rateDisplay = "$1.00=៛" + AmountFormatter.formatWholeNumber(rate.getUsdBuyKhr());
                            }
                            amountDisplay2 = AmountFormatter.formatTwoDecimals(amountDisplay2);
                            payeeAmountDisplay2 = AmountFormatter.formatWholeNumber(payeeAmountDisplay2);
                            exchangeTips = getString(2131755404, amountDisplay2, payeeAmountDisplay2);
                            break;

                        case "KHR":
                            if (ValidateUtils.isNotNull(rate)) {
                                rateDisplay = "$1.00=៛" + AmountFormatter.formatWholeNumber(rate.getKhrBuyUsd());
                            }
                            amountDisplay2 = AmountFormatter.formatWholeNumber(amountDisplay2);
                            payeeAmountDisplay2 = AmountFormatter.formatTwoDecimals(payeeAmountDisplay2);
                            exchangeTips = getString(2131755405, amountDisplay2, payeeAmountDisplay2);
                            break;
                    }
                    // In the payment arguments, cent carries the raw amt from the response rather
                    // than the formatted amount, and modeScene is the fixed value
                    // cashierModeExchange.
                    Bundle intent = new Bundle();
                    intent.putString("tradeNo", bean.getTradeNo());
                    intent.putString("cy", bean.getCy());
                    intent.putString("exchangeTips", exchangeTips);
                    intent.putString("exchangeRate", rateDisplay);

                    intent.putString("cent", bean.getAmt());
                    intent.putString("modeScene", "cashierModeExchange");
                    // LinkedHashMap keeps insertion order for the JSON; here it holds a single
                    // label-to-rate pair.
                    LinkedHashMap<String, String> additionBean = new LinkedHashMap<>();
                    additionBean.put(getString(2131755311), rateDisplay);
                    intent.putString("additionBean", PayActivity.toAdditionJson(additionBean));
                    PayActivity.start(context, intent);
                }
            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, message, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }
}
