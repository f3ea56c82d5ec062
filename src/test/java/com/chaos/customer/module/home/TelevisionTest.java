/*
 * Drives the TV and internet top-up screens under Robolectric against a local mock server,
 * checking both what they show and what they post. setUp saves a fixed login, starts the server
 * and installs the saved-accounts answer, so every test can start the flow through the app's
 * router with two accounts already loaded. The server's answers come in on its own threads, so
 * tests wait with waitFor or idle, which advance the main looper until the screens react. Every
 * answered request is logged into `sent`, and `sentTo` pulls out the first body holding a given
 * JSON key for the asserts.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.UserPath.texts;
import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.adapter.TelevisionChargeListAdapter;
import com.chaos.customer.module.home.ui.TelevisionActivity;
import com.chaos.customer.module.home.ui.TelevisionConfirmActivity;
import com.chaos.customer.module.home.ui.TelevisionFillActivity;
import com.chaos.customer.module.home.ui.TelevisionSuccessActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TV and internet top-up (vipay://tvAndNetWork): the saved accounts, the fill screen, the bill,
 * the cashier and the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionTest {

    /**
     * Saved through UserPrefs before any screen starts, so the top-up screens run as a signed-in
     * user.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";
    /**
     * Two saved accounts, in this order: position 0 has rivalMp 123456 and position 1 has 7654321.
     * The delete test and startFromRoute's wait for exactly two items both rely on this list.
     */
    private static final String SAVED = "{\"list\":[{\"bizType\":11,\"remarks\":\"6\",\"rivalMp\":\"123456\"},{\"bizType\":11,\"remarks\":\"63\",\"rivalMp\":\"7654321\"}]}";

    /**
     * Synchronized because the server's threads append to it while the test thread reads it
     * through MockServerLog.request.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mockEnvironment();
        // The check stops a second start when the server is still running in this JVM.
        if (!MockDataManager.isRunning()) {
            MockDataManager.start();
        }
        // Polls for at most 500 × 20 ms, about ten seconds. The loop ends quietly when time runs
        // out, so a server that never starts shows up only as a later wait failing.
        for (int i = 0; i < 500 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers: its line, then its body.
        MockServerLog.keepIn(sent);
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        // Installed for every test because startFromRoute blocks until this list's two items are
        // shown.
        okRule("app/recharge/order/listPage.do", SAVED);
    }

    @Test
    public void providerTopUpOpensTheCashier() throws Exception {
        // The order answer gives trade number T700 and an amount of 1050. The test then checks
        // that the cashier's bundle carries these values.
        okRule("app/recharge/order/add.do", "{\"tradeNo\":\"T700\",\"cy\":\"USD\",\"orderAmt\":1050,\"actualAmt\":1050,\"custname\":\"Sok Dara\",\"dictionary\":\"12345\",\"service\":\"Digi\"}");
        TelevisionActivity tv = startFromRoute();
        RecyclerView channels = laidOut(tv, R.id.channel_recycle);
        // Position 0 of the channel list. The fill screen it opens must be titled with that
        // channel's name.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity fill = followAny(tv);
        assertEquals(TelevisionFillActivity.class, fill.getClass());
        assertEquals("Digi", ((TextView) fill.findViewById(R.id.type_name_tv)).getText().toString());

        ((EditText) fill.findViewById(R.id.no_edt)).setText("12345");
        ((EditText) fill.findViewById(R.id.amount_edt)).setText("10.50");
        ReactiveButton reactive = fill.findViewById(R.id.reactive);
        // The submit button is enabled once a number and an amount of 10.50 are entered.
        assertTrue(reactive.getSubmitTv().isEnabled());
        reactive.getSubmitTv().performClick();
        // The order request is answered on a server thread, so the test waits until the cashier
        // intent has been started.
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        Intent pay = shadowOf(fill).getNextStartedActivity();
        assertNotNull("no cashier", pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T700", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeTelevision", pay.getBundleExtra("bundle").getString("modeScene"));
        assertTrue(pay.getBundleExtra("bundle").getString("additionBean").contains("Sok Dara"));
        // The order request is the one whose body holds "occurType". The typed 10.50 goes out as
        // "1050" (×100), and the typed number goes out as rivalMp.
        String order = sentTo("occurType");
        assertTrue(order, order.contains("\"orderAmt\":\"1050\"") && order.contains("\"rivalMp\":\"12345\"") && order.contains("\"service\":\"6\""));
    }

    @Test
    public void ezecomAmountBelowFiveIsRefused() throws Exception {
        TelevisionActivity tv = startFromRoute();
        RecyclerView channels = laidOut(tv, R.id.channel_recycle);
        // Position 1 of the channel list, the one whose amount rule this test checks.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity fill = followAny(tv);
        ((EditText) fill.findViewById(R.id.no_edt)).setText("7654321");
        ((EditText) fill.findViewById(R.id.amount_edt)).setText("3");
        ReactiveButton reactive = fill.findViewById(R.id.reactive);
        // An amount of 3 keeps submit disabled, so the click below has to be a no-op.
        assertFalse(reactive.getSubmitTv().isEnabled());
        reactive.getSubmitTv().performClick();
        // Two 100 ms looper steps, enough time for a request to go out if the click had sent one.
        idle(200);
        assertNull(shadowOf(fill).getNextStartedActivity());
        // sentTo returns "" when no logged body holds "occurType", which proves no order was
        // placed.
        assertEquals("", sentTo("occurType"));
    }

    @Test
    public void savedAccountIsDeleted() throws Exception {
        TelevisionActivity tv = startFromRoute();
        RecyclerView saved = laidOut(tv, R.id.charge_list_recycle);
        assertEquals(2, saved.getAdapter().getItemCount());
        // Each saved item's button reads as delete, and position 0 is the account 123456.
        TextView delete = saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mobile_charge_btn);
        assertEquals(app.getString(R.string.delete), delete.getText().toString());
        delete.performClick();
        idle(100);
        // The delete action asks for confirmation first, and the remove request goes out only
        // after dialog_confirm is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The list shrinks only after the server answers the delete request.
        waitFor(() -> saved.getAdapter().getItemCount() == 1);
        String request = sentTo("rivalMp");
        assertTrue(request, request.contains("deleteRemarks.do") && request.contains("\"rivalMp\":\"123456\""));
        assertEquals(1, saved.getAdapter().getItemCount());
        // After the remove, the second saved entry is the only item left.
        assertEquals("7654321", ((TelevisionChargeListAdapter) saved.getAdapter()).getItem(0).getRivalMp());
    }

    @Test
    public void billIsPaidInTheCashierAndShowsTheResult() throws Exception {
        // These payment answers carry their own rspCd envelope, so they go through plainRule
        // rather than okRule.
        plainRule("trade/v2/payment/create", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"voucherNo\":\"V700\",\"tradeNo\":\"T700\",\"orderAmt\":{\"cent\":\"1050\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"1050\",\"cy\":\"USD\"},\"couponList\":[]}}");
        plainRule("trade/v2/payment/submit", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"tradeNo\":\"T700\",\"tradeType\":\"11\",\"status\":12,\"description\":\"Digi 12345\",\"orderAmt\":{\"cent\":1050,\"cy\":\"USD\"}}}");
        TelevisionActivity tv = startFromRoute();
        // The bill as the add.do answer carries it, handed on under "bean".
        Intent intent = new Intent(tv, TelevisionConfirmActivity.class).putExtra("bean",
                "{\"tradeNo\":\"T700\",\"cy\":\"USD\",\"orderAmt\":1050,\"actualAmt\":1050,\"custname\":\"Sok Dara\",\"dictionary\":\"12345\",\"service\":\"Digi\"}");
        // Built straight from a hand-made intent, so this test starts at the bill and skips the
        // fill screen.
        Activity confirm = Robolectric.buildActivity(TelevisionConfirmActivity.class, intent).setup().get();
        // The bill's amount of 1050 is shown as 10.50.
        assertTrue(((TextView) confirm.findViewById(R.id.bill_amount_tv)).getText().toString().contains("10.50"));
        confirm.findViewById(R.id.submit_tv).performClick();
        Activity pay = followAny(confirm);
        waitFor(() -> pay.findViewById(R.id.submit_txt) != null);
        pay.findViewById(R.id.submit_txt).performClick();
        idle(100);
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        // The result screen may be started from the cashier or from the application context, so
        // both are checked.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null);
        // The submit request must carry the voucher number that the create answer returned.
        assertTrue(sentTo("index").contains("\"voucherNo\":\"V700\""));
        Activity success = followAny(pay);
        assertEquals(TelevisionSuccessActivity.class, success.getClass());
        // Collects the text of the whole view tree, so the check works whichever views hold the
        // amount and description.
        String shown = texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("10.50") && shown.contains("Digi 12345"));
        // Done closes the whole top-up flow.
        success.findViewById(R.id.titleMenuTv).performClick();
        // Lets ButterKnife's click guard open again before the next test.
        idle(100);
        // All three screens must be finishing, not just the result page.
        assertTrue(success.isFinishing() && tv.isFinishing() && confirm.isFinishing());
    }

    private TelevisionActivity startFromRoute() throws Exception {
        TelevisionActivity tv = (TelevisionActivity) route("vipay://tvAndNetWork");
        // Every test starts only once both saved accounts from SAVED are on screen.
        waitFor(() -> ((RecyclerView) tv.findViewById(R.id.charge_list_recycle)).getAdapter().getItemCount() == 2);
        return tv;
    }

    /**
     * Rounds the time up to whole 100 ms steps: 200 gives two steps, 150 also gives two, and 0
     * gives none.
     */
    private static void idle(long millis) throws Exception {
        // The replies come from the server's own threads; the looper picks them up.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real-time sleep on each step lets the server threads answer before the
            // looper is advanced again.
            Thread.sleep(20);
        }
    }

    /** The first request sent whose body holds the key. */
    private String sentTo(String key) {
        // Wraps the key in quotes so it matches a JSON key, for example "occurType", and not the
        // same word inside a value.
        String request = MockServerLog.request(sent, "\"" + key + "\"");
        // Gives "" rather than null, so callers can call contains or compare against "" without a
        // null check.
        return request == null ? "" : request;
    }
}
