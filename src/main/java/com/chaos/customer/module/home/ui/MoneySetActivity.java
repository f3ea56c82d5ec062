/*
 * Lets the user type an amount, pick a currency and return both to the caller as an activity
 * result. onCreate binds the views, sets up the amount field and starts on USD. The currency
 * dialog switches currencyCode and the field's input type, and a text watcher rechecks the submit
 * button after every edit. Submit copies the trimmed text and currencyCode into the launching
 * intent, sets RESULT_OK and finishes, while back finishes without calling setResult.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.DecimalDigitsFilter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.ValidateUtils;

public class MoneySetActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView titleTv;
    @BindView(R.id.txt_currency_type)
    TextView currencyTypeTv;
    @BindView(R.id.edt_amount)
    EditText amountEdt;
    @BindView(R.id.txt_submit)
    TextView submitTv;

    /**
     * Sent back under "type". The only values ever assigned are "USD" (onCreate and onTitleClick)
     * and "KHR" (onContentClick), and onCreate sets it before any click can read it.
     */
    String currencyCode; // 币种简码

    /**
     * The intent that started this activity is reused as the result, so its original extras go
     * back to the caller along with "money" and "type".
     */
    Intent intent;

    /**
     * Index 0 must stay the USD label and index 1 the KHR label, because the dialog's two choices
     * and the label each callback sets both depend on this order.
     */
    int[] currencyNameIds = new int[]{R.string.currency_usd, R.string.currency_khr};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_set);
        ButterKnife.bind(this);
        titleTv.setText(getString(R.string.money_manual_set));
        intent = getIntent();

        // Digits plus a decimal point for USD. setFilters replaces any filters declared in the
        // layout with this single one.
        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
        // afterTextChanged also fires on the programmatic clear when KHR is chosen, so the submit
        // button follows every change to the text.
        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateAmount();
            }
        });

        // Label and code start out matching, and both dialog callbacks change them together.
        currencyTypeTv.setText(R.string.currency_usd);
        currencyCode = "USD";
    }

    @OnClick({R.id.txt_submit, R.id.img_back, R.id.txt_currency_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_submit:
                KeyboardUtils.hideKeyboardInActivity(MoneySetActivity.this);
                // The amount goes back as the trimmed string, not a number, so the caller has to
                // parse it itself.
                String amountStr = amountEdt.getText().toString().trim();
                switch (currencyCode) {
                    case "KHR":
                        break;
                    case "USD":
                    default:
                        break;
                }
                intent.putExtra("money", amountStr);
                intent.putExtra("type", currencyCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.img_back:
                KeyboardUtils.hideKeyboardInActivity(MoneySetActivity.this);
                finish();
                break;
            case R.id.txt_currency_type:
                // 币种选择
                DialogHelper.showFourFieldDialog(context, getString(R.string.cancel), getString(R.string.currency_type), getString(currencyNameIds[0]), getString(currencyNameIds[1]), new DialogHelper.DualChoiceListener() {
                    @Override
                    public void onTitleClick() {
                        currencyTypeTv.setText(getString(currencyNameIds[0]));
                        updateSubmitButton();
                        currencyCode = "USD";

                        // Switching back to USD restores the decimal input type and installs a
                        // fresh filter, but keeps whatever text was typed.
                        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        amountEdt.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
                    }

                    @Override
                    public void onContentClick() {
                        // Choosing KHR first clears the field, which runs validateAmount through
                        // the watcher, and then sets a digits-only keyboard with no decimal flag.
                        amountEdt.setText("");
                        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        currencyTypeTv.setText(getString(currencyNameIds[1]));
                        updateSubmitButton();
                        currencyCode = "KHR";
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 该方法用控制按钮显示状态
     */
    void updateSubmitButton() {
        // Only ever turns the button on and sets its active background; an empty field leaves both
        // unchanged. It reads the text and never currencyCode, so calling it before currencyCode
        // is assigned in the dialog callbacks does not matter.
        String amountStr = amountEdt.getText().toString().trim();
        if (ValidateUtils.isNotEmpty(amountStr)) {
            submitTv.setBackgroundResource(R.drawable.bg_button);
            submitTv.setEnabled(true);
        }
    }

    /**
     * 验证输入的金额
     */
    void validateAmount() {
        String amountStr = amountEdt.getText().toString().trim();
        // The empty check comes first, so the short-circuit never passes an empty string to
        // AmountFormatter.compare.
        if (!ValidateUtils.isNotEmpty(amountStr) || AmountFormatter.compare(amountStr, "0") >= 0) {
            submitTv.setEnabled(false);
        } else {
            submitTv.setEnabled(true);
        }
    }

}
