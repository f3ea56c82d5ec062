/*
 * Runs the cashier screens end to end against the app's local mock server. setUp starts the server
 * once, stores a session, adds a rule that answers payment create with a voucher, and builds a
 * blank host activity to start screens from. Each test adds rules for the endpoints it needs, then
 * alternates between idling the main looper and following the next started intent into a real
 * activity. This way each network reply is handled before the next click. Requests the server
 * answers are collected in sent, and dialog and screen texts are read back through ShadowDialog
 * and UserPath.texts.
 */
package com.chaos.customer.module.component;

import static com.chaos.customer.UserPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.R;
import com.chaos.customer.UserPath;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.component.ui.OutChainPayActivity;
import com.chaos.customer.module.component.ui.OutChainPayResultActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.MockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The cashier against the app's mock server: the order step, the payment password step, the
 * result, and the merchant-app (SDK) order that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * A login with a session key, a mobile token and an existing trade password. setUp saves it
     * through JsonUtils, so the cashier's requests carry this session.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";
    /**
     * A successful create reply: voucher V100 for trade T100, with 250 cents USD both ordered and
     * payable and no coupons. The coupon test builds its own reply by replacing the couponList
     * text.
     */
    private static final String VOUCHER = "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"voucherNo\":\"V100\",\"tradeNo\":\"T100\",\"orderAmt\":{\"cent\":\"250\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"250\",\"cy\":\"USD\"},\"couponList\":[]}}";

    /**
     * Synchronized because the server log may append from other threads while the test thread
     * reads it.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    /** The screen the starters are called from. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        // Started once as SplashActivity does; a second start would register the canned rules again.
        if (!MockDataManager.isRunning()) {
            MockDataManager.start();
        }
        // Waits up to 500 rounds of 20 ms, about ten seconds, for the server to report that it is
        // running.
        for (int i = 0; i < 500 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers: its line, then its body.
        MockServerLog.keepIn(sent);
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        // Every test starts with the successful create rule. Tests that need another create reply
        // add their own rule for the same path.
        rule("trade/v2/payment/create", VOUCHER);
        // A bare Activity is enough here: its shadow records what the starters launch from it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Prefixes the gateway path, so rule("trade/v2/payment/create", ...) answers a POST to
     * /gateway_web/trade/v2/payment/create. This matches the server head saved in setUp.
     */
    private static void rule(String path, String json) throws Exception {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setEnabled(true));
    }

    /**
     * Works in 100 ms steps of looper time, with a 20 ms real sleep between steps so the server
     * threads can deliver; idle(1500) runs 15 steps.
     */
    private static void idle(long millis) throws Exception {
        // The replies come from the server's own threads; the looper picks them up.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Takes the next start recorded by from, or by host when from is null; if from recorded none,
     * the application's queue is tried. The class is loaded by name and built through setup, so
     * its create and resume have run before it is returned.
     */
    private Activity follow(Activity from) {
        Intent next = shadowOf(from == null ? host : from).getNextStartedActivity();
        if (next == null && from != null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects every text in the most recent dialog; fails if no dialog has been shown.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Searches the logged requests for the key in quotes, e.g. sentTo("index") looks for "index"
     * as a JSON string, not as part of a longer word. Returns an empty string when no request
     * matched, so a contains check fails rather than throwing.
     */
    private String sentTo(String key) {
        String request = MockServerLog.request(sent, "\"" + key + "\"");
        return request == null ? "" : request;
    }

    /** The scan starter's bundle; submit and a full password pay the voucher and open the success page. */
    private Activity openScanCashier() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("tradeNo", "T100");
        bundle.putString("cy", "USD");
        bundle.putString("cent", "250");
        bundle.putString("failedString", app.getString(R.string.pay_status_fail_title_cashier));
        bundle.putString("modeScene", "cashierModeScan");
        PayActivity.start(host, bundle);
        Activity pay = follow(null);
        // Lets the create request answer before the caller reads the screen.
        idle(1500);
        return pay;
    }

    @Test
    public void paysTheOrderWithTheBalanceAndPassword() throws Exception {
        rule("trade/v2/payment/submit", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"tradeNo\":\"T100\",\"tradeType\":\"10\",\"status\":12,\"orderAmt\":{\"cent\":\"250\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"250\",\"cy\":\"USD\"}}}");
        // The message count starts at zero, so the final value is exactly what the payment added.
        UserPrefs.saveCurrentUserMessage(0);
        Activity pay = openScanCashier();
        // The 250 cents from the voucher are shown as 2.50.
        assertTrue(texts(pay.getWindow().getDecorView()).contains("2.50"));
        pay.findViewById(R.id.submit_txt).performClick();
        idle(300);
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        idle(2500);
        // The voucher the cashier created is paid with the key index of the session key.
        assertTrue(sentTo("index").contains("\"voucherNo\":\"V100\""));
        Activity result = follow(pay);
        assertEquals("PaymentSuccessActivity", result.getClass().getSimpleName());
        // the payment's two messages are counted once
        assertEquals(2, UserPrefs.getCurrentUserMessage());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        // An error code and text with no data; the test expects rspInf to reach a dialog.
        rule("trade/v2/payment/submit", "{\"rspCd\":\"V1007\",\"rspInf\":\"Wrong payment password\",\"data\":null}");
        Activity pay = openScanCashier();
        pay.findViewById(R.id.submit_txt).performClick();
        idle(300);
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("111111");
        idle(2500);
        assertTrue(dialogText().contains("Wrong payment password"));
    }

    // A refused order (no voucher created) shows the server's refusal, offers nothing to pay and closes the cashier.
    @Test
    public void couponWithoutAnAmountLeavesTheOrderAmountToPay() throws Exception {
        // A coupon may come with its money and no amount of its own.
        rule("trade/v2/payment/create", VOUCHER.replace("\"couponList\":[]", "\"couponList\":[{\"no\":\"C1\",\"type\":\"32\",\"couponMoney\":{\"cent\":\"100\",\"cy\":\"USD\"}}]"));
        // With a 100-cent coupon that has no amount of its own, the screen must still show the
        // full 2.50, not 1.50.
        Activity pay = openScanCashier();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("2.50"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void refusedOrderIsNotOfferedForPayment() throws Exception {
        // An error reply with no data means no voucher. The dialog must show its rspInf as the
        // message and the bundle's failedString as the title.
        rule("trade/v2/payment/create", "{\"rspCd\":\"T0404\",\"rspInf\":\"Order closed\",\"data\":null}");
        Activity pay = openScanCashier();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Order closed", ((TextView) refusal.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(app.getString(R.string.pay_status_fail_title_cashier), ((TextView) refusal.findViewById(R.id.dialog_title)).getText().toString());
        // The submit button is not in the view tree, so nothing can be paid.
        assertNull(pay.findViewById(R.id.submit_txt));
        // Confirming the refusal dialog must finish the cashier.
        UserPath.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void webRouteListsTheCallersRows() throws Exception {
        // userInfo is a URL-encoded JSON array of title and desc rows. The cashier must list Room
        // and B-12 along with the merchant payment label.
        RouterActivity.open(host, "vipay://cashier?orderNo=T100&orderAmt=250&orderCy=USD&userInfo="
                + android.net.Uri.encode("[{\"title\":\"Room\",\"desc\":\"B-12\"}]"));
        // The host records the router's start and the router records the cashier's, hence two
        // follows.
        Activity router = follow(null);
        Activity pay = follow(router);
        idle(1500);
        String shown = texts(pay.getWindow().getDecorView());
        assertTrue(pay.getClass() + shown, shown.contains("Room") && shown.contains("B-12"));
        assertTrue(shown, shown.contains(app.getString(R.string.mer_pay)));
    }

    /** A merchant-app order paid with the password; returns the result screen it opens. */
    private Activity payMerchantOrder() throws Exception {
        // The order is 250 cents USD to Coffee Shop, and the balance reply gives 100.00 USD,
        // enough to pay it.
        rule("trade/query/order", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"amt\":\"250\",\"currency\":\"USD\",\"payeeName\":\"Coffee Shop\",\"subject\":\"Latte\",\"tradeNo\":\"T100\"}}");
        rule("account/queryBalance.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":[{\"balance\":\"100.00\",\"currency\":\"USD\"},{\"balance\":\"0\",\"currency\":\"KHR\"}]}");
        // What SplashActivity does with a merchant's launch intent.
        UserPrefs.saveSdkOrder("T100");
        OutChainPayActivity.start2(host, "T100");
        Activity order = follow(null);
        idle(1500);
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Coffee Shop") && shown.contains("Latte"));
        // Confirming the order opens the password cashier, which is followed from the order
        // screen.
        order.findViewById(R.id.submitTv).performClick();
        Activity pay = follow(order);
        idle(1500);
        pay.findViewById(R.id.submit_txt).performClick();
        idle(300);
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        idle(2500);
        // Paid or failed, the submit reply must lead to OutChainPayResultActivity. The extra idle
        // lets the result screen load its text and icon.
        Activity result = follow(pay);
        assertEquals(OutChainPayResultActivity.class, result.getClass());
        idle(500);
        return result;
    }

    /** Whether the result icon shows the given picture (compared by its pixels). */
    private boolean showsIcon(Activity result, int picture) throws Exception {
        // Polls up to 30 rounds of idle(100) for a drawable. It then compares the pixel at (1,1)
        // of the shown bitmap with the same pixel of the decoded resource; equal pixels count as
        // the same picture.
        android.widget.ImageView view = result.findViewById(R.id.tagIconIv);
        // An icon the screen loads comes from the image loader's threads.
        for (int i = 0; i < 30 && view.getDrawable() == null; i++) {
            idle(100);
        }
        assertNotNull("no icon", view.getDrawable());
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        android.graphics.Bitmap expected = android.graphics.BitmapFactory.decodeResource(app.getResources(), picture);
        return shown.getPixel(1, 1) == expected.getPixel(1, 1);
    }

    @Test
    public void merchantOrderIsPaidAndItsResultShown() throws Exception {
        // Status 12 is the paid case: the result must show the trade number, a visible amount and
        // the success icon.
        rule("trade/v2/payment/submit", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"tradeNo\":\"T100\",\"status\":12}}");
        Activity result = payMerchantOrder();
        assertTrue(texts(result.getWindow().getDecorView()).contains("T100"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.amountTv).getVisibility());
        assertTrue(showsIcon(result, R.drawable.vipay_icon_success));
    }

    @Test
    public void merchantOrderThatFailsShowsTheFailure() throws Exception {
        // The payment is answered but not paid (status other than 12): the server's text is shown
        // in place of the amount, with the failure icon.
        rule("trade/v2/payment/submit", "{\"rspCd\":\"00000\",\"rspInf\":\"Order closed\",\"data\":{\"tradeNo\":\"T100\",\"status\":13}}");
        Activity result = payMerchantOrder();
        assertEquals("Order closed", ((TextView) result.findViewById(R.id.errorTv)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.amountTv).getVisibility());
        // The description and the title must both show the same payment-failed text.
        assertEquals(app.getString(R.string.vipay_payment_failed), ((TextView) result.findViewById(R.id.descriptionTv)).getText().toString());
        assertEquals(app.getString(R.string.vipay_payment_failed), ((TextView) result.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(showsIcon(result, R.mipmap.ic_payment_failure));
    }

    @Test
    public void merchantOrderAboveTheBalanceIsRefused() throws Exception {
        // 25000 cents is 250.00 USD against a balance of 1.00 USD, so submitting must be refused
        // before any cashier opens.
        rule("trade/query/order", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":{\"amt\":\"25000\",\"currency\":\"USD\",\"payeeName\":\"Coffee Shop\",\"subject\":\"Latte\",\"tradeNo\":\"T100\"}}");
        rule("account/queryBalance.do", "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"data\":[{\"balance\":\"1.00\",\"currency\":\"USD\"},{\"balance\":\"0\",\"currency\":\"KHR\"}]}");
        UserPrefs.saveSdkOrder("T100");
        OutChainPayActivity.start2(host, "T100");
        Activity order = follow(null);
        idle(1500);
        order.findViewById(R.id.submitTv).performClick();
        idle(300);
        // The refusal must be a dialog with the insufficient-balance text, and the order screen
        // must record no further start.
        assertTrue(dialogText().contains(app.getString(R.string.vipay_insufficient_balance)));
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }
}
