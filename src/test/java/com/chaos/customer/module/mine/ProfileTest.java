/*
 * Robolectric tests for the profile screen and the real-name verification screens, run against the
 * mock server that setUp configures with a file head on its own path. Each test registers gateway
 * answers with rule and upload answers with fileRule. It opens screens from host through
 * RouterActivity or builds them directly, and follows each started screen with follow. Photos come
 * either from pickPhoto, which writes a small PNG, answers the album for the picker and hands the
 * picker's result back, or from the masked camera reached through openMaskCamera. Asserts read
 * request bodies through sentTo and the raw received text through MineJobs.sent, and the
 * pickerOfCamera field carries the camera's picker from openMaskCamera to the test that uses it.
 */
package com.chaos.customer.module.mine;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.scrollTo;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.UserPath.texts;
import static com.chaos.customer.module.mine.MineJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.ui.AuthenResultActivity;
import com.chaos.customer.module.login.ui.NationSelectActivity;
import com.chaos.customer.module.mine.ui.AuthenStep1Activity;
import com.chaos.customer.module.mine.ui.AuthenStep3Activity;
import com.chaos.customer.module.mine.ui.AuthenStep3BackActivity;
import com.chaos.customer.module.mine.ui.AuthenStep4Activity;
import com.chaos.customer.module.mine.ui.ConfirmPictureActivity;
import com.chaos.customer.module.mine.ui.MaskCameraActivity;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.widget.TextInputWhiteWidget;
import com.fenmemex.app.android.camera.CameraPreview;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The profile (nickname, avatar upload), the real-name steps (gender and birthday pickers, card
 * photos from the album or the masked camera, uploads and submission), the verification result and
 * the verified-identity page against the app's mock server (gateway and file heads).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Data object of a stored login, saved in setUp so every screen here sees a logged-in user
     * whose loginName is 85500000001.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";
    /**
     * A complete success body with null data, used as it is; unlike the login tests' OK, it is not
     * a format string.
     */
    private static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":null}";
    /**
     * Plain activity that the RouterActivity.open calls start from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Gets the MineJobs mock environment, sets its H5 head and file head, then applies it;
        // /file_web/, the path of the file head, is the prefix fileRule puts on its paths.
        ServerEnvironmentBean mock = MineJobs.mockServer();
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("http://127.0.0.2:8088/file_web/");
        MineJobs.mockEnvironment(mock);
        // Saving LOGIN before any screen opens lets the profile and verification screens load as a
        // signed-in user.
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void fileRule(String path, String json) {
        // Adds an enabled POST rule on /file_web/ plus path, answering with json as text/json;
        // gateway endpoints go through rule instead.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/file_web/" + path)
                .setBody("text/json", json).setEnabled(true));
    }

    /**
     * Picks a photo through the picker the app opened for requestCode: the album's answer is a
     * small PNG file, the picker's result goes back to the screen.
     */
    private static void pickPhoto(Activity screen, int requestCode) throws Exception {
        // The screen must have opened the picker with this request code: 188 for the avatar and
        // 225 for identity photos in the tests below.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Intent toPicker = started.intent;
        // Once built, the picker has itself started the album for a result, which is read below.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker).setup().get();
        // A 40 by 30 PNG written to a temp file is the photo the album returns.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The album's answer goes to the picker as RESULT_OK with the file's Uri as data, and the
        // picker must then finish.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        // The picker's result code and data are handed to the screen by hand, against the intent
        // that opened the picker.
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Answer to token/create.do, giving the upload token T1.
     */
    private static final String TOKEN = "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"token\":\"T1\"}}";
    /**
     * Success with null data, used as the answer to submitRealNameInfo.
     */
    private static final String DONE = "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":null}";

    private static String stored(String url) {
        // Success body whose data is the stored file's URL, in the shape the upload endpoint
        // answers with.
        return "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":\"" + url + "\"}";
    }

    /**
     * Real-name step 1 filled in (Cambodian by default), then its "next" opens step 2.
     */
    private Activity toStep2() throws Exception {
        // Step 1 loads cert info and audit info when it opens; both answer with null data here.
        rule("cert/get.do", OK);
        rule("usercenter/audit/info.do", OK);
        Activity step1 = Robolectric.buildActivity(AuthenStep1Activity.class).setup().get();
        // idle(600) lets those loads finish before the fields are filled.
        idle(600);
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1LastNameEdt)).getPureEdt().setText("Sok");
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1FirstNameEdt)).getPureEdt().setText("Dara");
        // The gender chooser opens a dialog, and its male row is clicked.
        click(step1.findViewById(R.id.autStep1GenderTv));
        idle(400);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step1.getString(R.string.gender_male)));
        click(step1.findViewById(R.id.autStep1BirthdayTv));
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the date is 12 May 1990.
        dates.updateDate(1990, 4, 12);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // Next on a filled step 1 starts step 2, which follow builds and returns.
        click(step1.findViewById(R.id.infoNextTv));
        return follow(step1);
    }

    /**
     * The choice of the photo dialog MediaUploader opens: the album or the camera.
     */
    private static void choose(Activity screen, int label) {
        // Finds the row in the latest dialog whose text is the string label and clicks it.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(label)));
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife's click guard opens again on the next main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the request to path has gone out and been answered (at most
     * millis).
     */
    private void idleUntilSent(String path, long millis) throws Exception {
        // Checks every 100 ms of looper time; a millis of 4000 allows up to 40 checks.
        for (long t = 0; t < millis && sentTo(path) == null; t += 100) {
            idle(100);
        }
        // A further 500 ms after the request is seen, for its answer to be handled; it also runs
        // when the request never went out.
        idle(500);
    }

    private static String field(Activity activity, int id) {
        // Text of a TextInputWhiteWidget as the screen shows it.
        return ((TextInputWhiteWidget) activity.findViewById(id)).getString();
    }

    @Test
    public void nicknameIsEditedFromTheProfile() throws Exception {
        rule("userinfo/info/update.do", OK);
        // The account link opens from host; the router, then the profile it starts, are each
        // followed.
        RouterActivity.open(host, "vipay://myAccount");
        Activity router = follow(host);
        Activity profile = follow(router);
        idle(1500);
        click(profile.findViewById(R.id.nickTv));
        // The nickname editor is opened for a result, so its intent is taken from the for-result
        // list.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity nickname = Robolectric.buildActivity(com.chaos.customer.module.mine.ui.EditNicknameActivity.class, edit).setup().get();
        ((EditText) nickname.findViewById(R.id.inputEdt)).setText("Dara");
        // The submit control lives inside a ReactiveButton.
        click(((com.chaos.customer.widget.ReactiveButton) nickname.findViewById(R.id.reactive)).getSubmitTv());
        idle(1500);
        String request = sentTo("userinfo/info/update.do");
        // The update body carries the new nickName.
        assertTrue(request, request.contains("\"nickName\":\"Dara\""));
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        // The editor's OK result is handed back to the profile, which then shows Dara.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("Dara", ((TextView) profile.findViewById(R.id.nickTv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void genderAndBirthdayArePickedAndStored() throws Exception {
        // A user with nothing stored yet.
        rule("cert/get.do", "{\"rspCd\":\"G1052\",\"rspInf\":\"no record\",\"data\":null}");
        rule("usercenter/audit/info.do", OK);
        // The certification link reaches step 1 through the router, followed twice from host.
        RouterActivity.open(host, "vipay://certification");
        Activity step1 = follow(follow(host));
        assertEquals(AuthenStep1Activity.class, step1.getClass());
        idle(1000);
        // Each field is labelled with what it asks for.
        int[] fields = {R.id.autStep1LastNameEdt, R.id.autStep1FirstNameEdt, R.id.autStep1GenderTv, R.id.autStep1BirthdayTv, R.id.autStep1NationTv};
        // labels[i] is the hint expected on fields[i], so both arrays must stay in the same order.
        int[] labels = {R.string.name_last, R.string.name_first, R.string.gender, R.string.birthday, R.string.tag_nation};
        for (int i = 0; i < fields.length; i++) {
            com.google.android.material.textfield.TextInputLayout label = ((TextInputWhiteWidget) step1.findViewById(fields[i])).getPureTextLayout();
            assertTrue(label.isHintEnabled());
            assertEquals(step1.getString(labels[i]), String.valueOf(label.getHint()));
        }
        // Each name field is tapped before typing, as a user would focus it.
        tap(((TextInputWhiteWidget) step1.findViewById(R.id.autStep1LastNameEdt)).getPureEdt());
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1LastNameEdt)).getPureEdt().setText("Sok");
        tap(((TextInputWhiteWidget) step1.findViewById(R.id.autStep1FirstNameEdt)).getPureEdt());
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1FirstNameEdt)).getPureEdt().setText("Dara");
        // a finger on each chooser opens its picker, not the keyboard
        scrollTo(step1.findViewById(R.id.autStep1GenderTv));
        tap(step1.findViewById(R.id.autStep1GenderTv));
        idle(400);
        Dialog genders = ShadowDialog.getLatestDialog();
        click(findText(genders.getWindow().getDecorView(), step1.getString(R.string.gender_male)));
        // The chosen gender is written into the gender field.
        assertEquals(step1.getString(R.string.gender_male), field(step1, R.id.autStep1GenderTv));
        scrollTo(step1.findViewById(R.id.autStep1BirthdayTv));
        tap(step1.findViewById(R.id.autStep1BirthdayTv));
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dates.updateDate(1990, 4, 12);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // Shown as day/month/year, while the next step stores it as 1990-05-12.
        assertEquals("12/05/1990", field(step1, R.id.autStep1BirthdayTv));
        scrollTo(step1.findViewById(R.id.autStep1NationTv));
        tap(step1.findViewById(R.id.autStep1NationTv));
        // The nation field opens NationSelectActivity for a result, and that result is never
        // answered.
        assertEquals(NationSelectActivity.class.getName(), shadowOf(step1).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(step1.findViewById(R.id.infoNextTv));
        // Step 2 is checked by simple name, as its class is not imported here.
        assertEquals("AuthenStep2Activity", follow(step1).getClass().getSimpleName());
        // The male choice is stored as "14", the code the loaded info maps to male.
        assertEquals("14", UserPrefs.getAuthenticationLocal().getSex());
        // The birthday is stored as year-month-day.
        assertEquals("1990-05-12", UserPrefs.getAuthenticationLocal().getBirthday());
    }

    @Test
    public void aNameWithDigitsIsRefused() throws Exception {
        rule("cert/get.do", OK);
        rule("usercenter/audit/info.do", OK);
        Activity step1 = Robolectric.buildActivity(AuthenStep1Activity.class).setup().get();
        idle(1000);
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1LastNameEdt)).getPureEdt().setText("Sok");
        ((TextInputWhiteWidget) step1.findViewById(R.id.autStep1FirstNameEdt)).getPureEdt().setText("Dara2");
        // Dara2 contains a digit, and next starts no screen.
        click(step1.findViewById(R.id.infoNextTv));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void verifiedIdentityShowsMaskedPassport() throws Exception {
        // Level 200 from levelInfo plus full cert data: names, sex 14, birthday, country KH, card
        // type 13 and number N1234567.
        rule("userinfo/levelInfo/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"accountLevel\":200}}");
        rule("cert/get.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"accountLevel\":200,\"surname\":\"SOK\",\"name\":\"DARA\",\"sex\":\"14\",\"birthday\":\"1990-05-12\",\"country\":\"KH\",\"cardType\":\"13\",\"cardNum\":\"N1234567\"}}");
        Activity page = Robolectric.buildActivity(com.chaos.customer.module.mine.ui.AuthenticationPageActivity.class).setup().get();
        // idle(2000) lets both loads finish before the list is read.
        idle(2000);
        View list = page.findViewById(0x7f09025b);
        // Measured 1080 wide and at most 4000 tall, then laid out, so the list binds its rows and
        // texts can gather their text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("SOK") && shown.contains(page.getString(R.string.male)));
        // 13 is the passport everywhere the code reads the card type.
        assertTrue(shown, shown.contains(page.getString(R.string.id_type_passport)));
        // N1234567 is masked to N******7, keeping the first and last characters, and the
        // birthday's year does not appear.
        assertTrue(shown, shown.contains("N******7") && !shown.contains("1990"));
    }

    @Test
    public void aFailedCertLoadShowsTheNetworkError() throws Exception {
        rule("userinfo/levelInfo/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"accountLevel\":200}}");
        // cert/get refuses with E0001; only the appearance of some dialog is asserted.
        rule("cert/get.do", "{\"rspCd\":\"E0001\",\"rspInf\":\"busy\",\"data\":null}");
        Activity page = Robolectric.buildActivity(com.chaos.customer.module.mine.ui.AuthenticationPageActivity.class).setup().get();
        idle(2000);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        // The upload needs a token first; the file endpoint then answers with the stored URL.
        rule("token/create.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"token\":\"T1\"}}");
        fileRule("file-service/file/upload.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":\"http://127.0.0.2:8088/files/a1.jpg\"}");
        rule("userinfo/info/update.do", OK);
        RouterActivity.open(host, "vipay://myAccount");
        Activity profile = follow(follow(host));
        idle(1000);
        click(profile.findViewById(R.id.avatarIv));
        // The avatar tap opens the photo dialog, and the album choice leads to the picker with
        // request code 188.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.fromAlbum_UpLoad)));
        pickPhoto(profile, 188);
        // The save menu is visible once a photo is picked.
        View save = profile.findViewById(R.id.titleMenuTv);
        assertEquals(View.VISIBLE, save.getVisibility());
        click(save);
        // Saving runs token, upload, then info update; the wait ends once the update has gone out.
        idleUntilSent("userinfo/info/update.do", 4000);
        assertNotNull(sentTo("file_web/file-service/file/upload.do"));
        // What the mock server read: the token and the photo as parts of one multipart form.
        String received = MineJobs.sent.toString();
        // The form has an accessToken part carrying T1.
        assertTrue(received, received.contains("name=\"accessToken\"") && received.contains("T1"));
        // The file part goes up under a filename ending in .jpg.
        assertTrue(received, received.contains("name=\"file\"; filename=\"") && received.contains(".jpg\""));
        String update = sentTo("userinfo/info/update.do");
        // The update sets headUrl to the URL the upload returned, and the profile then finishes.
        assertTrue(update, update.contains("\"headUrl\":\"http://127.0.0.2:8088/files/a1.jpg\""));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aRefusedAvatarUploadSavesNothing() throws Exception {
        rule("token/create.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"token\":\"T1\"}}");
        // The upload refuses with F0001, so the flow stops before any info update.
        fileRule("file-service/file/upload.do", "{\"rspCd\":\"F0001\",\"rspInf\":\"too big\",\"rspType\":0,\"data\":null}");
        RouterActivity.open(host, "vipay://myAccount");
        Activity profile = follow(follow(host));
        idle(1000);
        click(profile.findViewById(R.id.avatarIv));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.fromAlbum_UpLoad)));
        pickPhoto(profile, 188);
        click(profile.findViewById(R.id.titleMenuTv));
        idle(2500);
        assertNotNull(sentTo("file_web/file-service/file/upload.do"));
        assertNull(sentTo("userinfo/info/update.do"));
        // The edit_photo_failed text shows in the latest dialog and the profile stays open.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.edit_photo_failed)));
        assertTrue(!profile.isFinishing());
    }
    @Test
    public void identityCardPhotoIsUploadedAndSubmitted() throws Exception {
        // Token, upload and submit are all answered, and the upload returns c1.jpg.
        rule("token/create.do", TOKEN);
        fileRule("file-service/file/upload.do", stored("http://127.0.0.2:8088/files/c1.jpg"));
        rule("cert/submitRealNameInfo.do", DONE);
        Activity step2 = toStep2();
        // Cambodians start on the ID card ("12"), labelled and hinted as such.
        assertEquals(step2.getString(R.string.azida_authen_type_idcard), ((TextView) step2.findViewById(R.id.txt_type)).getText().toString());
        ((TextInputWhiteWidget) step2.findViewById(R.id.noTtw)).getPureEdt().setText("123456789");
        // Nine digits go into the ID card number, and the front photo comes from the album through
        // request code 225.
        photoFromAlbum(step2, R.id.frontIv);
        click(step2.findViewById(R.id.nextTv));
        // Next uploads and then submits; the wait ends once the submit has gone out.
        idleUntilSent("cert/submitRealNameInfo.do", 5000);
        // The upload form carries a group part.
        assertTrue(MineJobs.sent.toString().contains("name=\"group\""));
        // The submit has card type 12, the number, the uploaded front URL and the surname from
        // step 1.
        String submit = sentTo("cert/submitRealNameInfo.do");
        assertTrue(submit, submit.contains("\"cardType\":\"12\"") && submit.contains("\"cardNum\":\"123456789\"")
                && submit.contains("\"idCardFrontUrl\":\"http://127.0.0.2:8088/files/c1.jpg\"") && submit.contains("\"surname\":\""));
        Activity result = follow(step2);
        assertEquals(AuthenResultActivity.class, result.getClass());
        // The result screen opens in review and step 2 finishes.
        assertEquals(result.getString(R.string.in_review), ((TextView) result.findViewById(R.id.status_tv)).getText().toString());
        assertTrue(step2.isFinishing());
    }

    @Test
    public void anIdCardNumberOfWrongLengthIsRefusedWithTheIdCardHint() throws Exception {
        rule("token/create.do", TOKEN);
        Activity step2 = toStep2();
        ((TextInputWhiteWidget) step2.findViewById(R.id.noTtw)).getPureEdt().setText("12345");
        // Five digits is the wrong length for an ID card: the ID-card hint appears and not even a
        // token is requested.
        click(step2.findViewById(R.id.nextTv));
        idle(300);
        assertNotNull(findText(step2.getWindow().getDecorView(), step2.getString(R.string.hint_id_card_tag)));
        assertNull(sentTo("token/create.do"));
    }

    // A photo for the identity screens: the photo view, the album choice, the picker's answer.
    private static void photoFromAlbum(Activity screen, int viewId) throws Exception {
        // Clicks the photo view, chooses the album and picks through request code 225.
        click(screen.findViewById(viewId));
        choose(screen, R.string.fromAlbum_UpLoad);
        pickPhoto(screen, 225);
    }

    /**
     * What steps 1 and 2 leave for the photo steps: the person, the country and the ID card.
     */
    private static void savedIdentity() {
        // Saves the step 1 and 2 data that step 3 reads: surname, name, sex 14, birthday, country
        // KH, card type 12 and number 123456789.
        AuthenticationLocalBean bean = new AuthenticationLocalBean();
        bean.setFamily("SOK");
        bean.setName("DARA");
        bean.setSex("14");
        bean.setBirthday("1990-05-12");
        bean.setCountryCode("KH");
        bean.setCartType("12");
        bean.setCardNo("123456789");
        UserPrefs.saveAuthenticationLocal(bean);
    }

    @Test
    public void frontBackAndHandHeldPhotosAreUploadedWithThePayPassword() throws Exception {
        // Token, upload and submit are answered; every upload returns the same p.jpg URL, so each
        // photo URL in the submit is that one.
        rule("token/create.do", TOKEN);
        fileRule("file-service/file/upload.do", stored("http://127.0.0.2:8088/files/p.jpg"));
        rule("cert/submitRealNameInfo.do", DONE);
        savedIdentity();
        Activity front = Robolectric.buildActivity(AuthenStep3Activity.class).setup().get();
        // Next is off until the front photo is picked.
        assertTrue(!front.findViewById(R.id.next_tv).isEnabled());
        photoFromAlbum(front, R.id.front_iv);
        click(front.findViewById(R.id.next_tv));
        // The ID card has a back side.
        Activity back = follow(front);
        assertEquals(AuthenStep3BackActivity.class, back.getClass());
        photoFromAlbum(back, R.id.back_pic_iv);
        click(back.findViewById(R.id.next_tv));
        // The hand-held photo step comes after the back.
        Activity hand = follow(back);
        assertEquals(AuthenStep4Activity.class, hand.getClass());
        photoFromAlbum(hand, R.id.hand_hole_iv);
        click(hand.findViewById(R.id.next_tv));
        Activity confirm = follow(hand);
        // The pay password goes in on the confirm screen's digit board; six digits send the submit
        // with no further tap.
        View board = confirm.findViewById(R.id.brown_board);
        for (String digit : new String[]{"1", "3", "5", "7", "9", "2"}) {
            click(findText(board, digit));
        }
        // The submit follows the sixth digit; up to 6000 ms are allowed for the uploads and the
        // submit.
        idleUntilSent("cert/submitRealNameInfo.do", 6000);
        String submit = sentTo("cert/submitRealNameInfo.do");
        assertNotNull(submit);
        // tradePwd must be present, though its value is not checked.
        assertTrue(submit, submit.contains("\"cardHandUrl\":\"http://127.0.0.2:8088/files/p.jpg\"")
                && submit.contains("\"idCardBackUrl\":\"http://127.0.0.2:8088/files/p.jpg\"") && submit.contains("\"tradePwd\":\""));
        assertEquals(AuthenResultActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
    /**
     * The front of the card from the camera: the picker opens the masked camera in mode 4 on a
     * device with a back camera.
     */
    private ActivityController<MaskCameraActivity> openMaskCamera(Intent toPicker) {
        // A back camera at id 0 with orientation 90 is registered with the shadow camera so the
        // camera screen has one to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // The picker built from the screen's intent opens the masked camera for a result.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker).setup().get();
        // Kept so the camera's result can later be passed back through this picker.
        pickerOfCamera = picker;
        Intent toCamera = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The camera must be opened in mode 4.
        assertEquals(4, toCamera.getIntExtra("mode", 0));
        // The controller is returned rather than the activity, so the camera can be paused,
        // stopped and destroyed at the end.
        return Robolectric.buildActivity(MaskCameraActivity.class, toCamera).setup();
    }

    // The picker that opened the camera, for handing the camera's result back through it.
    private Activity pickerOfCamera;

    @Test
    public void cardFrontIsTakenWithTheMaskedCamera() throws Exception {
        savedIdentity();
        Activity front = Robolectric.buildActivity(AuthenStep3Activity.class).setup().get();
        // The front view's photo dialog, then the camera choice.
        click(front.findViewById(R.id.front_iv));
        choose(front, R.string.photographUpload);
        // Intent to the picker; the picker's result goes back to the front screen against it.
        Intent toPicker = shadowOf(front).getNextStartedActivityForResult().intent;
        ActivityController<MaskCameraActivity> controller = openMaskCamera(toPicker);
        MaskCameraActivity camera = controller.get();
        // idle(700) lets the camera screen set up and show its frame tip.
        idle(700);
        assertEquals(camera.getString(R.string.page_id_camera_in_the_frame), ((TextView) camera.findViewById(R.id.tip_tv)).getText().toString());
        click(camera.findViewById(R.id.video_tv));
        // The next preview frame is the shot.
        ((CameraPreview) camera.findViewById(R.id.camera_preview)).processFrame(0, null, 720, 1280, 720, 1280);
        Activity preview = follow(camera);
        // A captured frame opens ConfirmPictureActivity, and confirming finishes the camera with
        // RESULT_OK.
        assertEquals(ConfirmPictureActivity.class, preview.getClass());
        click(preview.findViewById(R.id.confirm_tv));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera wrote the photo to the path in its own intent's output extra, and a non-empty
        // file there shows the write happened.
        String output = camera.getIntent().getStringExtra("output");
        assertTrue(new File(output).length() > 0);
        // Results go camera to picker, then picker to front screen, each handed over by hand.
        shadowOf(pickerOfCamera).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        shadowOf(front).receiveResult(toPicker, shadowOf(pickerOfCamera).getResultCode(), shadowOf(pickerOfCamera).getResultIntent());
        // The camera is taken down only after its result has been used.
        controller.pause().stop().destroy();
        assertTrue(front.findViewById(R.id.next_tv).isEnabled());
        click(front.findViewById(R.id.next_tv));
        // Next saves the front image with that output path as its compress path and opens the back
        // step.
        assertEquals(output, UserPrefs.getAuthenticationLocal().getFrontImg().getCompressPath());
        assertEquals(AuthenStep3BackActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheCameraWithoutAShotLeavesNoPhoto() throws Exception {
        savedIdentity();
        Activity front = Robolectric.buildActivity(AuthenStep3Activity.class).setup().get();
        click(front.findViewById(R.id.front_iv));
        choose(front, R.string.photographUpload);
        Intent toPicker = shadowOf(front).getNextStartedActivityForResult().intent;
        ActivityController<MaskCameraActivity> controller = openMaskCamera(toPicker);
        MaskCameraActivity camera = controller.get();
        idle(700);
        // close_btn finishes the camera without a shot.
        click(camera.findViewById(R.id.close_btn));
        assertTrue(camera.isFinishing());
        // The camera's result passes through the picker to the front screen, as in the shot test.
        shadowOf(pickerOfCamera).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(front).receiveResult(toPicker, shadowOf(pickerOfCamera).getResultCode(), shadowOf(pickerOfCamera).getResultIntent());
        controller.pause().stop().destroy();
        // closed, it asks the camera to focus no more
        java.lang.reflect.Field focus = MaskCameraActivity.class.getDeclaredField("autoFocusHandler");
        focus.setAccessible(true);
        assertTrue(!((android.os.Handler) focus.get(camera)).hasMessages(1));
        // The picker passes RESULT_CANCELED on, and next stays off with no photo.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pickerOfCamera).getResultCode());
        assertTrue(!front.findViewById(R.id.next_tv).isEnabled());
    }
    @Test
    public void aFailedAuditOffersToCertifyAgain() throws Exception {
        // levelInfo answers with auditStatus FAILURE and the remark Photo blurred.
        rule("userinfo/levelInfo/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"accountLevel\":\"100\",\"auditStatus\":\"FAILURE\",\"remark\":\"Photo blurred\"}}");
        // As the "me" tab opens it: no mode, so the audit state is loaded.
        Activity result = Robolectric.buildActivity(AuthenResultActivity.class).setup().get();
        idle(1500);
        // The status shows the failure text, and the info line ends with the server's remark.
        assertEquals(result.getString(R.string.failure_certified), ((TextView) result.findViewById(R.id.status_tv)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.info_tv)).getText().toString().endsWith("Photo blurred"));
        // option_tv restarts certification at step 1 with upgradeFailKey set to true.
        click(result.findViewById(R.id.option_tv));
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(AuthenStep1Activity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra(AuthenStep1Activity.upgradeFailKey, false));
    }
}
