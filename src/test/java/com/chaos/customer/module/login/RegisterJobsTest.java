/*
 * Robolectric tests for Facebook sign-in, binding a phone to it, setting a login password after
 * registration and the older two-step registration. Before each test the mock environment starts
 * and an https handler is installed; after each the environment stops. A Facebook case runs in two
 * halves: signIn taps the button, accepts the permission dialog and returns the FacebookActivity
 * intent, then facebookAnswer builds the parcelled result the entrance screen receives. The app
 * then fetches Graph /me, answered inside the JVM from PROFILE, and posts to the mock server,
 * checked with sent.
 */
package com.chaos.customer.module.login;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.findKey;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.login.LoginJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.ui.FastRegisterStep1Activity;
import com.chaos.customer.module.login.ui.FastRegisterStep2Activity;
import com.chaos.customer.module.login.ui.GenerateLoginPswActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.login.ui.RegisterStep1Activity;
import com.chaos.customer.module.login.ui.RegisterStep2Activity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.widget.SpecialPhoneTextInput;
import com.chaos.customer.widget.TextInputWidget;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import app.keyboard.ui.KeyboardPopupWindow;

/**
 * Facebook sign-in and binding, the login password after registration, and the older two-step
 * registration, run against the app's mock server. Facebook's own answers (the login result and the
 * Graph /me profile) are the test's input: the login result comes back through the activity result
 * as the SDK's FacebookActivity returns it, and the Graph response is served by the URL handler the
 * test sets for https, so no request leaves the JVM. Native graphics give texts their real height,
 * so the rows of a slid form lie where a phone puts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobsTest {
    /**
     * Refusal answer for code validation; its rspInf "Wrong code" is the dialog text the tests
     * wait for.
     */
    private static final String WRONG_CODE = "{\"rspCd\":\"U1040\",\"rspInf\":\"Wrong code\",\"rspType\":0,\"data\":null}";
    /** A new account without a login password. */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\","
            + "\"userNo\":\"1059989435132674048\",\"tradePwdExist\":false,\"loginPwdExist\":false,\"accountLevel\":\"100\","
            + "\"authStatus\":\"13\",\"loginName\":\"85512345678\",\"accountNo\":\"1000009435598508032\"}";
    /**
     * Token string placed in the built AccessToken; tests look for it in the authLogin and bind
     * request bodies.
     */
    private static final String FB_TOKEN = "EAAtesttoken42";
    /**
     * The user id in both the token and PROFILE, sent as "userId" to bindStatus, authLogin and
     * bind.
     */
    private static final String FB_USER = "10157000000000042";
    /**
     * Body served for the Graph /me request; its name field is what bind.do must carry as
     * nickName.
     */
    private static final String PROFILE = "{\"id\":\"" + FB_USER + "\",\"name\":\"Sok Dara\",\"first_name\":\"Dara\","
            + "\"last_name\":\"Sok\",\"email\":\"dara@mail.example\",\"picture\":{\"data\":{\"url\":\"https://img.example/dara.jpg\"}}}";

    @Before
    public void startMockEnvironment() {
        LoginJobs.startMockEnvironment();
        // Called before every test, though only the first call installs the handler.
        answerGraphMe();
    }

    @After
    public void stopMockEnvironment() {
        LoginJobs.stopMockEnvironment();
    }

    // Job 1: Facebook sign-in of a bound account logs in; backing out of Facebook asks nothing.
    @Test
    public void facebookSignInOfABoundAccount() throws Exception {
        // In this test a bindStatus of 11 leads to authLogin and MainActivity; the next test's 10
        // leads to binding instead.
        rule("login/bindStatus.do", String.format(OK, "{\"bindStatus\":\"11\"}"));
        rule("login/authLogin.do", String.format(OK, LOGIN));
        LoginEntranceActivity entrance = Robolectric.buildActivity(LoginEntranceActivity.class).setup().get();

        Intent toFacebook = signIn(entrance);
        // A cancelled result carries no data: the app must neither query bind status nor start a
        // screen.
        shadowOf(entrance).receiveResult(toFacebook, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(sent("login/bindStatus.do", ""));
        assertNull(shadowOf(entrance).getNextStartedActivity());

        toFacebook = signIn(entrance);
        // A second sign-in returns RESULT_OK with the built result; the app then queries bind
        // status, logs in and opens MainActivity.
        shadowOf(entrance).receiveResult(toFacebook, Activity.RESULT_OK, facebookAnswer(toFacebook));
        await(UserPrefs::isLoggedIn);
        assertTrue(sent("login/bindStatus.do", "\"userId\":\"" + FB_USER + "\""));
        assertTrue(sent("login/authLogin.do", "\"accessToken\":\"" + FB_TOKEN + "\""));
        assertTrue(sent("login/authLogin.do", "\"userId\":\"" + FB_USER + "\""));
        assertEquals(MainActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entrance.isFinishing());
    }

    // Job 1: an account not bound yet goes on to bind a phone by SMS; a wrong code is refused.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void facebookSignInBindsAPhone() throws Exception {
        // The code validation starts as a refusal; a later rule turns it to success.
        rule("login/bindStatus.do", String.format(OK, "{\"bindStatus\":\"10\"}"));
        rule("sms/registered/sendSms.do", String.format(OK, "null"));
        rule("sms/regCode/validate.do", WRONG_CODE);
        rule("register/user/bind.do", String.format(OK, LOGIN));
        LoginEntranceActivity entrance = Robolectric.buildActivity(LoginEntranceActivity.class).setup().get();
        Intent toFacebook = signIn(entrance);
        shadowOf(entrance).receiveResult(toFacebook, Activity.RESULT_OK, facebookAnswer(toFacebook));
        await(() -> shadowOf(entrance).peekNextStartedActivity() != null);

        Intent toStep1 = shadowOf(entrance).getNextStartedActivity();
        assertEquals(FastRegisterStep1Activity.class.getName(), toStep1.getComponent().getClassName());
        // The Facebook path opens step 1 with modeScene 161.
        assertEquals(161, toStep1.getIntExtra("modeScene", 0));
        FastRegisterStep1Activity step1 = Robolectric.buildActivity(FastRegisterStep1Activity.class, toStep1).setup().get();
        ((EditText) step1.findViewById(R.id.register_no_etv)).setText("012345678");
        // Number typed and agreement ticked, so the click starts step 2.
        step1.findViewById(R.id.check_ll).performClick();
        submitOf(step1).performClick();
        idle();
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(FastRegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        FastRegisterStep2Activity step2 = Robolectric.buildActivity(FastRegisterStep2Activity.class, toStep2).setup().get();
        // Step 2 sends the code on its own, here through sms/registered/sendSms.do rather than the
        // send.do of plain registration.
        await(() -> sent("sms/registered/sendSms.do", "\"loginName\":\"85512345678\""));
        EditText code = step2.findViewById(R.id.code_edt);
        // the form slides up over the icon while the code has focus
        tap(code);
        settle();
        // The second tap lands on the field at its slid position.
        tap(code);
        code.setText("111111");
        tap(submitOf(step2));
        await(() -> "Wrong code".equals(dialogMessage()));
        // Dismissing the refusal leaves the screen ready for another try; bind.do has not been
        // called.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(sent("register/user/bind.do", ""));

        // Validation now succeeds, so the next submit goes on to bind.do.
        rule("sms/regCode/validate.do", String.format(OK, "{\"serialNumber\":\"SN-61\",\"token\":\"TK-61\"}"));
        code.setText("246810");
        submitOf(step2).performClick();
        await(UserPrefs::isLoggedIn);
        // The bind request joins the Facebook token, user id, profile name and the channel
        // "Facebook".
        assertTrue(sent("register/user/bind.do", "\"accessToken\":\"" + FB_TOKEN + "\""));
        assertTrue(sent("register/user/bind.do", "\"userId\":\"" + FB_USER + "\""));
        assertTrue(sent("register/user/bind.do", "\"nickName\":\"Sok Dara\""));
        assertTrue(sent("register/user/bind.do", "\"channel\":\"Facebook\""));
        Dialog done = ShadowDialog.getLatestDialog();
        // A bind ends with a dialog titled binding_success_title, not the register title.
        assertEquals(step2.getString(R.string.binding_success_title), ((TextView) done.findViewById(R.id.dialog_title)).getText().toString());
    }

    // Job 2: the first start of the main screen after a registration without a login password asks
    // for one; a password of letters only is refused before sending.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loginPasswordAfterRegistration() throws Exception {
        rule("userinfo/login/password/update.do", String.format(OK, "null"));
        // what FastRegisterStep2 leaves behind: the registered login and the first-register flag
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        UserPrefs.saveFirstRegister(true);
        MainActivity.launch(host);
        MainActivity main = start(MainActivity.class);
        // MainActivity may start other screens as well; nextStarted skips to the password screen.
        Intent toPsw = nextStarted(main, GenerateLoginPswActivity.class);
        GenerateLoginPswActivity screen = Robolectric.buildActivity(GenerateLoginPswActivity.class, toPsw).setup().get();
        EditText psw = screen.findViewById(R.id.code_edt);
        View clear = screen.findViewById(R.id.iv_login_clear);
        // The clear icon stays invisible while the field is empty.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // the form slides up over the icon while the password has focus
        tap(psw);
        settle();
        KeyboardPopupWindow keyboard = field(screen, "keyboardPopup");
        // One character, then the clear icon empties the field.
        typeOn(keyboard, "x");
        tap(clear);
        assertEquals("", psw.getText().toString());
        typeOn(keyboard, "abc");
        // "abc" is letters only: a snack with the format error appears on the screen and nothing
        // is sent.
        tap(screen.findViewById(R.id.tv_register));
        assertTrue(shows(screen, screen.getString(R.string.string_login_format_wrong)));
        assertFalse(sent("userinfo/login/password/update.do", ""));

        tap(psw);
        // The "123" key switches the popup to digits.
        tap(findKey(keyboard.getContentView(), "123"));
        typeOn(keyboard, "123");
        assertEquals("abc123", psw.getText().toString());
        // hidden until Show password is ticked
        assertFalse(psw.getLayout().getText().toString().contains("abc"));
        tap(screen.findViewById(R.id.pswVisibleIv));
        assertEquals("abc123", psw.getLayout().getText().toString());
        tap(screen.findViewById(R.id.tv_register));
        await(() -> screen.getString(R.string.string_pwd_update_success).equals(dialogMessage()));
        // The request has a newPwd field, but the typed "abc123" never appears as plain text.
        assertTrue(sent("userinfo/login/password/update.do", "\"newPwd\""));
        assertFalse(sent("userinfo/login/password/update.do", "abc123"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Confirming the success dialog starts MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // Job 3: the older registration on a phone-sized screen, phone, password and code, then names, birthday
    // and country; a password of digits only gets no code, and "next" stays off until a birthday is picked.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderRegistrationInTwoSteps() throws Exception {
        // Answers in call order: send the code, validate it with serialNumber SN-5, then register
        // the user, which returns LOGIN.
        rule("sms/registered/send.do", String.format(OK, "null"));
        rule("register/sms/validate.do", String.format(OK, "{\"serialNumber\":\"SN-5\",\"token\":\"TK-5\"}"));
        rule("register/user.do", String.format(OK, LOGIN));
        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class,
                new Intent(host, RegisterStep1Activity.class)).setup().get();
        // Next is off, and greyed, until the form is filled.
        TextView next1 = step1.findViewById(R.id.next_tv);
        // Colour of Next's text while off, compared later on both steps.
        int offColour = next1.getCurrentTextColor();
        assertFalse(next1.isEnabled());
        ((SpecialPhoneTextInput) field(step1, "phoneTtw")).getxEdt().setText("+855012345678");
        EditText psw = ((TextInputWidget) field(step1, "pswTtw")).getPureEdt();
        tap(psw);
        KeyboardPopupWindow keyboard = field(step1, "keyboardPopup");
        // Digits only: get code shows hp_ps_password_by_number_or_letter and sends nothing.
        typeOn(keyboard, "123456");
        TextInputWidget codeTtw = field(step1, "codeTtw");
        tap(codeTtw.getGetCodeBtn());
        idle();
        assertTrue(shows(step1, step1.getString(R.string.hp_ps_password_by_number_or_letter)));
        assertFalse(sent("sms/registered/send.do", ""));

        tap(psw);
        // "abc" switches the keyboard, then "ab" makes the password "123456ab".
        findKey(keyboard.getContentView(), "abc").performClick();
        idle();
        typeOn(keyboard, "ab");
        tap(codeTtw.getGetCodeBtn());
        await(() -> sent("sms/registered/send.do", "\"loginName\":\"85512345678\""));
        codeTtw.getPureEdt().setText("246810");
        ((CheckBox) step1.findViewById(R.id.protocol_check)).setChecked(true);
        // With number, password, code and agreement filled, Next's text colour changes and a tap
        // sends the validation.
        assertNotEquals(offColour, next1.getCurrentTextColor());
        tap(next1);
        await(() -> shadowOf(step1).peekNextStartedActivity() != null);
        assertTrue(sent("register/sms/validate.do", "\"smsCode\":\"246810\""));
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(RegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class, toStep2).setup().get();
        ((TextInputWidget) field(step2, "familyTtw")).getPureEdt().setText("SOK");
        ((TextInputWidget) field(step2, "nameTtw")).getPureEdt().setText("DARA");
        TextView next = step2.findViewById(R.id.next_tv);
        // Both names filled, yet Next stays off, in step 1's off colour, until a birthday is
        // picked.
        assertFalse(next.isEnabled());
        assertEquals(offColour, next.getCurrentTextColor());
        step2.findViewById(R.id.birth_tv).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 4 is May: the label shows 20/05/1990 and
        // the request carries 1990-05-20.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20/05/1990", ((TextView) step2.findViewById(R.id.birth_tv)).getText().toString());
        assertTrue(next.isEnabled());
        assertNotEquals(offColour, next.getCurrentTextColor());
        tap(next);
        await(UserPrefs::isLoggedIn);
        // The request combines step 2's fields with the serialNumber SN-5 from step 1's validation
        // answer.
        assertTrue(sent("register/user.do", "\"birthday\":\"1990-05-20\""));
        assertTrue(sent("register/user.do", "\"surname\":\"SOK\""));
        assertTrue(sent("register/user.do", "\"serialNumber\":\"SN-5\""));
        assertFalse(sent("register/user.do", "123456ab"));
        // Confirming the success dialog starts MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    // --- helpers ---

    /** Taps Facebook, agrees to the permission dialog and returns the SDK's FacebookActivity intent. */
    private static Intent signIn(LoginEntranceActivity entrance) {
        entrance.findViewById(R.id.facebookTv).performClick();
        idle();
        // The app asks before opening Facebook; confirming that dialog lets it start
        // FacebookActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(entrance).getNextStartedActivityForResult();
        // Robolectric keeps plain and for-result starts in separate queues; draining the plain one
        // too keeps later getNextStartedActivity checks from seeing the Facebook start.
        shadowOf(entrance).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /**
     * The result FacebookActivity returns on a granted login: the SDK's parcelled LoginClient.Result
     * (code, token, error message, error code, the original request, two string maps).
     */
    private static Intent facebookAnswer(Intent toFacebook) throws Exception {
        // The original request, taken from the outgoing intent's bundle, is written back into the
        // result.
        Parcelable request = toFacebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token grants public_profile and email and carries the test's token string, user id
        // and the app id the SDK holds.
        AccessToken token = new AccessToken(FB_TOKEN, FacebookSdk.getApplicationId(), FB_USER,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, new Date(), null);
        Parcel parcel = Parcel.obtain();
        // Fields go in the order Result's creator reads them; another order would shift every
        // field after it.
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(token, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(request, 0);
        // Two null string maps close the Result.
        Utility.writeStringMapToParcel(parcel, null);
        Utility.writeStringMapToParcel(parcel, null);
        // Rewinds the parcel so the creator reads from the first field.
        parcel.setDataPosition(0);
        // CREATOR is read by reflection from the class named as a string and rebuilds the Result
        // from the parcel.
        Field creator = Class.forName("com.facebook.login.LoginClient$Result").getField("CREATOR");
        Parcelable result = (Parcelable) ((Parcelable.Creator<?>) creator.get(null)).createFromParcel(parcel);
        parcel.recycle();
        // Put under the LoginFragment result key, the same prefix the request bundle used.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
    }

    /**
     * Opens https URLs in this JVM: the Graph API's /me answers the test's profile, and any other
     * host is unreachable, as every non-loopback host is here. The JVM takes one such factory, so
     * it is set once and kept.
     */
    private static void answerGraphMe() {
        // URL.setURLStreamHandlerFactory throws an Error once a factory is in place, caught below,
        // so only the first call takes effect.
        try {
            // Returning null for any protocol but https leaves the JVM's default handler for it.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // Only graph.facebook.com paths ending in /me are answered; any other host
                    // fails with ConnectException, as if unreachable.
                    if (!"graph.facebook.com".equals(url.getHost()) || !url.getPath().endsWith("/me")) {
                        throw new ConnectException("no network: " + url.getHost());
                    }
                    // A minimal connection: connect only marks it connected, the code is always
                    // 200 and each getInputStream call gives a fresh stream of PROFILE in UTF-8.
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() {
                            connected = true;
                        }

                        @Override
                        public int getResponseCode() {
                            return HTTP_OK;
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(PROFILE.getBytes(StandardCharsets.UTF_8));
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test of this class
        }
    }

    /** Whether the screen shows the text (a snack is added to the screen's root view). */
    private static boolean shows(Activity screen, String text) {
        // findText searches the whole decor view, so a snack added to the root is found as well as
        // the screen's own views.
        return findText(screen.getWindow().getDecorView(), text) != null;
    }

    /** The first activity of the type the screen started, skipping the others it started. */
    private static Intent nextStarted(Activity screen, Class<?> type) {
        Intent intent;
        // Each call removes one intent from the queue, so intents before the match are consumed
        // and gone for later checks.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached when the queue empties with no match.
        throw new AssertionError(type.getSimpleName() + " not started");
    }
}
