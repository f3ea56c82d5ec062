/*
 * Robolectric tests that drive the login, SMS-code login, password reset, registration,
 * country-picker and first-launch language screens against the mock server. Each test registers
 * canned JSON answers with rule, where OK is a format whose %s takes the data object. It then
 * opens screens from host, types, taps and idles the main looper. At the end it checks both the
 * screen state and the request bodies through sent. A screen opened by another is read from the
 * opener's next started intent and built with Robolectric, so a chain of screens is followed one
 * hop at a time. Setup starts the mock environment and saves the default locale, and teardown
 * stops it and restores that locale.
 */
package com.chaos.customer.module.login;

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
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.login.ui.EnvironmentChangeActivity;
import com.chaos.customer.module.login.ui.FastRegisterStep1Activity;
import com.chaos.customer.module.login.ui.FastRegisterStep2Activity;
import com.chaos.customer.module.login.ui.LaunchLanguageActivity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.login.ui.NationSelectActivity;
import com.chaos.customer.module.login.ui.RegisterInputCodeActivity;
import com.chaos.customer.module.login.ui.RegisterInputNoActivity;
import com.chaos.customer.module.login.ui.RegisterSubmitActivity;
import com.chaos.customer.module.login.ui.RegisterSuccessActivity;
import com.chaos.customer.module.main.ui.SplashActivity;
import com.chaos.customer.module.main.ui.WelcomeActivity;
import com.chaos.customer.module.login.ui.MessageLoginActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.ui.ResetConfirmActivity;
import com.chaos.customer.module.mine.ui.ResetOthersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.keyboard.ui.KeyboardPopupWindow;
import app.keyboard.ui.StringRes;

