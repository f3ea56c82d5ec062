/*
 * Lets the user type a new nickname and submits it to the server. Typing switches the clear icon
 * and the submit button of the ReactiveButton on or off. Submitting hides the keyboard, trims the
 * text and posts it with the cached user's version. On success the nickname goes back to the
 * caller as RESULT_OK, an UpdateUserInfoEvent is posted and the screen closes. On error a dialog
 * shows the message and the screen stays open, while focus changes restyle the underline.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.widget.ReactiveButton;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 编辑昵称
 * </pre>
 */

public class EditNicknameActivity extends BaseActivity {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.inputEdt)
    EditText inputEdt;
    @BindView(R.id.bottomLineV)
    View bottomLineV;
    @BindView(R.id.reactive)
    ReactiveButton reactive;
    /**
     * The intent that started this screen, reused as the result intent, so the caller gets its own
     * extras back plus the new nickname.
     */
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492930);
        ButterKnife.bind(this);
        titleTv.setText(2131755566);
        intent = getIntent();

        // Must run after ButterKnife.bind, because it uses the bound reactive button.
        syncDeviceIfWhitelisted();
        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a space, enables submit; the text is trimmed only when it is
                // submitted.
                if (s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                    reactive.getSubmitTv().setEnabled(true);
                } else {
                    reactive.getSubmitTv().setEnabled(false);
                    clearIv.setVisibility(View.GONE);
                }

            }
        });
        inputEdt.setOnFocusChangeListener((v, hasFocus) -> {
            updateBottomLine(hasFocus);
        });
        KeyboardUtils.showKeyboardDelayed(inputEdt);
    }

    @OnClick({R.id.clearIv, R.id.backIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clearIv:
                // Setting empty text fires afterTextChanged with length 0, which hides this icon
                // and disables submit.
                inputEdt.setText("");
                break;
            case R.id.backIv:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
            default:
                break;
        }
    }

    /**
     * Wires the submit action of the reactive button; only the submit click does work, and content
     * clicks are ignored.
     */
    private void syncDeviceIfWhitelisted() {
        reactive.setupListeners(context);
        reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
            @Override
            public void onSubmitClick() {
                KeyboardUtils.hideKeyboardInActivity(EditNicknameActivity.this);
                updateNickname(inputEdt.getText().toString().trim());
            }

            @Override
            public void onContentClick() {

            }
        });
    }

    private void updateNickname(String nickname) {
        showDefaultLoading();
        LogUtils.logError("morgan", UserPrefs.getCurrentUserInfo().getVersion() + "");
        HashMap params = new HashMap();
        params.put("nickName", nickname);
        // The version is sent as a string alongside the nickname, for example version 3 goes as
        // "3".
        params.put("version", UserPrefs.getCurrentUserInfo().getVersion() + "");
        ApiManager.INSTANCE.sendRequest("userinfo/info/update.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                // The caller can read the new name under the key "Nickname"; the event lets other
                // subscribers refresh user info.
                intent.putExtra("Nickname", nickname);
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }

            @Override
            public void onError(String error) {
                findPreviousActivity();
                // The error text becomes the dialog title with an empty message; confirming runs
                // only the default listener behaviour and the screen stays open for another try.
                DialogHelper.showTitledDialog((Context) context, error, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    void updateBottomLine(boolean hasFocus) {
        ViewGroup.LayoutParams lp = bottomLineV.getLayoutParams();

        // Focused gives a 2 dp line in one colour and unfocused a 1 dp line in another; the params
        // are set again so the new height takes effect.
        if (hasFocus) {
            bottomLineV.setBackgroundResource(2131099720);
            lp.height = DensityUtils.dpToPx(context, 2.0F);
        } else {
            bottomLineV.setBackgroundResource(2131099788);
            lp.height = DensityUtils.dpToPx(context, 1.0F);
        }
        bottomLineV.setLayoutParams(lp);
    }
}
