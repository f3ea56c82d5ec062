/*
 * Collects a six-digit payment password twice on a number keypad and, when both entries match,
 * submits the identity details passed in from the previous screen together with the encrypted
 * password. The two LinearFocusLayout rows hold their digit cells at even child positions, and
 * passwordLen and confirmLen track the last filled cell in each row. Tapping a row calls
 * switchInputStep, which points the keypad at that row. Submitting runs three asynchronous stages
 * in order: upload the two ID images, fetch a session key, then send everything through
 * submitRealNameInfo.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ToastUtils;
import com.chaos.customer.widget.LinearFocusLayout;
import com.chaos.customer.widget.NumberKeyBoard;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetPayPswActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.password_ll)
    LinearFocusLayout passwordLl;
    @BindView(R.id.confirm_psw_ll)
    LinearFocusLayout confirmPswLl;
    @BindView(R.id.root_v)
    ScrollView rootV;

    /**
     * Step codes passed to switchInputStep, whose switch statements use the literals 209 and 210,
     * so these values must stay equal to those cases.
     */
    static int passwordStepCode = 209;
    static int confirmStepCode = 210;
    @BindView(R.id.keyBoard)
    NumberKeyBoard keyBoard;
    @BindView(R.id.tag_input_psw_tv)
    TextView tagInputPswTv;
    @BindView(R.id.tag_confirm_psw_tv)
    TextView tagConfirmPswTv;

    /**
     * Parsed from the "localBean" extra in onCreate; it supplies both images for upload and every
     * personal field sent in submitRealNameInfo.
     */
    AuthenticationLocalBean authBean;

    /**
     * Index of the last filled digit cell in each row, from -1 (empty) to 5 (all six filled); the
     * cell for index i is child i * 2 of its row.
     */
    int passwordLen = -1;
    int confirmLen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_psw);
        ButterKnife.bind(this);
        rootV.setVerticalScrollBarEnabled(false);
        ActivityStacks.activities.add(this);

        titleTv.setText(R.string.set_pay_psw);

        String authBeanString = getIntent().getStringExtra("localBean");
        // The extra must carry front and handheld images, because the submit handler reads both
        // from authBean without checking.
        authBean = JsonUtils.fromJson(authBeanString, AuthenticationLocalBean.class);

        // Reassigns the rows ButterKnife already bound to the same ids; the next statement then
        // gives the first password cell the shape_r4_ccd4dd background before any key is typed.
        passwordLl = findViewById(R.id.password_ll);
        confirmPswLl = findViewById(R.id.confirm_psw_ll);
        ((TextView) passwordLl.getChildAt(0)).setBackgroundResource(R.drawable.shape_r4_ccd4dd);
        // Each row keeps its own counter, so tapping back and forth between rows resumes each one
        // where it stopped.
        passwordLl.setOnClickListener(v11 -> {

            LogUtils.logError("harlan", "click");
            switchInputStep(passwordStepCode);
        });

        confirmPswLl.setOnClickListener(v12 -> {
            switchInputStep(confirmStepCode);
        });
    }

    @OnClick({R.id.back_ll, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
                break;
            case R.id.submit_tv:
                // getPassword shows a toast and returns null unless the row holds exactly six
                // characters; the submit button is only enabled once both rows reach six digits.
                final String password = getPassword(passwordLl);
                String passwordAgain = getPassword(confirmPswLl);
                // On a mismatch nothing is uploaded and the user stays on this screen to correct
                // the entries.
                if (!password.equals(passwordAgain)) {
                    SnackbarUtils.showSnack(titleTv, getString(R.string.password_diff));
                    return;
                }

                showDefaultLoading();
                // The list order fixes the URL order: submitRealNameInfo reads index 0 as certImg
                // and index 1 as handCertImg.
                List<LocalMedia> medias = new ArrayList<>();
                medias.add(authBean.getFrontImg());
                medias.add(authBean.getHandCertImg());
                MediaUploader.uploadMedia(medias, new MediaUploader.BatchUploadCallback() {
                    @Override
                    public void onFailure(String message) {
                        // Upload failure ends the flow here with the message in a dialog; the
                        // session key is never fetched.
                        findPreviousActivity();
                        DialogHelper.showTitledDialog(context, message, "", getString(R.string.essence_sure), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final List<String> imageUrls) {
                        showDefaultLoading();
                        SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
                            @Override
                            public void onError(String errorMsg) {
                                findPreviousActivity();
                                DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.essence_sure), new DialogHelper.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        super.onConfirmClick();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(List<String> result) {
                                findPreviousActivity();
                                // password is captured from the click handler, hence final; the
                                // session key list feeds the encryption and its first element is
                                // sent as the key index.
                                final String encryptedPassword = SessionKeyHelper.encryptPassword(result, password);
                                submitRealNameInfo(authBean, imageUrls, result.get(0), encryptedPassword);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Both counters at 5 means both rows hold six digits; every other combination, including one
     * row full and the other partial, disables submit.
     */
    void updateSubmitState() {
        if (confirmLen == 5 && passwordLen == 5) {
            submitTv.setEnabled(true);
        } else {
            submitTv.setEnabled(false);
        }
    }


    /**
     * Shows the keypad, colours the label of the chosen row and installs a new keypad listener
     * bound to step, replacing any earlier one, so later keys and deletes only affect the row
     * tapped last.
     */
    void switchInputStep(final int step) {
        keyBoard.setVisibility(View.VISIBLE);
        // Posted rather than called directly so the scroll runs after the keypad has become
        // visible and been laid out.
        new Handler().post(() -> rootV.fullScroll(ScrollView.FOCUS_DOWN));
        switch (step) {
            case 209:
                tagInputPswTv.setTextColor(getResources().getColor(R.color.color_ccd4dd));
                // The inactive row's label takes a colour given by a raw resource id instead of an
                // R constant.
                tagConfirmPswTv.setTextColor(getResources().getColor(2131099919));
                break;
            case 210:
                tagConfirmPswTv.setTextColor(getResources().getColor(R.color.color_ccd4dd));
                tagInputPswTv.setTextColor(getResources().getColor(2131099919));
                break;
        }
        keyBoard.setOnKeyDownListener(new NumberKeyBoard.OnKeyDownListener() {
            @Override
            public void onKeyDown(String t) {
                vibrate2(context);
                switch (step) {
                    case 209:
                        // Example: with two digits entered, a key moves passwordLen from 1 to 2,
                        // writes the digit into child 4, and updateCellHighlight(2) restyles
                        // children 4 and 6; at 5, further keys are ignored.
                        if (passwordLen < 5) {
                            passwordLen++;
                            ((TextView) passwordLl.getChildAt(passwordLen * 2)).setText(t);
                            updateCellHighlight(passwordLen, passwordLl, true);
                        }
                        break;
                    case 210:
                        if (confirmLen < 5) {
                            confirmLen++;
                            ((TextView) confirmPswLl.getChildAt(confirmLen * 2)).setText(t);
                            updateCellHighlight(confirmLen, confirmPswLl, true);
                        }
                        break;
                }
                // Re-evaluated after every key so submit turns on the moment the sixth digit lands
                // in the second row.
                updateSubmitState();
            }

            @Override
            public void onDelete() {
                vibrate2(context);
                switch (step) {
                    case 209:
                        // On an empty row (-1) delete does nothing; otherwise the current cell is
                        // restyled and cleared and the counter steps back, e.g. from 5 to 4 after
                        // clearing child 10.
                        if (passwordLen >= 0 && passwordLen <= 5) {
                            updateCellHighlight(passwordLen, passwordLl, false);
                            ((TextView) passwordLl.getChildAt(passwordLen * 2)).setText("");
                            passwordLen--;
                            // Any deletion leaves the row below six digits, so submit is disabled
                            // at once; updateSubmitState below reaches the same result.
                            submitTv.setEnabled(false);
                        }
                        break;
                    case 210:
                        // Clearing before restyling gives the same result as the password row's
                        // order, since both use confirmLen before it is decremented.
                        if (confirmLen >= 0 && confirmLen <= 5) {
                            ((TextView) confirmPswLl.getChildAt(confirmLen * 2)).setText("");
                            updateCellHighlight(confirmLen, confirmPswLl, false);
                            confirmLen--;
                            submitTv.setEnabled(false);
                        }
                        break;
                }
                updateSubmitState();
            }
        });
    }

    /**
     * Final stage of submission: builds the request from the parsed bean, the two uploaded image
     * URLs and the encrypted password, then posts it; success notifies listeners and opens the
     * success screen, failure shows the server message.
     */
    private void submitRealNameInfo(AuthenticationLocalBean authBean, final List<String> imageUrls, String sessionKeyIndex, String encryptedPassword) {
        showDefaultLoading();
        // extras is the inherited shared parameter map; clearing it keeps keys from any earlier
        // request out of this one.
        extras.clear();
        // 姓
        extras.put("surname", authBean.getFamily());
        // 名
        extras.put("name", authBean.getName());
        // 性别
        extras.put("sex", authBean.getSex());
        // 生日
        extras.put("birthday", authBean.getBirthday());
        // 证件类型
        extras.put("cardType", authBean.getCartType());
        // 证件号码
        extras.put("cardNum", authBean.getCardNo());
        // 证件照
        extras.put("certImg", imageUrls.get(0));
        // 手持证件照
        extras.put("handCertImg", imageUrls.get(1));
        // Only the encrypted password is sent, paired with the index of the session key used to
        // encrypt it.
        extras.put("password", encryptedPassword);
        extras.put("proNum", "1029933676802080768");
        extras.put("index", sessionKeyIndex);
        ApiManager.INSTANCE.sendRequest("cert/submitRealNameInfo.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {

                findPreviousActivity();
                // The UpdateUserInfoEvent is posted before the success screen opens, so EventBus
                // subscribers are told the user info changed.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                startActivityByClass(AuthenticationSuccessActivity.class);

            }

            @Override
            public void onError(String message) {
                findPreviousActivity();
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.essence_sure), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * A 36 ms buzz, fired on every key press and every delete.
     */
    private void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(36);
    }

    /**
     * Concatenates the text of the six digit cells at children 0, 2, … 10 of the given row.
     */
    private String getPassword(LinearFocusLayout linearFocusLayout) {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            String s = ((TextView) linearFocusLayout.getChildAt(i * 2)).getText().toString();
            if (s == null) s = "";
            password.append(s);
        }
        // Any length other than exactly six, including empty, shows a toast and yields null, which
        // the caller must handle.
        if (password.length() <= 0 || password.length() != 6) {
            ToastUtils.showToast(context, "输入完整密码");
            return null;
        }
        return password.toString();

    }

    /**
     * Moves the cell highlight after a change at index: adding gives cell index
     * shape_color_ccd4dd_r4 and the next cell shape_r4_ccd4dd; removing swaps those two
     * backgrounds.
     */
    void updateCellHighlight(int index, LinearFocusLayout target, boolean isAdd) {
        if (isAdd) {
            if (index < 5) {
                ((TextView) target.getChildAt(index * 2)).setBackgroundResource(R.drawable.shape_color_ccd4dd_r4);
                ((TextView) target.getChildAt((index + 1) * 2)).setBackgroundResource(R.drawable.shape_r4_ccd4dd);
            }
            // At index 5 there is no next cell, so only the last cell is restyled; both switch
            // branches do the same.
            if (index == 5) {
                switch (target.getId()) {
                    case R.id.password_ll:
                        ((TextView) target.getChildAt(index * 2)).setBackgroundResource(R.drawable.shape_color_ccd4dd_r4);
                        break;
                    case R.id.confirm_psw_ll:
                        ((TextView) target.getChildAt(index * 2)).setBackgroundResource(R.drawable.shape_color_ccd4dd_r4);
                        break;
                }
            }
        } else {
            // Removing the sixth digit only restyles the last cell, as there is no following cell
            // to change.
            if (index == 5)
                ((TextView) target.getChildAt(index * 2)).setBackgroundResource(R.drawable.shape_r4_ccd4dd);
            if (index < 5) {
                ((TextView) target.getChildAt(index * 2)).setBackgroundResource(R.drawable.shape_r4_ccd4dd);
                ((TextView) target.getChildAt((index + 1) * 2)).setBackgroundResource(R.drawable.shape_color_ccd4dd_r4);
            }
            if (index == 0) {
                switch (target.getId()) {
                    case R.id.password_ll:
                        break;
                    case R.id.confirm_psw_ll:
                        break;
                }
            }
        }
    }


}
