/*
 * Runs the second step of a real-name check. The user picks a card type, enters its number and
 * supplies a front photo, and the screen then uploads the photo and submits the whole record.
 * Types "12" and "13" set the input rules through switchCardType. A text watcher, the picker
 * result and an optional remote download all write to the shared number and path fields.
 * syncDeviceIfWhitelisted reads those fields to decide whether the next button may submit. A
 * submit calls saveAuthenInfo first, because uploadCardImage reads the photo it stores, and
 * submitAuthen posts the record only after the upload returns a URL.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.i.a.a_2;
import b.i.a.d.c_2;
import b.i.a.k.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.CertificationWidget;
import com.chaos.customer.widget.TextInputWhiteWidget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.StorageHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenStep2Activity extends BaseActivity {
    //    跳转进来要传递的参数
    public static String TAG = "AuthenStep2";
    /**
     * When the launching intent carries this extra, onCreate downloads that photo and shows it,
     * and EXTRA_NUM prefills the number field.
     */
    public static String EXTRA_PHOTO_PATH = "photoPath";
    public static String EXTRA_NUM = "num";

    @BindView(R.id.personCardCw)
    CertificationWidget personCardCw;
    @BindView(R.id.passportCw)
    CertificationWidget passportCw;
    @BindView(R.id.passportCw2)
    CertificationWidget passportCw2;
    @BindView(R.id.frontIv)
    ImageView frontIv;
    @BindView(R.id.front_forn_iv)
    ImageView front_forn_iv;
    @BindView(R.id.igv_upload_icon)
    View igv_upload_icon;
    @BindView(R.id.nextTv)
    TextView nextTv;
    @BindView(R.id.noTtw)
    TextInputWhiteWidget noTtw;
    @BindView(R.id.tagStepTv)
    TextView tagStepTv;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.txt_desc)
    TextView txt_desc;

    /**
     * Holds the photo currently shown, whatever the type. It is null or empty until a photo is
     * picked or downloaded, and both the readiness check and saveAuthenInfo read it.
     */
    String frontImagePath;//正面照路径，用于上传
    /**
     * These caches bring the number and photo back when the user switches type. Values entered
     * while cardType is "13" go to idCardNo and idCardImagePath, and values entered under "12" go
     * to passportNo and passportImagePath.
     */
    String idCardImagePath;//身份证正面照，回显使用
    String passportImagePath;//护照，回显使用
    String idCardNo;//身份证证件号
    String passportNo;//护照证件号

    /**
     * Set in onCreate and cleared in onDestroy, so other code sees null once this screen is
     * destroyed.
     */
    public static AuthenStep2Activity instance;//记录单例

    /**
     * Only assigned when the intent carries a photo path. The download callback later copies it
     * into frontImagePath.
     */
    private String downloadPath;

    /**
     * onCreate reads this extra with equals whenever EXTRA_PHOTO_PATH is present, so callers must
     * pass both extras together.
     */
    public static String EXTRA_CARD_TYPE = "cardType";
    //        证件类型（"12" 身份证，"13" 护照）
    public String cardType;

    /**
     * Loaded in onCreate from UserPrefs. It carries the surname, name, sex, birthday and country
     * used by submitAuthen, and saveAuthenInfo writes the card fields back into it before
     * persisting.
     */
    AuthenticationLocalBean authenBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_authen_step2);
        ButterKnife.bind(this);
        // Registers the screen in the shared activity list and starts the timer that the submit
        // branch reads through getElapsedTime(TAG).
        ActivityStacks.activities.add(this);
        AnalyticsUtils.startTimer(TAG);
        // Both format arguments are "2", so the label reads as step 2 of 2.
        tagStepTv.setText(getString(R.string.tag_step2, "2", "2"));
        personCardCw.setSelected(true);
        passportCw.setSelected(false);
        // The screen starts on the ID card type ("12"). setupCountryView may later switch it to
        // the passport type.
        switchCardType(true);
        txt_desc.setText(context.getResources().getString(R.string.authen_good_light) + ","
                + context.getResources().getString(R.string.azida_authen_need_photo));
        authenBean = UserPrefs.getAuthenticationLocal();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold text marks a non-empty field. The text is also cached under the current
                // type so switching away and back can restore it.
                TextPaint textPaint = noTtw.getPureEdt().getPaint();

                if (ValidateUtils.isNotEmpty(noTtw.getString())) {
                    textPaint.setFakeBoldText(true);
                    switch (cardType) {
                        case "13":
                            idCardNo = noTtw.getString();
                            break;
                        case "12":
                            passportNo = noTtw.getString();
                            break;
                    }
                } else {
                    textPaint.setFakeBoldText(false);
                }
                // Every edit rechecks readiness, which needs both a non-empty number and a photo
                // path.
                updateNextButton(syncDeviceIfWhitelisted());
            }
        };

        noTtw.getPureEdt().addTextChangedListener(textWatcher);
        updateNextButton(false);
        getContentRoot();
        // Prefill path: the type extra picks the type, EXTRA_NUM fills the field, and setText
        // fires the watcher above, which stores the same value again into the cache for that type.
        if (this.getIntent().hasExtra(EXTRA_PHOTO_PATH)) {
            String photoPath = this.getIntent().getStringExtra(EXTRA_PHOTO_PATH);
            if (this.getIntent().getStringExtra(EXTRA_CARD_TYPE).equals("13")) {
                switchCardType(false);
                idCardNo = this.getIntent().getStringExtra(EXTRA_NUM);
                noTtw.getPureEdt().setText(idCardNo);
                // Moves the cursor to the end of the prefilled number.
                noTtw.getPureEdt().setSelection(noTtw.getString().length());
            } else {
                switchCardType(true);
                passportNo = this.getIntent().getStringExtra(EXTRA_NUM);
                noTtw.getPureEdt().setText(passportNo);
                noTtw.getPureEdt().setSelection(noTtw.getString().length());
            }
            // Downloads go to an "upload" folder under the app's external files directory. The
            // delete result is ignored, and each file gets a fresh millisecond-timestamp name
            // ending in ".jpg".
            String path = StorageHelper.getExternalFilesDir(context).getPath() + "/upload/";
            File file = new File(path);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            String fileName = System.currentTimeMillis() + ".jpg";
            downloadPath = path + fileName;
            // The remote photo URL goes into both the request headers and the JSON body of the
            // file-service download call.
            Map<String, Object> extras1 = new HashMap<>();
            extras1.put("url", photoPath);
            a_2.<File>a(ApiManager.INSTANCE.resolveFileUrl("file-service/file/download.do"))
                    .a(this)
                    .a(ApiManager.INSTANCE.buildHeaders(extras1))
                    .b(JsonUtils.toJson(extras1))
                    .a(new c_2(path, fileName) {
                        @Override
                        public void a(d_2<File> response) {
                            // This override only logs the response under the "onError" tag and
                            // leaves the photo fields unchanged.
                            super.a(response);
                            LogUtils.logTagged("onError", response.c().toString());
                        }

                        @Override
                        public void b(d_2<File> response) {
                            //获取远程相册照片路径
                            frontImagePath = downloadPath;
                            if (getIntent().getStringExtra(EXTRA_CARD_TYPE).equals("13")) {
                                idCardImagePath = frontImagePath;
                            } else {
                                passportImagePath = frontImagePath;
                            }
                            updateNextButton(syncDeviceIfWhitelisted());
                            ImageLoader.INSTANCE.loadImage(frontIv, frontImagePath);
                            // Hides the upload placeholder icons once a photo is shown.
                            igv_upload_icon.setVisibility(View.GONE);
                            front_forn_iv.setVisibility(View.GONE);
                        }
                    });
        }
        // Runs last, so outside "KH" it overrides any ID-card type chosen from the intent and
        // forces the passport type.
        setupCountryView();
    }

    /**
     * Outside "KH", only the single passportCw2 option is shown and the type is forced to passport
     * ("13"). Inside "KH", the two-option view stays as set in onCreate.
     */
    private void setupCountryView() {
        if (!"KH".equals(authenBean.getCountryCode())) {
            passportCw2.setVisibility(View.VISIBLE);
            passportCw2.setSelected(true);
            passportCw.setVisibility(View.GONE);
            personCardCw.setVisibility(View.GONE);
            switchCardType(false);
        }
    }

    /**
     * 点击回退按钮时调用
     */
    @Override
    public void onBackPressed() {
        // super runs first, then an analytics event records the type label and whether the number
        // and the photo were filled, joined with hyphens.
        super.onBackPressed();
        String str = "";
        switch (cardType) {
            case "12":
                str = "身份证";
                break;
            case "13":
                str = "护照";
                break;
        }
        if (TextUtils.isEmpty(noTtw.getString())) {
            str = str + "-证件号未填";
        } else {
            str = str + "-证件号已填";
        }
        if (TextUtils.isEmpty(frontImagePath)) {
            str = str + "-证件照未填";
        } else {
            str = str + "-证件照已填";
        }
        AnalyticsUtils.onEvent(context, "实名认证_上传证件_退出", str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 225 matches the one passed to MediaUploader.pickMedia in the frontIv click.
        // Only the first selected item's compressed path is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 225:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    frontImagePath = selectList.get(0).getCompressPath();

                    ImageLoader.INSTANCE.loadImage(frontIv, frontImagePath);

                    // Caches the photo under the current type with the same mapping as the number
                    // watcher: "13" goes to idCardImagePath and anything else to
                    // passportImagePath.
                    if (cardType.equals("13")) {
                        idCardImagePath = frontImagePath;
                    } else {
                        passportImagePath = frontImagePath;
                    }

                    updateNextButton(syncDeviceIfWhitelisted());
                    igv_upload_icon.setVisibility(View.GONE);
                    front_forn_iv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The view binding class routes clicks on these five views here through debouncing listeners.
     */
    @OnClick({R.id.personCardCw, R.id.passportCw, R.id.frontIv, R.id.nextTv, R.id.igv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.igv_back:
                KeyboardUtils.hideKeyboardInActivity(this);
                finish();
                break;
            case R.id.personCardCw:
                // Switching to "12" restores the number and photo cached for that type, or clears
                // the field and shows the placeholder portrait when nothing is cached. Clicking
                // the already selected type does nothing.
                if (!cardType.equals("12")) {
                    switchCardType(true);
                    if (!TextUtils.isEmpty(passportNo)) {
                        noTtw.getPureEdt().setText(passportNo);
                    } else {
                        noTtw.getPureEdt().setText("");
                    }
                    if (!TextUtils.isEmpty(passportImagePath)) {
                        frontImagePath = passportImagePath;
                        ImageLoader.INSTANCE.loadImage(frontIv, frontImagePath);
                        igv_upload_icon.setVisibility(View.GONE);
                        front_forn_iv.setVisibility(View.GONE);
                    } else {
                        // With no cached photo, frontImagePath is nulled so readiness fails until
                        // a new photo is picked.
                        frontImagePath = null;
                        frontIv.setImageResource(R.mipmap.front_portrait);
                        igv_upload_icon.setVisibility(View.VISIBLE);
                        front_forn_iv.setVisibility(View.VISIBLE);
                    }
                    updateNextButton(syncDeviceIfWhitelisted());
                }
                break;
            case R.id.passportCw:
                // Mirror of the personCardCw branch for type "13", using idCardNo and
                // idCardImagePath.
                if (!cardType.equals("13")) {
                    switchCardType(false);
                    if (!TextUtils.isEmpty(idCardNo)) {
                        noTtw.getPureEdt().setText(idCardNo);
                    } else {
                        noTtw.getPureEdt().setText("");
                    }
                    if (!TextUtils.isEmpty(idCardImagePath)) {
                        frontImagePath = idCardImagePath;
                        ImageLoader.INSTANCE.loadImage(frontIv, frontImagePath);
                        igv_upload_icon.setVisibility(View.GONE);
                        front_forn_iv.setVisibility(View.GONE);
                    } else {
                        frontImagePath = null;
                        frontIv.setImageResource(R.mipmap.front_portrait);
                        igv_upload_icon.setVisibility(View.VISIBLE);
                        front_forn_iv.setVisibility(View.VISIBLE);
                    }
                    updateNextButton(syncDeviceIfWhitelisted());
                }
                break;
            case R.id.frontIv:
                MediaUploader.pickMedia(this, 225, 4);
                break;
            case R.id.nextTv:
                // While not ready, an empty number stops here with a type-specific hint and a
                // failure event.
                if(!syncDeviceIfWhitelisted()){
                    if (TextUtils.isEmpty(noTtw.getString())) {
                        switch (cardType) {
                            case "12":
                                SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.input_id_card_tip), 33);
                                AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.input_id_card_tip));
                                break;
                            case "13":
                                SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.input_passport_tip), 33);
                                AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.input_passport_tip));
                                break;
                        }
                        return;
                    }
                }
                // Format checks run even when the form is ready. Type "13" must pass
                // isAlphanumeric. Type "12" must pass isInteger and be exactly 9 long, so
                // "12345678" has length 8 and is rejected with hint_id_card_tag.
                switch (cardType) {
                    case "13":
                        if (!ValidateUtils.isAlphanumeric(noTtw.getString())) {
                            SnackbarUtils.showSnack(nextTv, getString(R.string.hint_passport_tip));
                            AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.hint_passport_tip));
                            return;
                        }
                        break;
                    case "12":
                        // An ID card number must be all digits and exactly 9 long. This matches
                        // the 9-character limit and numeric input set in switchCardType.
                        if (!ValidateUtils.isInteger(noTtw.getString()) || noTtw.getString().length() != 9) {
                            SnackbarUtils.showSnack(nextTv, getString(R.string.hint_id_card_tag));
                            AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.hint_id_card_tag));
                            return;
                        }
                        break;
                }

                // If the form is still not ready here, the method returns, with a photo hint when
                // frontImagePath is empty. Only a ready form reaches the save-and-upload branch.
                if(!syncDeviceIfWhitelisted()){
                    if (TextUtils.isEmpty(frontImagePath)) {
                        switch (cardType) {
                            case "12":
                                SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_front_portrait_hint_tag), 33);
                                AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.auth_front_portrait_hint_tag));
                                break;
                            case "13":
                                SnackbarUtils.showSnackWithStyle(nextTv, getString(R.string.auth_passport_hint_tag), 33);
                                AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", getString(R.string.auth_passport_hint_tag));
                                break;
                        }
                    }
                    return;
                }else {
                    AnalyticsUtils.onEvent(context, "实名认证_上传证件_时长", AnalyticsUtils.getElapsedTime(TAG));
                    // Order matters: saveAuthenInfo puts the photo into authenBean, and
                    // uploadCardImage reads it from there.
                    saveAuthenInfo();
                    uploadCardImage();
                }
                break;
        }
    }

    /**
     * 保存认证信息
     */
    private void saveAuthenInfo() {
        // Copies the current type and number into the stored bean. The front image is replaced
        // only when a path exists, and the bean is then persisted through UserPrefs.
        authenBean.setCartType(cardType);
        authenBean.setCardNo(noTtw.getString());
        if (!TextUtils.isEmpty(frontImagePath)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(frontImagePath);
            authenBean.setFrontImg(localMedia);
        }
        UserPrefs.saveAuthenticationLocal(authenBean);
    }

    /**
     * 上传证件正面照
     */
    private void uploadCardImage() {
        // Uploads the single front image taken from authenBean, so saveAuthenInfo must have set
        // it. On success the first returned URL is passed on to submitAuthen.
        List<LocalMedia> selectList = new ArrayList<>();
        selectList.add(authenBean.getFrontImg());
        showDefaultLoading();
        MediaUploader.uploadMedia(selectList, new MediaUploader.BatchUploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                findPreviousActivity();
                submitAuthen(urls.get(0));
            }

            @Override
            public void onFailure(String message) {
                // On upload failure the message is shown in a one-button dialog, and nothing is
                // submitted.
                findPreviousActivity();
                DialogHelper.showTitledDialog(context,
                        message, "", getString(R.string.i_know), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                            }
                        });
            }

        });
    }

    // 已填写证件号且已选择证件照
    boolean syncDeviceIfWhitelisted() {
        // Ready means a non-empty number and a non-empty photo path. Switching type, picking a
        // photo and each edit all recheck it.
        return ValidateUtils.isNotEmpty(noTtw.getString()) && !TextUtils.isEmpty(frontImagePath);
    }

    /**
     * 提交实名认证
     */
    private void submitAuthen(String frontImagePath) {
        showDefaultLoading();
        // extras is a map held outside this method, so it is cleared first to stop keys from
        // earlier requests leaking into this one.
        extras.clear();
        extras.put("surname", authenBean.getFamily());
        extras.put("name", authenBean.getName());
        extras.put("sex", authenBean.getSex());
        extras.put("birthday", authenBean.getBirthday());
        extras.put("cardType", authenBean.getCartType());
        extras.put("cardNum", authenBean.getCardNo());
        // The parameter hides the field. Here it is the uploaded URL returned by MediaUploader,
        // not the local file path.
        extras.put("idCardFrontUrl", frontImagePath);
        extras.put("proNum","1029933676802080768");
        extras.put("country", authenBean.getCountryCode());
        ApiManager.INSTANCE.sendPost("cert/submitRealNameInfo.do", extras,
                new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {

                    @Override
                    public void handleData(ApiSucResult<Object> result) {
                        // On success the code records an event, posts UpdateUserInfoEvent so
                        // subscribers refresh user data, and opens the result screen in
                        // "authenMode".
                        findPreviousActivity();
                        AnalyticsUtils.onEvent(context, "实名认证_上传证件_成功");
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        AuthenResultActivity.start(context, "authenMode");
                    }

                    @Override
                    public void handleError(String error, String msg) {
                        // On error the server message is logged as a failure event and shown in a
                        // one-button dialog, and the user stays on this screen.
                        super.handleError(error, msg);
                        findPreviousActivity();
                        AnalyticsUtils.onEvent(context, "实名认证_信息填写_失败", msg);
                        DialogHelper.showTitledDialog(context,
                                msg, "", getString(R.string.i_know), new DialogHelper.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        super.onConfirmClick();
                                    }
                                });
                    }
                });
    }

    /**
     * The flag maps to "12" (ID card) when true and "13" (passport) when false. It also sets the
     * matching input type, hint and length limit: 9 digits for "12" and up to 32 characters for "13".
     */
    void switchCardType(boolean isIdCard) {
        if (isIdCard) {
            cardType = "12";
            txt_type.setText(R.string.azida_authen_type_idcard);
            noTtw.getPureEdt().setInputType(InputType.TYPE_CLASS_NUMBER);
            noTtw.getPureEdt().setHint(getResources().getString(R.string.input_id_card_tip));
            noTtw.getPureEdt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        } else {
            txt_type.setText(R.string.azida_authen_type_passport);
            cardType = "13";
            noTtw.getPureEdt().setInputType(InputType.TYPE_CLASS_TEXT);
            noTtw.getPureEdt().setHint(getResources().getString(R.string.input_passport_tip));
            noTtw.getPureEdt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
        // With isIdCard true, personCardCw is marked selected and passportCw is not.
        personCardCw.setSelected(isIdCard);
        passportCw.setSelected(!isIdCard);
    }

    void updateNextButton(boolean enable) {
    }

}
