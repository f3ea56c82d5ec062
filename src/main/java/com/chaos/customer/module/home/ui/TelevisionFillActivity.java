/*
 * Collects a subscriber account number and a top-up amount for one of two TV providers, chosen by
 * the passed bean's remarks. It checks both fields as the user types and again when a filled field
 * loses focus, then submits a recharge order that leads to the payment screen. onCreate parses the
 * bean from the launching intent, installs the submit handler and the field listeners, then binds
 * the provider's logo, label and input limit. The watchers share the noValid and amountValid flags
 * and apiError with onBackPressed, which reports them in an analytics exit event. A successful
 * order response is repackaged into a Bundle for PayActivity, and a failed one is shown in a
 * dialog.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.TelevisionConfirmBean;
import com.chaos.customer.module.home.bean.TvChargeListBean;
import com.chaos.customer.module.mine.ui.BillsActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ReactiveButton;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TelevisionFillActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it keeps the last provider name set by bindBean. It
     * stays empty until bindBean matches "6" or "63", and it labels each analytics event sent from
     * this screen.
     */
    public static String typeName = "";
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.type_name_tv)
    TextView typeNameTv;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.tag_no_tv)
    TextView tagNoTv;
    @BindView(R.id.no_edt)
    EditText noEdt;
    @BindView(R.id.line_no_v)
    View lineNoV;
    @BindView(R.id.tag_amount_tv)
    TextView tagAmountTv;
    @BindView(R.id.amount_edt)
    EditText amountEdt;
    @BindView(R.id.line_amount_v)
    View lineAmountV;
    @BindView(R.id.no_clear_iv)
    ImageView noClearIv;
    @BindView(R.id.amount_clear_iv)
    ImageView amountClearIv;

    /**
     * Parsed in onCreate from the "bean" extra. Its remarks value selects the provider-specific
     * limits, tips and the service code sent with the order.
     */
    TvChargeListBean bean;
    /**
     * Written by the account watcher and the amount watcher, and read only by onBackPressed to add
     * format-failure entries. Both start true, so leaving without typing logs no format errors.
     */
    boolean noValid = true;
    boolean amountValid = true;
    /**
     * Last error message from the order request, kept so onBackPressed can attach it to the exit
     * event.
     */
    String apiError;

    /*************************LifeCircle**************************/

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The label joins provider, account state and amount state, e.g. "Digi-账号已填-金额未选" when
        // only the account was typed.
        String noStatus = TextUtils.isEmpty(noEdt.getText()) ? "账号未填" : "账号已填";
        String amountStatus = TextUtils.isEmpty(amountEdt.getText()) ? "金额未选" : "金额已选";
        String label = typeName + "-" + noStatus + "-" + amountStatus;
        // The map form is used only when something failed; otherwise the event carries the label
        // alone.
        if (!TextUtils.isEmpty(apiError) || !amountValid || !noValid) {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(apiError)) {
                map.put("API 返回错误信息", apiError);
            }
            if (!noValid) {
                map.put("账号错误信息", "格式校验失败");
            }
            if (!amountValid) {
                map.put("金额错误信息", "格式校验失败");
            }
            AnalyticsUtils.onEvent(context, "网络和电视_金额输入_退出", label, map);
        } else
            AnalyticsUtils.onEvent(context, "网络和电视_金额输入_退出", label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_television_fill);
        ButterKnife.bind(this);
        // Registered so TelevisionSuccessActivity can finish this screen together with the rest of
        // the flow.
        ActivityStacks.activities.add(this);
        // Reads the JSON written by start(). If parsing yields null, bindBean is skipped and the
        // fields keep their layout defaults.
        bean = JsonUtils.fromJson(getIntent().getStringExtra("bean"), TvChargeListBean.class);
        titleTv.setText(getString(R.string.Top_up_Transaction));
        titleMenuTv.setText(getString(R.string.phone_recharge_history));
        // Listeners are installed before bindBean, so writing a prefilled account number fires the
        // watcher and sets the submit button state.
        initSubmitButton();
        syncDeviceIfWhitelisted();
        if (ValidateUtils.isNotNull(bean))
            bindBean(bean);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a view holds focus only dismisses focus and
        // keyboard. The touch is consumed with the keyboard helper's result instead of being
        // passed to the superclass.
        if (getCurrentFocus() != null) {
            amountEdt.clearFocus();
            noEdt.clearFocus();
            ViewUtils.clearAllFocus(context);
            KeyboardUtils.hideKeyboardInActivity(this);
            return KeyboardUtils.hideKeyboardInActivity(this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.back_iv, R.id.title_menu_tv, R.id.no_clear_iv, R.id.amount_clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                amountEdt.clearFocus();
                noEdt.clearFocus();
                ViewUtils.clearAllFocus(context);
                KeyboardUtils.hideKeyboardInActivity(this);
                // finish() is called directly, so the exit analytics in onBackPressed are not sent
                // for this path.
                finish();
                break;
            case R.id.title_menu_tv:
                AnalyticsUtils.onEvent(context, "网络和电视_缴费记录_点击", typeName);
                BillsActivity.start(context, "10");
                break;
            case R.id.no_clear_iv:
                // Clearing the text fires the account watcher, which recomputes validity and hides
                // the clear icon.
                noEdt.setText("");
                break;
            case R.id.amount_clear_iv:
                amountEdt.setText("");
                break;
        }
    }

    /**
     * Attaches a watcher and a focus listener to each input. The watchers run on every edit to
     * refresh validity, the submit button and the clear icons. The focus listeners style the
     * divider and, only when a non-blank field loses focus, show the provider's tip if the field
     * fails its check.
     */
    void syncDeviceIfWhitelisted() {
        noEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any remarks other than "6" or "63" leaves noValid and the button unchanged. The
                // result needs the whole form valid plus an untrimmed length in range: Digi with
                // "12345" and a passing amount gives true, and with "1234" gives false.
                switch (bean.getRemarks()) {
                    case "6":
                        noValid = isFormValid() && s.length() >= 5 && s.length() <= 6;
                        setSubmitEnabled(noValid);
                        break;
                    case "63":
                        noValid = isFormValid() && s.length() >= 3 && s.length() <= 8;
                        setSubmitEnabled(noValid);
                        break;
                }
                setClearIconVisible(ValidateUtils.isNotEmpty(noEdt.getText().toString().trim()), noClearIv);
            }
        });
        noEdt.setOnFocusChangeListener((view, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, lineNoV);
            setClearIconVisible(hasFocus && ValidateUtils.isNotEmpty(noEdt.getText().toString().trim()), noClearIv);
            // Blank fields and focus gains end here, so tips appear only when the user leaves a
            // filled field.
            if (!ValidateUtils.isNotEmpty(noEdt.getText().toString().trim())) {
                return;
            }
            if (hasFocus) {
                return;
            }
            switch (bean.getRemarks()) {
                case "6":
                    if (!isAccountValid()) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.tv_digi__a_tip));
                    }
                    return;
                case "63":
                    if (!isAccountValid()) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.tv_ezecom_a_tip));
                    }
                    return;
            }
        });
        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // amountValid takes the whole-form result, so an invalid account also marks the
                // amount invalid and disables submit.
                amountValid = isFormValid();
                setSubmitEnabled(amountValid);
                // An entered amount shows in 30sp bold. The empty field falls back to 22sp
                // regular.
                if (s.length() > 0) {
                    amountEdt.setTypeface(Typeface.DEFAULT_BOLD);
                    amountEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    amountEdt.setTypeface(Typeface.DEFAULT);
                    amountEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
                setClearIconVisible(ValidateUtils.isNotEmpty(amountEdt.getText().toString().trim()), amountClearIv);
            }
        });
        amountEdt.setOnFocusChangeListener((v, hasFocus) -> {
            ViewUtils.setDividerStyle(hasFocus, lineAmountV);
            setClearIconVisible(hasFocus && ValidateUtils.isNotEmpty(amountEdt.getText().toString().trim()), amountClearIv);
            if (!ValidateUtils.isNotEmpty(amountEdt.getText().toString().trim())) {
                return;
            }
            if (hasFocus) {
                return;
            }
            switch (bean.getRemarks()) {
                case "6":
                    if (!isAmountValid()) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.tv_digi_amount_tip));
                    }
                    return;
                case "63":
                    if (!isAmountValid()) {
                        SnackbarUtils.showSnack(titleTv, getString(R.string.tv_ezecom_amount_tip));
                    }
            }
        });
    }

    /*************************Private**************************/

    private void initSubmitButton() {
        // onSubmitClick checks the amount for the current provider and otherwise submits the
        // trimmed inputs. onContentClick drops focus from both fields, which runs their focus
        // listeners' leave-field checks.
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {

            @Override
            public void onSubmitClick() {
                // Only the amount is rechecked here; the account is covered by the watcher that
                // sets the enabled state. Remarks other than "6" and "63" go straight to
                // submitOrder.
                switch (bean.getRemarks()) {
                    case "6":
                        if (!isAmountValid()) {
                            SnackbarUtils.showSnack(titleTv, getString(R.string.tv_digi_amount_tip));
                            return;
                        }
                        break;
                    case "63":
                        if (!isAmountValid()) {
                            SnackbarUtils.showSnack(titleTv, getString(R.string.tv_ezecom_amount_tip));
                            return;
                        }
                }
                submitOrder(noEdt.getText().toString().trim(), amountEdt.getText().toString().trim());
            }

            @Override
            public void onContentClick() {
                amountEdt.clearFocus();
                noEdt.clearFocus();
            }
        });
        reactive.getSubmitTv().setText(R.string.Top_up_Submit);
    }

    private void bindBean(TvChargeListBean bean) {
        // remarks "6" is Digi, "63" is Ezecom
        switch (bean.getRemarks()) {
            case "6":
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(coverIv, R.drawable.img_digi_tv);
                typeNameTv.setText("Digi");
                tagNoTv.setText(getString(R.string.TemovisionSubscriberAddressAccountNo));
                // The length filter caps typing at the provider's upper account length, 6 here and
                // 8 for Ezecom, so isAccountValid can then fail only on the lower bound.
                noEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                typeName = "Digi";
                break;
            case "63":
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(coverIv, R.drawable.img_ezecom_tv);
                typeNameTv.setText("Ezecom");
                tagNoTv.setText(getString(R.string.ezecom_account_no));
                noEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                typeName = "Ezecom";
                break;
        }
        // A prefilled rivalMp is written after the filter is set, so it is capped too. setText
        // fires the watcher, and then focus, clear icon and keyboard are reset. Without a prefill,
        // the keyboard opens on the account field.
        if (ValidateUtils.isNotEmpty(bean.getRivalMp())) {
            noEdt.setText(bean.getRivalMp());
            noEdt.clearFocus();
            setClearIconVisible(false, noClearIv);
            ViewUtils.clearAllFocus(context);
            KeyboardUtils.hideKeyboardInActivity(this);
        } else {
            KeyboardUtils.showKeyboardDelayed(noEdt);
        }
    }

    /**
     * Sends the order through the extras map, which is cleared first so keys from an earlier
     * request don't go along. The amount is sent as AmountFormatter.toMinorUnits of the trimmed
     * text, the account as rivalMp and the provider code as service.
     */
    private void submitOrder(String no, String amount) {
        ViewUtils.clearAllFocus(context);
        KeyboardUtils.hideKeyboardInActivity(this);
        showDefaultLoading();
        extras.clear();
        extras.put("bizType", "11");
        extras.put("cy", "USD");
        extras.put("occurType", "10");
        extras.put("orderAmt", AmountFormatter.toMinorUnits(amount));
        extras.put("rivalAreaOn", "855");
        extras.put("rivalMp", no);
        extras.put("service", bean.getRemarks());
        extras.put("interfaceVersion", 10);
        ApiManager.INSTANCE.sendRequest("app/recharge/order/add.do", extras, new ApiManager.ResultCallback() {

            @Override
            public void onSuccess(String json) {
                // findPreviousActivity runs on both outcomes before any result handling.
                findPreviousActivity();
                TelevisionConfirmBean confirmBean = JsonUtils.fromJson(json, TelevisionConfirmBean.class);
                // If parsing returns null, nothing further happens and no payment screen opens.
                if (ValidateUtils.isNotNull(confirmBean)) {
                    AnalyticsUtils.onEvent(context, "网络和电视_" + typeName + "_金额输入", amount);
                    Bundle bundle = new Bundle();
                    bundle.putString("tradeNo", confirmBean.getTradeNo());
                    bundle.putString("cy", confirmBean.getCy());
                    // cent carries the server's order amount, not the typed text.
                    bundle.putString("cent", "" + confirmBean.getOrderAmt());
                    bundle.putString("modeScene", "cashierModeTelevision");
                    // The LinkedHashMap keeps rows in insertion order: recipient (only when the
                    // trimmed customer name is non-empty), subscriber, then provider.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    if (ValidateUtils.isNotEmpty(confirmBean.getCustname().trim())) {
                        map.put(getString(R.string.Recipient), confirmBean.getCustname().trim());
                    }
                    map.put(getString(R.string.Subscriber), confirmBean.getDictionary());
                    map.put(getString(R.string.transaction_provider), confirmBean.getService());
                    bundle.putString("additionBean", PayActivity.toAdditionJson(map));
                    PayActivity.start(context, bundle);
                }
            }

            @Override
            public void onError(String message) {
                // Kept for the exit analytics in onBackPressed. A later successful order does not
                // clear it.
                apiError = message;
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.giogo_btn_text_ok), new DialogHelper.ConfirmCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            reactive.getSubmitTv().setEnabled(true);
        } else {
            reactive.getSubmitTv().setEnabled(false);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
     */
    void setClearIconVisible(boolean visible, ImageView iv) {
        if (visible) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the trimmed length against bounds per provider: Digi 5 to 6 characters and Ezecom 3
     * to 8. Any other remarks always passes.
     */
    boolean isAccountValid() {
        switch (bean.getRemarks()) {
            case "6":
                return noEdt.getText().toString().trim().length() >= 5 &&
                        noEdt.getText().toString().trim().length() <= 6;
            case "63":
                return noEdt.getText().toString().trim().length() >= 3 &&
                        noEdt.getText().toString().trim().length() <= 8;
        }
        return true;
    }

    /**
     * Compares the trimmed amount through AmountFormatter.compare against fixed bounds per
     * provider. Remarks other than "6" and "63" always pass.
     */
    boolean isAmountValid() {
        switch (bean.getRemarks()) {
            case "6":
                if (AmountFormatter.compare(amountEdt.getText().toString().trim(), "1000") >= 0 &&
                        AmountFormatter.compare(amountEdt.getText().toString().trim(), "0") < 0) {
                    return true;
                } else {
                    return false;
                }
            case "63":
                if (AmountFormatter.compare(amountEdt.getText().toString().trim(), "1000") >= 0 &&
                        AmountFormatter.compare(amountEdt.getText().toString().trim(), "5") <= 0) {
                    return true;
                } else {
                    return false;
                }
        }
        return true;
    }

    /**
     * Used by both watchers, so each field's effect on the submit button also depends on the other
     * field.
     */
    boolean isFormValid() {
        return isAccountValid() && isAmountValid();
    }

    /**
     * The bean travels as JSON under "bean" and is parsed back in onCreate.
     */
    public static void start(Context context, TvChargeListBean bean) {
        Intent intent = new Intent(context, TelevisionFillActivity.class);
        intent.putExtra("bean", JsonUtils.toJson(bean));
        context.startActivity(intent);
    }

}
