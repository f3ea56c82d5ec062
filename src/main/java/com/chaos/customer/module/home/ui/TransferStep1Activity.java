/*
 * First transfer step: the user types a recipient's local phone number, which is checked as they
 * type and then looked up before moving on to TransferStep2Activity. A TextWatcher on noEdt
 * restyles the text, switches the digit grouping pattern, enables Next through isInputValid, and
 * shows or hides the clear icon. Focus changes also refresh the divider and the clear icon. On
 * submit, the number has its spaces removed and the country code added, and it is compared with
 * the logged-in user's login name to block transfers to oneself. Otherwise it is queried with
 * CustomerApi.queryUserInfo. An optional incoming currency extra is passed on to step 2.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.GeneralUserInfoBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SKT1EditText;

public class TransferStep1Activity extends BaseActivity {

    /**
     * One key serves both reading the incoming currency and forwarding it in step 2's bundle.
     */
    public static String currencyExtra = "currency";

    @BindView(R.id.noEdt)
    SKT1EditText noEdt;
    @BindView(R.id.pureCloseIv)
    ImageView pureCloseIv;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    @BindView(R.id.lineV)
    View lineV;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleMenuTv)
    TextView titleMenuTv;

    /**
     * Stays null when the starting Intent has no currency extra; the submit path then leaves it
     * out of step 2's bundle.
     */
    String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commonui_activity_transfer_step1);
        ActivityStacks.activitiesC.add(this);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because it uses the bound reactive button.
        initNextButton();
        titleTv.setText(getString(R.string.phone_number));
        titleMenuTv.setText(R.string.finger_transation_no);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty input shows in bold at 23sp, and an empty field goes back to the
                // default typeface at 17sp.
                if (s.length()>0){
                    if (noEdt.getTypeface() != Typeface.DEFAULT_BOLD){
                        noEdt.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    // The current size is converted back to sp and compared first, so setTextSize
                    // only runs on an actual change and not on every keystroke.
                    int sp = DensityUtils.pxToSp(context,noEdt.getTextSize());
                    if (sp != 23){
                        noEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
                    }
                }else {
                    if (noEdt.getTypeface() != Typeface.DEFAULT){
                        noEdt.setTypeface(Typeface.DEFAULT);
                    }

                    int sp = DensityUtils.pxToSp(context,noEdt.getTextSize());
                    if (sp != 17){
                        noEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                    }
                }

                // A leading zero picks group sizes 3, 3, 4 and anything else picks 2, 3, 4, both
                // with a space separator. The pattern is re-chosen on every edit, so deleting the
                // zero switches the grouping.
                if (s.toString().trim().startsWith("0")) {
                    noEdt.setPattern(new int[]{3, 3, 4}, " ");
                } else {
                    noEdt.setPattern(new int[]{2, 3, 4}, " ");
                }

                // The button state and the clear icon are recomputed on every edit, including the
                // clearing done by pureCloseIv.
                setNextEnabled(isInputValid());
                syncDeviceIfWhitelisted();
            }
        };

        noEdt.addTextChangedListener(watcher);
        // On focus loss the clear icon is hidden even if text remains, and the divider style
        // follows the focus flag.
        noEdt.setOnFocusChangeListener((view, b) -> {
            ViewUtils.setDividerStyle(b, lineV);
            syncDeviceIfWhitelisted();
        });

        KeyboardUtils.showKeyboardDelayed(noEdt);

        // Only set when the extra is present, so currency otherwise stays null.
        if (getIntent().hasExtra(currencyExtra)) {
            currency = getIntent().getStringExtra(currencyExtra);
        }
    }

    @OnClick({R.id.backIv, R.id.titleMenuTv, R.id.pureCloseIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv: {
                finish();
                break;
            }
            case R.id.titleMenuTv: {
                WebViewActivity.start(context, "app-h5/user/transferAccounts/", getString(R.string.finger_transation));
                break;
            }
            case R.id.pureCloseIv: {
                // Setting empty text fires the watcher, which re-runs the styling, validation and
                // clear-icon update.
                noEdt.setText("");
                break;
            }
        }
    }

    /**
     * The clear icon shows only when noEdt has focus and holds text; every other case hides it
     * with GONE so it takes no space.
     */
    void syncDeviceIfWhitelisted() {
        if (noEdt.hasFocus() && ValidateUtils.isNotEmpty(noEdt.getText().toString())) {
            pureCloseIv.setVisibility(View.VISIBLE);
        } else {
            pureCloseIv.setVisibility(View.GONE);
        }
    }

    private void initNextButton() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {

                // The number is trimmed, stripped of grouping spaces and given the country code; a
                // typed "012 345 678" goes to addCountryCode as "012345678". A match with the
                // login name shows the self-transfer dialog instead of a lookup.
                String loginName = PhoneUtils.addCountryCode(noEdt.getText().toString().trim().replace(" ", ""));
                if (UserPrefs.getLoginBean().getLoginName().equals(loginName)){
                    DialogHelper.showMessageDialog((Context) context, getString(R.string.transfer_yourself), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                }else {
                    showDefaultLoading();
                    // The same normalization is applied again for the query.
                    String phone = PhoneUtils.addCountryCode(noEdt.getText().toString().trim().replace(" ", ""));

                    CustomerApi.queryUserInfo(phone, new CustomerApi.UserInfoCallback() {
                        @Override
                        public void onUserInfoLoaded(GeneralUserInfoBean user) {
                            findPreviousActivity();
                            Bundle bundle = new Bundle();

                            // noEdt is read again inside the callback, so "no" holds the field's
                            // text as it is when the response arrives.
                            bundle.putString("no", PhoneUtils.addCountryCode(noEdt.getText().toString().trim().replace(" ", "")));
                            // The looked-up user goes to step 2 as JSON under "bean", and currency
                            // is added only when it is non-empty.
                            bundle.putString("bean", JsonUtils.toJson(user));
                            if (!TextUtils.isEmpty(currency)) {
                                bundle.putString(currencyExtra, currency);
                            }
                            TransferStep2Activity.start(context, bundle);

                        }

                        @Override
                        public void onError(String reason) {
                            // findPreviousActivity is called first in both outcomes, before
                            // navigating or showing the error dialog.
                            findPreviousActivity();
                            DialogHelper.showMessageDialog((Context) context, reason, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                        }
                    });

                }
            }

            @Override
            public void onContentClick() {
            }
        });
    }

    /**
     * Spaces from the grouping pattern are removed before checking, so "012 345 678" is validated
     * as "012345678".
     */
    boolean isInputValid() {
        String number = noEdt.getText().toString().trim();
        number = number.replace(" ", "");
        return ValidateUtils.isValidLocalPhone(number);
    }


    /**
     * Only the submit text view inside the ReactiveButton is enabled or disabled; the rest of the
     * widget is left as is.
     */
    void setNextEnabled(boolean b) {
        if (b) {
            reactive.getSubmitTv().setEnabled(true);
        } else {
            reactive.getSubmitTv().setEnabled(false);
        }
    }

}
