/*
 * Collects surname, given name, gender, birth date and country for a registration begun in an
 * earlier step, then submits it and opens the main screen. The login name, entrance key, serial
 * number and token arrive as a JSON extra written by start. On Next, SessionKeyHelper fetches keys
 * for that login name, the entrance key is encrypted with them, and registerAccount sends it with
 * the form values through the shared extras map. Focus is moved to a background view before each
 * picker or submission, so the name fields' focus-loss normalisation runs first. Analytics timers
 * and events record how long each field takes and how the step ends.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.bean.NationCodeBean;
import com.chaos.customer.module.login.bean.RegisterSupportBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.TextInputWidget;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.List;

public class RegisterStep2Activity extends SecurityBaseActivity {
    @BindView(R.id.family_ttw)
    TextInputWidget familyTtw;
    @BindView(R.id.name_ttw)
    TextInputWidget nameTtw;
    @BindView(R.id.choose_type_rg)
    RadioGroup chooseTypeRg;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.nation_tv)
    TextView nationTv;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Parsed from the intent in onCreate; supplies the login name, entrance key, serial number and
     * token used when registering.
     */
    RegisterSupportBean registerSupportBean;
    /**
     * Current country choice. It is created in onCreate with a fixed default code, updated in
     * place by onActivityResult, and its country code is what gets sent.
     */
    NationCodeBean.DataBean nationBean;
    /**
     * Set by the first success-dialog button that navigates, so the other one does nothing.
     */
    boolean hasJumped;
    @BindView(R.id.bgV)
    RelativeLayout bgV;
    @BindView(R.id.tag_step_tv)
    TextView tagStepTv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 33 matches the one used when opening NationSelectActivity. A cancelled or
        // other result leaves the current country unchanged.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            // The picked country comes back as JSON under "nationBean". Its four fields are copied
            // into the existing nationBean rather than replacing the object.
            NationCodeBean.DataBean selectBean = JsonUtils.fromJson(data.getStringExtra("nationBean"), NationCodeBean.DataBean.class);
            nationBean.setCountryCode(selectBean.getCountryCode());
            nationBean.setCountryName(selectBean.getCountryName());
            nationBean.setCountryPinyin(selectBean.getCountryPinyin());
            nationBean.setPhoneCode(selectBean.getPhoneCode());
            nationTv.setText(nationBean.getCountryName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tagStepTv.setText(getString(R.string.tag_set, "2", "2"));
        initBaseView();

        // Reads the JSON that start put under "jsonBean". This bean's fields are read later on
        // Next, so the activity expects to be opened through start.
        registerSupportBean = JsonUtils.fromJson(getIntent().getStringExtra("jsonBean"), RegisterSupportBean.class);
        nationBean = new NationCodeBean.DataBean();
        // Fixed default country code, sent unless the user picks another country.
        nationBean.setCountryCode("KH");

        //失去焦点时转大写，合并多余空格
        familyTtw.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
            // On losing focus, each run of whitespace becomes one space and the text is
            // upper-cased, e.g. "van  der berg" becomes "VAN DER BERG". Leading or trailing spaces
            // are collapsed but not removed. The setText call also fires the TextWatcher, so the
            // Next state is checked again.
            if (!hasFocus) {
                String s = familyTtw.getString();
                if (ValidateUtils.isNotEmpty(s)) {
                    s = s.replaceAll("\\s+", " ");
                    familyTtw.getPureEdt().setText(s.toUpperCase());
                }
                // The clear icon is hidden whenever the field is unfocused, and shown on focus
                // only if the field has text.
                familyTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
            } else if (ValidateUtils.isNotEmpty(familyTtw.getString())) {
                familyTtw.getPureCloseIv().setVisibility(View.VISIBLE);
            }
        });
        // Same normalisation and clear-icon rule as the surname field.
        nameTtw.getPureEdt().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String s = nameTtw.getString();
                if (ValidateUtils.isNotEmpty(s)) {
                    s = s.replaceAll("\\s+", " ");
                    nameTtw.getPureEdt().setText(s.toUpperCase());
                }
                nameTtw.getPureCloseIv().setVisibility(View.INVISIBLE);
            } else if (ValidateUtils.isNotEmpty(nameTtw.getString())) {
                nameTtw.getPureCloseIv().setVisibility(View.VISIBLE);
            }
        });

        //只允许输入英文字母和空格
        NumberKeyListener numberKeyListener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Only ASCII letters and the space character are accepted; typed digits,
                // punctuation and accented letters are dropped.
                char b[] = ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ").toCharArray();
                return b;
            }

            @Override
            public int getInputType() {
                // Reporting a text input class makes the field ask for a text keyboard instead of
                // a numeric one.
                return android.text.InputType.TYPE_CLASS_TEXT;
            }
        };
        // One listener instance is shared by both name fields.
        familyTtw.getPureEdt().setKeyListener(numberKeyListener);
        nameTtw.getPureEdt().setKeyListener(numberKeyListener);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入第一个字时开始计时
                if (familyTtw.getString().length() == 1) {
                    // The timer starts each time the field holds exactly one character. Clearing
                    // it and typing again, or deleting back to one character, restarts the timer.
                    AnalyticsUtils.startTimer(familyFillTag);
                }
                if (nameTtw.getString().length() == 1) {
                    AnalyticsUtils.startTimer(nameFillTag);
                }

                // Next is enabled only when both names and the birth date text are non-empty.
                // Gender always has a value, so it is not checked.
                boolean b = true;
                if (!isNameFilled() || !ValidateUtils.isNotEmpty(birthTv.getText().toString())) {
                    b = false;
                }
                setNextEnabled(b);
            }
        };
        familyTtw.getPureEdt().addTextChangedListener(textWatcher);
        nameTtw.getPureEdt().addTextChangedListener(textWatcher);

        // 性别选择
        chooseTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Pulls focus from the name fields so that their normalisation runs when the user
            // moves on to gender.
            clearFocus();
            switch (checkedId) {
                case R.id.female_rb:
                    // Female maps to "15" and male to "14"; any other id leaves sexCode as it was.
                    sexCode = "15";
                    break;
                case R.id.male_rb:
                    sexCode = "14";
                    break;
            }
        });
        AnalyticsUtils.onEvent(context, "注册转化漏斗-进入注册页Step2");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the exit dialog, so the activity closes only through
        // that dialog's extra-button callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_iv, R.id.birth_tv, R.id.next_tv, R.id.nation_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                showExitDialog();
                break;
            case R.id.nation_tv:
                clearFocus();
                // The current code is passed so the picker can mark it. The result arrives in
                // onActivityResult under request code 33.
                Intent intent = new Intent(context, NationSelectActivity.class);
                intent.putExtra("defaultNationCode", nationBean.getCountryCode());
                startActivityForResult(intent, 33);
                overridePendingTransition(com.chaos.customer.R.anim.fade_in, 0);
                break;
            case R.id.birth_tv:
                clearFocus();
                // The timer runs from opening the date dialog until a date is chosen. Closing the
                // dialog without a choice logs nothing.
                AnalyticsUtils.startTimer(dateFillTag);
                // The current birth text is passed as the dialog's starting value.
                DialogHelper.showDateDialog(context, birthTv.getText().toString(), new DialogHelper.DatePickListener() {
                    @Override
                    public void onDateSelected(String date) {
                        super.onDateSelected(date);
                        birthTv.setText(date);
                        logEvent("注册_日期填写_时长", AnalyticsUtils.getElapsedTime(dateFillTag) + "");
                        // A date is now set, so only the names decide whether Next is enabled.
                        setNextEnabled(isNameFilled());
                    }
                });
                break;
            case R.id.next_tv:
                clearFocus();
                // The elapsed surname and name times are logged on every Next tap, including
                // retries after a failure.
                logEvent("注册_姓氏填写_时长", AnalyticsUtils.getElapsedTime(familyFillTag) + "");
                logEvent("注册_名字填写_时长", AnalyticsUtils.getElapsedTime(nameFillTag) + "");
                KeyboardUtils.hideKeyboardInActivity(this);
                // Registration needs fresh keys for the login name. The entrance key from the
                // earlier step is encrypted with them, and the first key is sent alongside it as
                // index.
                SessionKeyHelper.fetchSessionKeyForLogin(new SessionKeyHelper.SessionKeyCallback() {
                    @Override
                    public void onError(String error) {
                        logEvent("注册_信息填写_失败", error);
                        DialogHelper.showMessageDialog(context, error, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<String> keys) {
                        String encryptPsw = SessionKeyHelper.encryptPassword(keys, registerSupportBean.getEntranceKey());
                        registerAccount(encryptPsw, keys.get(0));
                    }
                }, registerSupportBean.getLoginName());
                break;
        }
    }

    /**
     * Only the extra-button callback logs the exit event and finishes this activity; the confirm
     * callback does nothing beyond its base handler.
     */
    void showExitDialog() {
        DialogHelper.showMessageDialog(context, getString(R.string.tip_sure_exit), getString(R.string.cancel), getString(R.string.confirm_exit), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onExtraClick() {
                super.onExtraClick();
                logEvent("注册_信息填写_退出", "");
                RegisterStep2Activity.this.finish();
            }

            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
            }
        });
    }

    //姓氏，名字不能为空
    boolean isNameFilled() {
        // Checks the field text as it currently stands, which may be before the focus-loss
        // normalisation has run.
        return ValidateUtils.isNotEmpty(familyTtw.getString()) && ValidateUtils.isNotEmpty(nameTtw.getString());
    }

    void clearFocus() {
        // Making the background view focusable and giving it focus takes focus away from whichever
        // name field had it, which fires that field's focus-loss handler.
        bgV.setFocusable(true);
        bgV.setFocusableInTouchMode(true);
        bgV.requestFocus();
    }

    private void registerAccount(String encryptPsw, String index) {
        showLoading();
        // The shared extras map is cleared so entries from an earlier request are not sent.
        extras.clear();
        // Form values are sent as shown on screen: the names after normalisation, the birthday
        // converted by SmsCodeUtil.toServerDate from the trimmed date text, and the country code
        // from nationBean.
        extras.put("loginName", registerSupportBean.getLoginName());
        extras.put("loginPassword", encryptPsw);
        extras.put("proNum", "1029933607356989440");
        extras.put("serialNumber", registerSupportBean.getSerialNumber());
        extras.put("token", registerSupportBean.getToken());
        extras.put("index", index);
        extras.put("birthday", SmsCodeUtil.toServerDate(birthTv.getText().toString().trim()));
        extras.put("country", nationBean.getCountryCode());
        extras.put("surname", familyTtw.getString());
        extras.put("name", nameTtw.getString());
        extras.put("sex", sexCode);
        extras.put("certProNum", "1029933676802080768");

        ApiManager.INSTANCE.sendRequest("register/user.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                LoginBean bean = JsonUtils.fromJson(response, LoginBean.class);
                // If the response does not parse to a LoginBean, loading is hidden and nothing
                // else happens.
                if (ValidateUtils.isNotNull(bean)) {
                    // The session is stored before the dialog appears, so the user is logged in
                    // whichever button closes it.
                    UserPrefs.saveLogin(bean);
                    logEvent("注册_信息填写_成功", "");
                    TCAgent.onRegister(bean.getUserNo(), TDAccount.AccountType.REGISTERED, "");
                    AnalyticsUtils.onEvent(context, "注册转化漏斗-注册成功");
                    String title = getString(R.string.login_success);
                    String msg = getString(R.string.player_accept_money);
                    DialogHelper.OptionActionListener listener = new DialogHelper.OptionActionListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // Both buttons lead to the same jump; hasJumped keeps it from running
                            // twice.
                            if (hasJumped) return;
                            hasJumped = true;
                            MainActivity.launch(context);
                            // Finishes every activity listed in the register and login stacks,
                            // such as RegisterSubmitActivity, which adds itself to the register
                            // list.
                            for (Activity activity : ActivityStacks.registerActivities) {
                                activity.finish();
                            }
                            for (Activity activity : ActivityStacks.loginActivities) {
                                activity.finish();
                            }
                        }
                        @Override
                        public void onCancel(){
                            // Only the close button is logged as its own event.
                            logEvent("注册_成功弹窗关闭按钮_点击", "");
                            if (hasJumped) return;
                            hasJumped = true;
                            MainActivity.launch(context);
                            for (Activity activity : ActivityStacks.registerActivities) {
                                activity.finish();
                            }
                            for (Activity activity : ActivityStacks.loginActivities) {
                                activity.finish();
                            }
                        }
                    };
                    DialogHelper.showAnimatedDialog(context, title, msg, listener);
                }
            }

            @Override
            public void onError(String error) {
                // Server errors are logged with their message and shown in a one-button dialog;
                // the form stays filled for another try.
                hideLoading();
                logEvent("注册_信息填写_失败", error);
                DialogHelper.showMessageDialog(context, error, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * The default matches the male option's code, so a value is sent even if gender is never
     * touched.
     */
    String sexCode = "14"; // default
    /**
     * Timer keys shared by AnalyticsUtils.startTimer and getElapsedTime.
     */
    String nameFillTag = "NAME_FILL";
    String familyFillTag = "FAMILY_FILL";
    String dateFillTag = "DATE_FILL";

    /**
     * Passes the bean as JSON under "jsonBean", the key that onCreate reads.
     */
    public static void start(Context context, RegisterSupportBean registerSupportBean) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        intent.putExtra("jsonBean", JsonUtils.toJson(registerSupportBean));
        context.startActivity(intent);
    }

    void setNextEnabled(boolean b) {
        if (b) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }

    /**
     * Dispatches by event name. Some events are sent bare, some with the extra value, and the exit
     * event with a computed summary; any other name is dropped.
     */
    void logEvent(String eventName, String extra) {
        switch (eventName) {
            case "注册_信息填写_成功":
            case "注册_成功弹窗关闭按钮_点击":
                AnalyticsUtils.onEvent(context, eventName);
                break;
            case "注册_信息填写_失败":
            case "注册_姓氏填写_时长":
            case "注册_名字填写_时长":
            case "注册_日期填写_时长":
                AnalyticsUtils.onEvent(context, eventName, extra);
                break;
            case "注册_信息填写_退出":
                // The exit event ignores extra. It sends whether the surname, name and date were
                // filled, joined with "-" in that order.
                String isFamilyFilled = ValidateUtils.isNotEmpty(familyTtw.getString()) ? "姓氏已填" : "姓氏未填";
                String isNameFilled = ValidateUtils.isNotEmpty(nameTtw.getString()) ? "名字已填" : "名字未填";
                String isDateFilled = ValidateUtils.isNotEmpty(birthTv.getText().toString()) ? "日期已填" : "日期未填";
                AnalyticsUtils.onEvent(context, eventName, isFamilyFilled + "-" + isNameFilled + "-" + isDateFilled);
                break;
        }
    }
}