/**
 * The login jobs run against the app's mock server: each test adds the rules its endpoints need,
 * drives the screens as a user would and checks what the app did and what it sent (read from the
 * mock server's request log).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Data object of a successful login answer, placed inside OK by the login, SMS-login and
     * registration rules; its loginName 85512345678 is what the screens send when the user enters
     * 012345678 or 12345678 with the 855 country code.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\","
            + "\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\","
            + "\"loginName\":\"85512345678\",\"accountNo\":\"1000009435598508032\"}";
    /**
     * The running application, used for package lookups and app strings outside any single screen.
     */
    private Application app;
    /**
     * Default locale as it was before the test, put back in stopMockEnvironment.
     */
    private Locale locale;

    @Before
    public void startMockEnvironment() {
        app = RuntimeEnvironment.getApplication();
        // Read before anything runs, since firstLaunchLanguageChoice switches the default locale
        // to Khmer.
        locale = Locale.getDefault();
        // Starts the LoginJobs mock environment; every rule call in a test depends on it having
        // run first.
        LoginJobs.startMockEnvironment();
    }

    @After
    public void stopMockEnvironment() {
        // Takes down what startMockEnvironment set up, before the locale is restored.
        LoginJobs.stopMockEnvironment();
        // the locale outlives a test in this JVM
        Locale.setDefault(locale);
    }

    // Job 1: password login through the secure keyboard on a phone-sized screen; a refused password shows the
    // server's message.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordLoginWithSecureKeyboard() throws Exception {
        // The NATIVE graphics mode above lets measureText use real font metrics for the hint
        // check; the login endpoint answers with LOGIN wrapped in OK.
        rule("login/passd.do", String.format(OK, LOGIN));
        // Opens login from host with the local number 12345678, which the screen shows with the
        // 855 code as +855 12 345 678.
        LoginActivity.startWithoutFlags(host, 0, "12345678");
        LoginActivity login = start(LoginActivity.class);
        assertEquals("+855 12 345 678", ((com.chaos.customer.widget.SpecialPhoneTextInput) field(login, "phoneTtw")).getString());
        TextView submit = submitOf(login);
        assertFalse(submit.isEnabled());
        // Background colour of the disabled button, kept so the enabled state can be shown to
        // differ later.
        int offColour = ((ColorDrawable) submit.getBackground().getCurrent()).getColor();

        com.chaos.customer.widget.TextInputStringWidget pswTtw = field(login, "pswTtw");
        // The widget's inner EditText receives the text; the hint is read from its TextInputLayout
        // instead.
        EditText psw = pswTtw.getPureEdt();
        // The password's hint reads whole beside the show-password box and "Forgot?".
        String hint = pswTtw.getPureTextLayout().getHint().toString();
        // The hint's measured width must fit the text area: the field's width minus its left and
        // right compound paddings.
        assertTrue(hint, psw.getPaint().measureText(hint) <= psw.getWidth() - psw.getCompoundPaddingLeft() - psw.getCompoundPaddingRight());
        tap(psw);
        // field reads the screen's keyboardPopup member, and a tap on the password must have shown
        // it.
        KeyboardPopupWindow keyboard = field(login, "keyboardPopup");
        assertTrue(keyboard.isShowing());
        // the form slides up over the icon while the password has focus: every control stays under a finger
        settle();
        // A second tap after settling, so the typing below goes to the field in its settled
        // position.
        tap(psw);
        typeOn(keyboard, "typo");
        // The clear icon empties the field, so "typo" is gone before the fresh entry.
        tap(pswTtw.getPureCloseIv());
        assertEquals("", psw.getText().toString());
        // Five characters typed into the now empty field.
        typeOn(keyboard, "short");
        // five characters: the button stays off (a harmless mistake the screen checks)
        assertFalse(submit.isEnabled());
        // The sixth character: five keeps the button off and six turns it on, so six is the
        // shortest password accepted here.
        typeOn(keyboard, "s");
        assertEquals("shorts", psw.getText().toString());
        assertTrue(submit.isEnabled());
        // and it looks it
        assertNotEquals(offColour, ((ColorDrawable) submit.getBackground().getCurrent()).getColor());
        // With show-password checked, the layout draws the characters themselves, so its text
        // equals what was typed.
        tap(pswTtw.findViewById(R.id.showPasswordCb));
        assertEquals("shorts", psw.getLayout().getText().toString());
        // the keyboard's Done key closes it and uncovers Log in
        tap(findKey(keyboard.getContentView(), login.getString(StringRes.keyboard_confirm)));
        tap(submit);
        // Waits for either sign of success, a screen started or the login saved, so the asserts
        // below see the answer handled.
        await(() -> shadowOf(login).getNextStartedActivity() != null || UserPrefs.isLoggedIn());
        assertTrue(sent("login/passd.do", "\"loginName\":\"85512345678\""));
        // The request must carry the number but not the typed password as plain text.
        assertFalse(sent("login/passd.do", "shorts"));
        assertTrue(UserPrefs.isLoggedIn());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A refusal body: a non-success rspCd, the message in rspInf and null data; the screen
        // shows rspInf as it is.
        rule("login/passd.do", "{\"rspCd\":\"V1055\",\"rspInf\":\"Wrong password, 4 tries left\",\"rspType\":0,\"data\":null}");
        LoginActivity.startWithoutFlags(host, 0, "12345678");
        LoginActivity login = start(LoginActivity.class);
        EditText psw = passwordField(login);
        tap(psw);
        typeOn(field(login, "keyboardPopup"), "wrongpw");
        // performClick calls the listener directly, so the keyboard popup still covering the
        // button does not matter here.
        submitOf(login).performClick();
        // Waits until the latest dialog is showing and has its message view, since it appears only
        // after the answer is handled.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wrong password, 4 tries left", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The refusal leaves the user logged out and still on the login screen.
        assertFalse(UserPrefs.isLoggedIn());
        assertFalse(login.isFinishing());
        // confirming clears the password for another try
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // idle lets the work of the confirm click finish before the field is checked.
        idle();
        assertEquals("", psw.getText().toString());
    }

    // Job 2: SMS-code login, with the code countdown; a too short number is refused before sending.
    @Test
    public void smsCodeLoginWithCountdown() {
        // Two endpoints: the code request, answered with null data, and the code login, answered
        // with LOGIN.
        rule("sms/validate/device/user/sms.do", String.format(OK, "null"));
        rule("login/validate/deviceId/login.do", String.format(OK, LOGIN));
        MessageLoginActivity.start(host, "");
        MessageLoginActivity screen = start(MessageLoginActivity.class);
        EditText phone = screen.findViewById(R.id.message_login_phone_edt);
        TextView getCode = screen.findViewById(R.id.message_login_get_code_tv);
        TextView submit = screen.findViewById(R.id.message_login_submit_tv);
        // Disabled colour of Log in, compared again after the code is entered.
        int offColour = ((ColorDrawable) submit.getBackground().getCurrent()).getColor();

        // Three digits are too short: the screen shows its format-error dialog and sends nothing.
        phone.setText("123");
        getCode.performClick();
        idle();
        assertEquals(screen.getString(R.string.hp_mobile_number_format_error), dialogMessage());
        // sent with an empty fragment is used throughout to ask whether the path was called at
        // all.
        assertFalse(sent("sms/validate/device/user/sms.do", ""));
        // Closes the error dialog before the valid number is tried.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));

        // A local number goes out as 855 plus the digits after its leading 0: 012345678 becomes
        // 85512345678.
        phone.setText("012345678");
        getCode.performClick();
        // The button going off marks the start of the countdown.
        await(() -> !getCode.isEnabled());
        assertTrue(sent("sms/validate/device/user/sms.do", "\"loginName\":\"85512345678\""));
        // Three seconds of main-looper time pass; the label must then begin with 5, a countdown
        // value, while the button stays off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(getCode.getText().toString().startsWith("5"));
        assertFalse(getCode.isEnabled());

        ((EditText) screen.findViewById(R.id.message_login_code_edt)).setText("246810");
        // Log in looks off until the code is typed.
        assertNotEquals(offColour, ((ColorDrawable) submit.getBackground().getCurrent()).getColor());
        tap(submit);
        // Waits until the login answer has been saved.
        await(UserPrefs::isLoggedIn);
        assertTrue(sent("login/validate/deviceId/login.do", "\"smsCode\":\"246810\""));
        // After login the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // Job 3: forgotten password from the login screen; a short number and a wrong code are refused.
    @Test
    public void forgottenPasswordResetBySms() throws Exception {
        // Only the reset-code endpoint is answered at first; the validation rule is added later,
        // once for a refusal and once for success.
        rule("sms/pwd/reset.do", String.format(OK, "null"));
        LoginActivity.startWithoutFlags(host, 0, "12345678");
        LoginActivity login = start(LoginActivity.class);
        com.chaos.customer.widget.TextInputStringWidget psw = field(login, "pswTtw");
        // On this screen the password field's hint is the plain login hint.
        assertEquals(login.getString(R.string.string_login_pwd_hint), psw.getPureTextLayout().getHint().toString());
        // The get-code button inside the password widget opens the reset flow and passes the full
        // number as the phone extra.
        tap(psw.getGetCodeBtn());
        Intent toOthers = shadowOf(login).getNextStartedActivity();
        assertEquals("85512345678", toOthers.getStringExtra("phone"));
        ResetOthersActivity others = Robolectric.buildActivity(ResetOthersActivity.class, toOthers).setup().get();
        EditText phone = others.findViewById(R.id.phone_edt);
        // ResetOthersActivity shows that number in local form: 85512345678 back to 012345678.
        assertEquals("012345678", phone.getText().toString());

        // 0123 is too short, so next starts nothing.
        phone.setText("0123");
        others.findViewById(R.id.next_tv).performClick();
        idle();
        assertNull(shadowOf(others).getNextStartedActivity());

        phone.setText("012345678");
        others.findViewById(R.id.next_tv).performClick();
        // The confirm screen is read right after the click with no wait, so it is started
        // synchronously on the click.
        Intent toConfirm = shadowOf(others).getNextStartedActivity();
        assertEquals(ResetConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        ResetConfirmActivity confirm = Robolectric.buildActivity(ResetConfirmActivity.class, toConfirm).setup().get();
        TextView getCode = confirm.findViewById(R.id.get_code_tv);
        // Requesting the code sends the same full number to sms/pwd/reset.do.
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        assertTrue(sent("sms/pwd/reset.do", "\"loginName\":\"85512345678\""));

        // Rule for a wrong code; the success rule added later for the same path takes over from
        // it, as the asserts after it rely on.
        rule("login/sms/pwd/validation.do", "{\"rspCd\":\"U1040\",\"rspInf\":\"Wrong code\",\"rspType\":0,\"data\":null}");
        EditText code = confirm.findViewById(R.id.code_edt);
        // Five digits keep next off; six enable it.
        code.setText("11111");
        assertFalse(confirm.findViewById(R.id.next_tv).isEnabled());
        code.setText("111111");
        confirm.findViewById(R.id.next_tv).performClick();
        // The server's rspInf becomes the dialog message and no screen opens.
        await(() -> "Wrong code".equals(dialogMessage()));
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // Success now, with data carrying the loginName.
        rule("login/sms/pwd/validation.do", String.format(OK, "{\"loginName\":\"85512345678\"}"));
        code.setText("246810");
        confirm.findViewById(R.id.next_tv).performClick();
        // peek, not get, so the intent is still there for the class check below.
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The password-change screen is named by string, as it is not imported here.
        assertEquals("com.chaos.customer.module.mine.ui.LoginPswChangeActivity",
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sent("login/sms/pwd/validation.do", "\"smsCode\":\"246810\""));
    }

    // A network failure (the gateway down: the uat2 environment row) shows the app's network-error message
    // instead of loading for ever.
    @Test
    public void gatewayDownShowsTheNetworkError() throws Exception {
        EnvironmentChangeActivity environments = Robolectric.buildActivity(EnvironmentChangeActivity.class).setup().get();
        // idle lets the list bind its rows so the holder at adapter position 3 exists before it is
        // tapped.
        idle();
        tap(((RecyclerView) environments.findViewById(R.id.environment_recycle)).findViewHolderForAdapterPosition(3).itemView);
        // a number with no code sent yet (a sent code holds the button for its countdown)
        LoginActivity.startWithoutFlags(host, 0, "87654321");
        LoginActivity login = start(LoginActivity.class);
        // The same route as the reset test: get-code, next, then get code, with each hop built
        // straight from the intent that was started.
        tap(((com.chaos.customer.widget.TextInputStringWidget) field(login, "pswTtw")).getGetCodeBtn());
        ResetOthersActivity others = Robolectric.buildActivity(ResetOthersActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        tap(others.findViewById(R.id.next_tv));
        ResetConfirmActivity confirm = Robolectric.buildActivity(ResetConfirmActivity.class, shadowOf(others).getNextStartedActivity()).setup().get();
        tap(confirm.findViewById(R.id.get_code_tv));
        // Waits until the dialog text equals the app's network-error string.
        await(() -> app.getString(R.string.dialog_net_error).equals(dialogMessage()));
    }

    // Job 4: fast registration on a phone-sized screen, phone and agreement, then the SMS code and the account; the agreement
    // left unchecked keeps the user on step 1.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void fastRegistrationCreatesTheAccount() throws Exception {
        // Three answers in order of use: code sent, code validated with serialNumber SN-77 and
        // token TK-77, account created with LOGIN.
        rule("sms/registered/send.do", String.format(OK, "null"));
        rule("register/sms/validate.do", String.format(OK, "{\"serialNumber\":\"SN-77\",\"token\":\"TK-77\"}"));
        rule("register/user/add.do", String.format(OK, LOGIN));
        FastRegisterStep1Activity.startWithModeScene(host, 162);
        FastRegisterStep1Activity step1 = start(FastRegisterStep1Activity.class);
        EditText phone = step1.findViewById(R.id.register_no_etv);
        TextView register = submitOf(step1);
        // Agreed, Register stays off until the phone is valid.
        tap(step1.findViewById(R.id.check_ll));
        // check_ll toggles the agreement; the first tap checked it, yet with the number empty a
        // tap on Register starts nothing.
        tap(register);
        assertNull(shadowOf(step1).getNextStartedActivity());
        // A second toggle unchecks it before the number is entered.
        tap(step1.findViewById(R.id.check_ll));
        phone.requestFocus();
        phone.setText("012345678");
        // settle lets the screen react to the new text before the enabled check.
        settle();
        assertTrue(register.isEnabled());
        // Register is on for a valid number even with the agreement off, but a tap in that state
        // still starts nothing.
        tap(register);
        assertNull(shadowOf(step1).getNextStartedActivity());

        // A third toggle checks it again, and Register now moves to step 2 with the full number as
        // loginName.
        tap(step1.findViewById(R.id.check_ll));
        tap(register);
        idle();
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(FastRegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        assertEquals("85512345678", toStep2.getStringExtra("loginName"));

        FastRegisterStep2Activity step2 = Robolectric.buildActivity(FastRegisterStep2Activity.class, toStep2).setup().get();
        TextView getCode = step2.findViewById(R.id.tv_get_code);
        // Step 2 requests the SMS code by itself when it opens, with no tap, and starts its
        // countdown.
        await(() -> sent("sms/registered/send.do", "\"loginName\":\"85512345678\"") && !getCode.isEnabled());
        settle();
        // Register before any code is entered sends no validation.
        tap(submitOf(step2));
        assertFalse(sent("register/sms/validate.do", ""));
        ((EditText) step2.findViewById(R.id.code_edt)).setText("135790");
        tap(submitOf(step2));
        // Validation and account creation run back to back; the add request carries the
        // serialNumber SN-77 from the validation answer.
        await(UserPrefs::isLoggedIn);
        assertTrue(sent("register/sms/validate.do", "\"smsCode\":\"135790\""));
        assertTrue(sent("register/user/add.do", "\"serialNumber\":\"SN-77\""));
        // Success is shown in a dialog whose confirm button leads to MainActivity.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(step2.getString(R.string.register_success_title), ((TextView) done.findViewById(R.id.dialog_title)).getText().toString());
        done.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(step2.isFinishing());
    }

    // Job 4: the country picker, started for a result as its callers do; a search that matches no
    // country leaves an empty list and returns nothing; a country outside the hot list comes back
    // with its calling code.
    @Test
    public void countryPickerReturnsTheChosenCountry() {
        // The picker is started for a result with request code 33, so it has a caller to return
        // its choice to; KH is passed as the default nation.
        Intent pick = new Intent(host, NationSelectActivity.class);
        pick.putExtra("defaultNationCode", "KH");
        host.startActivityForResult(pick, 33);
        NationSelectActivity picker = start(NationSelectActivity.class);
        EditText search = picker.findViewById(R.id.search_edt);
        androidx.recyclerview.widget.RecyclerView all = picker.findViewById(R.id.all_nation_recycle);

        // A search with no match empties the all-countries list and hides the hot list.
        search.setText("zzzz");
        idle();
        assertEquals(0, all.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.hot_nation_recycle).getVisibility());

        // Laos matches exactly one row.
        search.setText("Laos");
        idle();
        assertEquals(1, all.getAdapter().getItemCount());
        // Measure and layout at 1080 by 1920 so the RecyclerView creates the holder clicked below.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 1920);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(picker.isFinishing());
        // The choice comes back as RESULT_OK with the country as a JSON string extra, here LA with
        // calling code 856.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String nation = shadowOf(picker).getResultIntent().getStringExtra("nationBean");
        assertTrue(nation, nation.contains("\"countryCode\":\"LA\"") && nation.contains("\"phoneCode\":\"856\""));
    }

    // Job 7: the language chosen at first launch is saved, applied, and shown on the login entrance.
    @Test
    public void firstLaunchLanguageChoice() {
        // The launcher intent for this package, as the system would start the app.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Four seconds of main-looper time let the splash screen move on to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent toLanguage = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchLanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        LaunchLanguageActivity language = Robolectric.buildActivity(LaunchLanguageActivity.class, toLanguage).setup().get();
        // Choosing Khmer stores language value 3, switches the default locale to km and opens
        // WelcomeActivity.
        language.findViewById(R.id.khmer_rl).performClick();
        idle();
        assertEquals(3, UserPrefs.getUserLanguage());
        assertEquals("km", Locale.getDefault().getLanguage());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());

        // A fresh entrance screen reads the saved language and shows its name in Khmer.
        LoginEntranceActivity entrance = Robolectric.buildActivity(LoginEntranceActivity.class).setup().get();
        idle();
        assertEquals("ភាសាខ្មែរ", ((TextView) entrance.findViewById(R.id.current_language_tv)).getText().toString());
    }

    // Job 6 (second older flow): number and agreement, SMS code, then on to the password screen; a
    // short number keeps "next" off and a wrong code shows the server's message.
    @Test
    public void olderRegistrationNumberAndCode() throws Exception {
        // Code sending is answered first; validation and account creation are added as the flow
        // reaches them.
        rule("sms/registered/send.do", String.format(OK, "null"));
        RegisterInputNoActivity number = Robolectric.buildActivity(RegisterInputNoActivity.class,
                new Intent(app, RegisterInputNoActivity.class)).setup().get();
        EditText no = number.findViewById(R.id.no_edt);
        ((android.widget.CheckBox) number.findViewById(R.id.protocol_check)).setChecked(true);
        // With the agreement checked, 0123 keeps next off and 012345678 turns it on.
        no.setText("0123");
        assertFalse(number.findViewById(R.id.next_tv).isEnabled());
        no.setText("012345678");
        assertTrue(number.findViewById(R.id.next_tv).isEnabled());
        number.findViewById(R.id.next_tv).performClick();
        Intent toCode = shadowOf(number).getNextStartedActivity();
        assertEquals(RegisterInputCodeActivity.class.getName(), toCode.getComponent().getClassName());
        // The code screen receives the full number as phoneNo.
        assertEquals("85512345678", toCode.getStringExtra("phoneNo"));

        RegisterInputCodeActivity code = Robolectric.buildActivity(RegisterInputCodeActivity.class, toCode).setup().get();
        TextView getCode = code.findViewById(R.id.get_code);
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        assertTrue(sent("sms/registered/send.do", "\"loginName\":\"85512345678\""));

        // No tap is needed: typing six digits into the code field sends validation, which is
        // refused here with Wrong code.
        rule("register/sms/validate.do", "{\"rspCd\":\"U1040\",\"rspInf\":\"Wrong code\",\"rspType\":0,\"data\":null}");
        EditText codeEdt = code.findViewById(R.id.code_edt);
        codeEdt.setText("111111");
        await(() -> "Wrong code".equals(dialogMessage()));
        assertNull(shadowOf(code).getNextStartedActivity());

        // The success answer's serialNumber and token are passed on inside the jsonBean extra.
        rule("register/sms/validate.do", String.format(OK, "{\"mark\":\"10\",\"serialNumber\":\"SN-9\",\"token\":\"TK-9\"}"));
        codeEdt.setText("246810");
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toSubmit = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());
        assertTrue(toSubmit.getStringExtra("jsonBean").contains("SN-9"));

        // the password on the secure number keyboard: digits only are refused before sending
        rule("register/user.do", String.format(OK, "{\"mobileToken\":\"MT-9\",\"sessionKey\":\"SK-9\"}"));
        RegisterSubmitActivity submit = Robolectric.buildActivity(RegisterSubmitActivity.class, toSubmit).setup().get();
        EditText psw = submit.findViewById(R.id.login_psw_edt);
        tap(psw);
        KeyboardPopupWindow keyboard = field(submit, "keyboardPopup");
        // Six digits alone: the submit tap sends no request.
        typeOn(keyboard, "123456");
        submit.findViewById(R.id.submit_tv).performClick();
        idle();
        assertFalse(sent("register/user.do", ""));
        tap(psw);
        // The abc key switches the popup to letters, then ab completes 123456ab.
        findKey(keyboard.getContentView(), "abc").performClick();
        idle();
        typeOn(keyboard, "ab");
        assertEquals("123456ab", psw.getText().toString());
        submit.findViewById(R.id.submit_tv).performClick();
        await(() -> shadowOf(submit).peekNextStartedActivity() != null);
        assertTrue(sent("register/user.do", "\"serialNumber\":\"SN-9\""));
        // The request carries the serialNumber but not the typed password in plain text.
        assertFalse(sent("register/user.do", "123456ab"));
        Intent toSuccess = shadowOf(submit).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        // isLoggedIn is already true once the success screen has been started.
        assertTrue(UserPrefs.isLoggedIn());
        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, toSuccess).setup().get();
        // After four seconds of looper time the success screen opens MainActivity on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks up the pswTtw widget by name through field and returns its inner EditText, the field
     * wrongPasswordIsRefused types into and checks.
     */
    private static EditText passwordField(LoginActivity login) throws Exception {
        com.chaos.customer.widget.TextInputStringWidget pswTtw = field(login, "pswTtw");
        return pswTtw.getPureEdt();
    }
}
