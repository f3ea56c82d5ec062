/*
 * Drives the password settings screen under Robolectric, one test per login or payment password
 * journey. A test calls login to store a session and open the settings activity, registers
 * endpoint replies with rule, clicks a row and uses follow to reach each next activity. Digits go
 * in through tap, either on a keyboard laid out in the activity or, via typeSecure, on the popup
 * keyboard a field opens. After a network step the test runs idle, then checks the request body
 * with sentTo, the dialog text with dialogText, or the class of the next activity.
 */
package com.chaos.customer.module.mine;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.module.mine.MineJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.mine.ui.PasswordManagerActivity;
import com.chaos.customer.utils.JsonUtils;
import com.elrania.keyboard.library.key.BaseKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Login and payment passwords from the password settings screen, typed on the app's keyboards,
 * against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Session JSON saved as the logged-in user; the single %s is filled with true or false, and
     * the tests show this choosing whether the payment row starts the three-step setting flow or
     * the check-and-change flow.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":%s,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";
    /** The password settings rows (login password, payment password). */
    private static final int LOGIN_PSW_ROW = 2131296967;
    private static final int PAY_PSW_ROW = 2131297129;
    /**
     * The settings activity opened by the latest login call; every test starts its navigation
     * here, so login must run before any row is clicked.
     */
    private Activity manager;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, building the mock environment around a new mock server, so each
        // test registers only the replies it needs.
        MineJobs.mockEnvironment(MineJobs.mockServer());
    }

    private void login(boolean tradePwdExist) {
        // The session is saved before the activity is built, so the activity already sees the
        // chosen login when setup runs it.
        UserPrefs.saveLogin(JsonUtils.fromJson(String.format(LOGIN, tradePwdExist), LoginBean.class));
        // setup() takes the activity through create, start and resume, so its rows exist and can
        // be clicked at once.
        manager = Robolectric.buildActivity(PasswordManagerActivity.class).setup().get();
    }

    /** Taps the digits on a key view found by its label (a BaseKey of the popup, or a key of a keyboard view). */
    private static void tap(View keyboard, String digits) {
        // Each character is looked up as its own label, so "135790" gives six key presses in
        // order; a digit with no key fails the test with "no key" and that digit.
        for (char c : digits.toCharArray()) {
            View key = findText(keyboard, String.valueOf(c));
            assertNotNull("no key " + c, key);
            // The view found by its label may be an inner view; the loop climbs parents until it
            // reaches a BaseKey, a view with a click listener, or a parent that is not a View, so
            // the click lands on the view that handles it.
            while (!(key instanceof BaseKey) && !key.hasOnClickListeners() && key.getParent() instanceof View) {
                key = (View) key.getParent();
            }
            key.performClick();
            // ButterKnife's click guard opens again on the next main-loop turn.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Touches the field, which opens the app's secure keyboard popup, and types on it. */
    private static void typeSecure(EditText field, String digits) {
        // The down and up events share one timestamp and the touch point (1,1) inside the field;
        // nothing is typed into the field directly, only through the popup.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Takes the most recent popup of the application, so this relies on the touch just above
        // having opened it.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no keyboard", popup);
        tap(popup.getContentView(), digits);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Reads only the message view of the newest dialog, so it must be called after the dialog
        // has appeared, for example after idle.
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void loginPasswordIsCheckedAndChanged() throws Exception {
        login(true);
        // The check reply carries accessToken AT1 and serialNumber SN1, which the update request
        // below must send back.
        rule("login/validate/loginPassd.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"accessToken\":\"AT1\",\"serialNumber\":\"SN1\"}}");
        rule("login/pwd/update.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":null}");
        manager.findViewById(LOGIN_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity check = follow(manager);
        typeSecure((EditText) check.findViewById(R.id.edt_login_psw), "135790");
        assertTrue(check.findViewById(R.id.tv_next).isEnabled());
        check.findViewById(R.id.tv_next).performClick();
        // Gives the request and its reply time to complete before follow reads the activity
        // started next.
        idle(2000);
        Activity change = follow(check);
        ((EditText) change.findViewById(R.id.edt_new_psw)).setText("abc24680");
        ((EditText) change.findViewById(R.id.edt_confirm_logon_psw)).setText("abc24680");
        change.findViewById(R.id.tv_submit).performClick();
        idle(2000);
        String request = sentTo("login/pwd/update.do");
        // Here AT1 is sent under the name token, while the payment flow below sends its value as
        // accessToken; each assertion checks the name its flow uses.
        assertTrue(request, request.contains("\"token\":\"AT1\"") && request.contains("\"serialNumber\":\"SN1\""));
        assertEquals("LoginPswSuccessActivity", follow(change).getClass().getSimpleName());
    }

    @Test
    public void wrongLoginPasswordOffersARetry() throws Exception {
        login(true);
        // A non-success code with a message: the test expects that message as the dialog text and
        // no next activity.
        rule("login/validate/loginPassd.do", "{\"rspCd\":\"V1055\",\"rspInf\":\"Wrong login password\",\"data\":null}");
        manager.findViewById(LOGIN_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity check = follow(manager);
        typeSecure((EditText) check.findViewById(R.id.edt_login_psw), "135790");
        check.findViewById(R.id.tv_next).performClick();
        idle(2000);
        assertEquals("Wrong login password", dialogText());
        // getNextStartedActivity returns null here because a failed check must not move on.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void firstPaymentPasswordIsSetInThreeSteps() throws Exception {
        login(false);
        // Only the final step calls the server; the first two steps move on from keyboard input
        // alone, so they need no rule.
        rule("tradePwd/create.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":null}");
        manager.findViewById(PAY_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity step1 = follow(manager);
        // brown_board is a keyboard inside the activity, so tap is used on it without opening a
        // popup.
        tap(step1.findViewById(R.id.brown_board), "135790");
        Activity step2 = follow(step1);
        tap(step2.findViewById(R.id.brown_board), "135790");
        Activity step3 = follow(step2);
        ((com.chaos.customer.widget.TextInputWidget) step3.findViewById(R.id.first_name_edt)).getPureEdt().setText("Dara");
        ((com.chaos.customer.widget.TextInputWidget) step3.findViewById(R.id.end_no_edt)).getPureEdt().setText("Sok");
        com.chaos.customer.widget.ReactiveButton reactive = step3.findViewById(R.id.reactive);
        // The submit text is expected to be enabled once both name fields are filled.
        assertTrue(reactive.getSubmitTv().isEnabled());
        reactive.getSubmitTv().performClick();
        idle(2000);
        String request = sentTo("tradePwd/create.do");
        assertTrue(request, request.contains("\"firstName\":\"Dara\"") && request.contains("\"lastName\":\"Sok\""));
        // Success is checked as a dialog, not as a new activity.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void repeatedPaymentPasswordMustMatch() throws Exception {
        login(false);
        manager.findViewById(PAY_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity step1 = follow(manager);
        tap(step1.findViewById(R.id.brown_board), "135790");
        Activity step2 = follow(step1);
        // The repeat differs only in its last digit, 135791 against 135790, so step 2 must not
        // open a third step.
        tap(step2.findViewById(R.id.brown_board), "135791");
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void paymentPasswordIsCheckedAndChanged() throws Exception {
        login(true);
        rule("tradePwd/validate/pwd/update.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"accessToken\":\"PT1\",\"serialNumber\":\"PS1\"}}");
        rule("tradePwd/pwd/update.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":null}");
        manager.findViewById(PAY_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity check = follow(manager);
        typeSecure((EditText) check.findViewById(R.id.pay_psw), "135790");
        check.findViewById(R.id.next_tv).performClick();
        idle(2000);
        Activity change = follow(check);
        // The new and confirm fields each open their own popup, so typeSecure runs once per field
        // and types on the latest popup each time.
        typeSecure((EditText) change.findViewById(R.id.new_psw), "258147");
        typeSecure((EditText) change.findViewById(R.id.confirm_psw), "258147");
        change.findViewById(R.id.submit_tv).performClick();
        idle(2000);
        String request = sentTo("tradePwd/pwd/update.do");
        // The payment update must carry PT1 and PS1 from the check reply, under accessToken and
        // serialNumber.
        assertTrue(request, request.contains("\"accessToken\":\"PT1\"") && request.contains("\"serialNumber\":\"PS1\""));
        assertEquals("PaymentPswSuccessActivity", follow(change).getClass().getSimpleName());
    }

    @Test
    public void forgottenPaymentPasswordOpensTheResetPage() throws Exception {
        login(true);
        manager.findViewById(PAY_PSW_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity check = follow(manager);
        check.findViewById(R.id.forget_psw_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity reset = follow(check);
        assertEquals("PaymentPswResetActivity", reset.getClass().getSimpleName());
        // CALL_PHONE is granted before the call button is pressed, since the test then expects a
        // confirmation dialog and an ACTION_CALL intent.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        reset.findViewById(R.id.call_tv).performClick();
        idle(200);
        assertEquals("0123456789", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent call = shadowOf(reset).getNextStartedActivity();
        // Checks only for an ACTION_CALL intent with a tel URI, not the dialed number; the message
        // argument prints the intent when the check fails.
        assertTrue(String.valueOf(call), call != null && call.getData() != null && Intent.ACTION_CALL.equals(call.getAction()) && "tel".equals(call.getData().getScheme()));
    }
}
