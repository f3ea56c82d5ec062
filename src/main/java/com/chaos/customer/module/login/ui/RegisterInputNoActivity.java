/*
 * First registration step: the user enters a local phone number and ticks the protocol box. Next
 * is enabled only while both conditions hold. Tapping next opens RegisterInputCodeActivity with
 * the number, country code added, in the "phoneNo" extra. The other links open the user agreement
 * in a web view or start LoginActivity.
 */
package com.chaos.customer.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.web.ui.WebViewActivity;

public class RegisterInputNoActivity extends BaseActivity {
    @BindView(R.id.no_edt)
    EditText noEdt;
    @BindView(R.id.protocol_check)
    CheckBox protocolCheck;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.clear_no_iv)
    ImageView clearNoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_no);
        ButterKnife.bind(this);
        // Adds this screen to the list that RegisterInputCodeActivity finishes after a direct
        // login.
        ActivityStacks.registerActivities.add(this);
        closeWithoutAnimation();
        noEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Either input can change the outcome, so both listeners apply the same rule. This
                // watcher tests the untrimmed text, while the checkbox listener trims first.
                if (ValidateUtils.isValidLocalPhone(editable.toString())
                        && protocolCheck.isChecked()) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
                if (editable.length() > 0) {
                    clearNoIv.setVisibility(View.VISIBLE);
                } else {
                    clearNoIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Unticking always disables next, whatever the number.
        protocolCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked && ValidateUtils.isValidLocalPhone(noEdt.getText().toString().trim())) {
                nextTv.setEnabled(true);
            } else {
                nextTv.setEnabled(false);
            }
        });
    }

    @OnClick({ R.id.protocol_link_tv, R.id.next_tv, R.id.login_link_tv, R.id.clear_no_iv })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.protocol_link_tv:
                // The agreement path is relative and is passed to WebViewActivity with the
                // localized title.
                WebViewActivity.start(context, "app-h5/user/agreement/detail?id=01", getString(R.string.user_protocol_title));
                break;
            case R.id.next_tv:
                KeyboardUtils.hideKeyboardInActivity(this);
                Intent intent = new Intent(context, RegisterInputCodeActivity.class);
                // The number is trimmed before addCountryCode, and "phoneNo" is the key
                // RegisterInputCodeActivity reads.
                intent.putExtra("phoneNo", PhoneUtils.addCountryCode(noEdt.getText().toString().trim()));
                startActivity(intent);
                break;
            case R.id.login_link_tv:
                startActivityByClass(LoginActivity.class);
                break;
            case R.id.clear_no_iv:
                // Setting empty text fires the watcher, which also disables next because an empty
                // number fails validation.
                noEdt.setText("");
                clearNoIv.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
