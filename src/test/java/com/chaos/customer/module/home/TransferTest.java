/*
 * Covers transfer to a phone number, transfer to an account, collecting money with a set amount,
 * and the account balances page, all against a local mock server under Robolectric. Each test gets
 * its first intent from routed(...) and then follows every started intent by hand, building the
 * next activity with Robolectric.buildActivity. The server answers on its own threads, so steps
 * that wait on a request go through waitFor or waitForStarted, while steps with no request only
 * idle the main looper. setUp signs in with a fixed number and account, and the own-number and
 * balance tests depend on those values. Logged request bodies are checked with sentWith.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.ui.CollectionActivity;
import com.chaos.customer.module.home.ui.ExchangeEntranceActivity;
import com.chaos.customer.module.home.ui.MoneySetActivity;
import com.chaos.customer.module.home.ui.TransferConfirmActivity;
import com.chaos.customer.module.home.ui.TransferEntranceActivity;
import com.chaos.customer.module.home.ui.TransferStep1Activity;
import com.chaos.customer.module.home.ui.TransferStep2Activity;
import com.chaos.customer.module.home.ui.TransferToAccountActivity;
import com.chaos.customer.module.home.ui.UserAccountActivity;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Transfer (vipay://transfer): the payee's number, the amount, the confirm page and the cashier;
 * collecting money (vipay://collection) with an amount set on MoneySetActivity; a transfer to a ViPay
 * account (vipay://transfer/vipay) and the account page with its balances (vipay://account).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        mockEnvironment();
        // The signed-in number 85512345678 is what transferToOwnNumberIsRefused matches against,
        // and the account number is the one the balance request must carry.
        signIn("85512345678", "token-1", "1000009435598508032");
        MockDataManager.start();
        waitFor(MockDataManager::isRunning);
        logRequests();
    }

    @Test
    public void transferToNumberGoesToCashier() throws Exception {
        // Payee lookup answer. Step one moves on only once the payee is found.
        okRule("usercenter/info/query.do", "{\"firstName\":\"Dara\",\"lastName\":\"Sok\",\"headUrl\":\"\"}");
        // The build answer's amt "250" is what the cashier bundle must carry as "cent".
        okRule("trade/transfer/build", "{\"tradeNo\":\"T300\",\"amt\":\"250\",\"cy\":\"USD\",\"tradeType\":11}");

        TransferStep1Activity step1 = startStep1();
        ((EditText) step1.findViewById(R.id.noEdt)).setText("098765432");
        ((ReactiveButton) step1.findViewById(R.id.reactive)).getSubmitTv().performClick();
        Intent step2Intent = waitForStarted(step1);
        assertEquals(TransferStep2Activity.class.getName(), step2Intent.getComponent().getClassName());
        // The typed 098765432 is sent as 85598765432: the leading 0 is dropped and 855 is put in
        // front.
        assertTrue(sentWith("85598765432"));

        TransferStep2Activity step2 = Robolectric.buildActivity(TransferStep2Activity.class, step2Intent).setup().get();
        ((EditText) step2.findViewById(R.id.amountEdt)).setText("2.50");
        step2.findViewById(R.id.submitTv).performClick();
        Intent confirmIntent = waitForStarted(step2);
        assertEquals(TransferConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        TransferConfirmActivity confirm = Robolectric.buildActivity(TransferConfirmActivity.class, confirmIntent).setup().get();
        // The confirm page labels the account as the US account.
        assertEquals(context.getString(R.string.us_account), ((TextView) confirm.findViewById(R.id.accountTypeTv)).getText().toString());
        confirm.findViewById(R.id.submitTv).performClick();
        // Read without waiting, so the confirm page must start the cashier at once, with no server
        // call in between.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T300", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("250", pay.getBundleExtra("bundle").getString("cent"));
    }

    @Test
    public void transferToOwnNumberIsRefused() throws Exception {
        TransferStep1Activity step1 = startStep1();
        ((EditText) step1.findViewById(R.id.noEdt)).setText("012345678");
        ((ReactiveButton) step1.findViewById(R.id.reactive)).getSubmitTv().performClick();
        // One idle is enough because the refusal happens locally, as a dialog, before any request
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void collectionCodeWithAmountSet() throws Exception {
        // Collection code answer. The QR image is drawn only after this code arrives.
        okRule("basic-code-service/code/collection/create", "{\"collectionCode\":\"COLLECT-7\"}");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, routed("vipay://collection")).setup().get();
        ImageView qr = collection.findViewById(R.id.qr_code_iv);
        waitFor(() -> qr.getDrawable() != null);

        collection.findViewById(R.id.set_money_tv).performClick();
        Intent set = shadowOf(collection).getNextStartedActivity();
        assertEquals(MoneySetActivity.class.getName(), set.getComponent().getClassName());
        MoneySetActivity moneySet = Robolectric.buildActivity(MoneySetActivity.class, set).setup().get();
        ((EditText) moneySet.findViewById(R.id.edt_amount)).setText("5");
        moneySet.findViewById(R.id.txt_submit).performClick();
        // Submitting finishes MoneySetActivity with its result set.
        assertTrue(moneySet.isFinishing());
        // The two activities are built separately, so the result is handed to the collection
        // screen with receiveResult to reach its onActivityResult.
        shadowOf(collection).receiveResult(set, shadowOf(moneySet).getResultCode(), shadowOf(moneySet).getResultIntent());
        // An amount of 5 goes out as 500 (×100). The two patterns accept the value either as an
        // escaped string inside a nested JSON string or as a bare number.
        waitFor(() -> sentWith("\\\"cent\\\":\\\"500\\\"") || sentWith("\\\"cent\\\":500"));
        // The amount label is shown only once a set amount has been applied.
        assertEquals(View.VISIBLE, collection.findViewById(R.id.amount_tv).getVisibility());
    }

    @Test
    public void zeroAmountCannotBeSet() throws Exception {
        // Built with no intent, since only the amount check is under test.
        MoneySetActivity moneySet = Robolectric.buildActivity(MoneySetActivity.class).setup().get();
        ((EditText) moneySet.findViewById(R.id.edt_amount)).setText("0");
        // An amount of 0 leaves submit disabled.
        assertFalse(moneySet.findViewById(R.id.txt_submit).isEnabled());
    }

    @Test
    public void transferToViPayAccountLooksUpThePayee() throws Exception {
        okRule("usercenter/info/query.do", "{\"firstName\":\"Dara\",\"lastName\":\"Sok\",\"headUrl\":\"\"}");
        TransferStep1Activity step1 = startFromAccountRoute();
        ((EditText) step1.findViewById(R.id.noEdt)).setText("098765432");
        ((ReactiveButton) step1.findViewById(R.id.reactive)).getSubmitTv().performClick();
        Intent step2 = waitForStarted(step1);
        assertEquals(TransferStep2Activity.class.getName(), step2.getComponent().getClassName());
        // Step two receives the number after the same change, 098765432 becoming 85598765432,
        // under "no".
        assertEquals("85598765432", step2.getBundleExtra("bundle").getString("no"));
    }

    @Test
    public void transferToUnknownAccountStaysOnTheNumber() throws Exception {
        // An error envelope written in full. The lookup fails, and step one has to stay put.
        plainRule("usercenter/info/query.do", "{\"rspCd\":\"U1004\",\"rspInf\":\"User does not exist\"}");
        TransferStep1Activity step1 = startFromAccountRoute();
        ((EditText) step1.findViewById(R.id.noEdt)).setText("098765432");
        ((ReactiveButton) step1.findViewById(R.id.reactive)).getSubmitTv().performClick();
        // The error is shown as a dialog, and the assert below checks that nothing was started.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void accountShowsBalancesAndOpensExchange() throws Exception {
        okRule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"12.50\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        UserAccountActivity account = startAccount();
        TextView usd = account.findViewById(R.id.accountUsTv);
        // The balances arrive on a server thread, so the test waits for the USD figure to appear.
        waitFor(() -> usd.getText().toString().contains("12.50"));
        // Only checks that "40" appears, so any grouping of 40000 in the KHR label still passes.
        assertTrue(((TextView) account.findViewById(R.id.accountKhrTv)).getText().toString().contains("40"));
        // The balance request must carry the account number saved by signIn.
        assertTrue(sentWith("1000009435598508032"));

        View actions = account.findViewById(R.id.bottom_cl_usd);
        // The USD action row stays hidden until the USD balance row is tapped.
        assertEquals(View.GONE, actions.getVisibility());
        account.findViewById(R.id.contentUsRll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, actions.getVisibility());
        account.findViewById(R.id.txt_exchange_usd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exchange = shadowOf(account).getNextStartedActivity();
        assertEquals(ExchangeEntranceActivity.class.getName(), exchange.getComponent().getClassName());
        // The exchange screen is opened with initMode set to true.
        assertTrue(exchange.getBooleanExtra("initMode", false));
    }

    @Test
    public void accountBalanceErrorIsShown() throws Exception {
        plainRule("account/queryBalance.do", "{\"rspCd\":\"A1001\",\"rspInf\":\"Account frozen\"}");
        startAccount();
        // Passing means the waitFor returns. If the error dialog never shows, waitFor fails the
        // test.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** vipay://transfer/vipay opens TransferToAccountActivity, which hands on to step one and closes. */
    private TransferStep1Activity startFromAccountRoute() throws Exception {
        Intent intent = routed("vipay://transfer/vipay");
        assertEquals(TransferToAccountActivity.class.getName(), intent.getComponent().getClassName());
        TransferToAccountActivity toAccount = Robolectric.buildActivity(TransferToAccountActivity.class, intent).setup().get();
        // TransferToAccountActivity finishes during setup after starting step one, so nothing is
        // shown between the route and step one.
        assertTrue(toAccount.isFinishing());
        Intent step1 = shadowOf(toAccount).getNextStartedActivity();
        assertEquals(TransferStep1Activity.class.getName(), step1.getComponent().getClassName());
        return Robolectric.buildActivity(TransferStep1Activity.class, step1).setup().get();
    }

    /** vipay://account, as the home tab's account entry opens it. */
    private UserAccountActivity startAccount() throws Exception {
        Intent intent = routed("vipay://account");
        assertEquals(UserAccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserAccountActivity.class, intent).setup().get();
    }

    /** vipay://transfer opens the entrance, whose transfer button opens step one. */
    private TransferStep1Activity startStep1() throws Exception {
        Intent intent = routed("vipay://transfer");
        assertNotNull(intent);
        TransferEntranceActivity entrance = Robolectric.buildActivity(TransferEntranceActivity.class, intent).setup().get();
        // Step one is reached only through the entrance's transfer button.
        entrance.findViewById(R.id.transfer_tv).performClick();
        Intent step1 = shadowOf(entrance).getNextStartedActivity();
        assertNotNull(step1);
        return Robolectric.buildActivity(TransferStep1Activity.class, step1).setup().get();
    }
}
