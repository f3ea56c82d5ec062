/*
 * Collects the phone number for a login-password reset and passes it to ResetConfirmActivity. The
 * next button is enabled whenever the trimmed field is non-empty. The click checks the number and
 * normalizes it before launching the next step.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;

/**
 * Forgot login password, first step: the user confirms or types the phone number of the account,
 * then ResetConfirmActivity verifies it by SMS. The "phone" extra presets the field.
 */
public class ResetOthersActivity extends BaseActivity {

    TextView titleTv;
    EditText phoneEdt;
    TextView nextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_others);
        titleTv = findViewById(R.id.title_tv);
        phoneEdt = findViewById(R.id.phone_edt);
        nextTv = findViewById(R.id.next_tv);
        titleTv.setText(R.string.title_reset_assword);
        String phone = getIntent().getStringExtra("phone");
        // The preset number arrives with the country code; the field shows the local form.
        if (ValidateUtils.isNotEmpty(phone)) {
            phoneEdt.setText("0" + PhoneUtils.stripCountryCode(phone));
        }
        // Sets the initial button state to match the preset number; the watcher keeps it in step
        // afterwards.
        nextTv.setEnabled(ValidateUtils.isNotEmpty(phoneEdt.getText().toString().trim()));
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field with only spaces keeps the button disabled.
                nextTv.setEnabled(ValidateUtils.isNotEmpty(s.toString().trim()));
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        nextTv.setOnClickListener(this::onNextClick);
    }

    /**
     * A number that is not a valid Cambodian mobile number shows a hint and stays on this screen.
     */
    void onNextClick(View view) {
        // All spaces are removed before checking, so "012 345 678" is checked as "012345678".
        String phone = phoneEdt.getText().toString().replace(" ", "");
        if (!ValidateUtils.isValidLocalPhone(phone)) {
            SnackbarUtils.showSnack(nextTv, getString(R.string.phone_number_invalid));
            return;
        }
        // The normalized number becomes the "loginName" extra that ResetConfirmActivity uses for
        // both of its requests.
        ResetConfirmActivity.launch(context, PhoneUtils.normalizePhone(phone));
    }

    /**
     * A null phone leaves the field empty and the next button disabled.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, ResetOthersActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
}
