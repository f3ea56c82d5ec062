/*
 * Drives the cash-in screens under Robolectric with a signed-in mock session. Each test registers
 * canned replies, opens a screen by route or by intent, fills in fields, submits, and follows the
 * started activity to the next step. The cash-card test reuses one card screen for three submits
 * and changes only the reply status, reaching the failure, progress and success pages in turn. The
 * bank tests go from the amount screen through either the bill-input step or the account-number
 * and code steps, with the bank's own endpoints served by the mock server. The bank SDK may load
 * only inside acledaSafeCode, and loading is switched off again after every test.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.BankBean;
import com.chaos.customer.module.home.ui.AcledaNumberActivity;
import com.chaos.customer.module.home.ui.AcledaSafeCodeActivity;
import com.chaos.customer.module.home.ui.BankAmountActivity;
import com.chaos.customer.module.home.ui.BankBillInputActivity;
import com.chaos.customer.module.home.ui.CashCardActivity;
import com.chaos.customer.module.home.ui.Ipay88Activity;
import com.chaos.customer.module.home.ui.PaymentFailureActivity;
import com.chaos.customer.module.home.ui.PaymentProgressActivity;
import com.chaos.customer.module.home.ui.PaymentSuccessActivity;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.widget.ReactiveButton;
import com.dorbetor.IPayIHActivity;
import com.dorbetor.Payment;
import com.dorbetor.PaymentJsInterface;
import com.soldatra.nbsdklibrary.SecureSDKImpl;

import app.net.MockRule;
import mock.local.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cash-in: a cash card redeemed by its route, with the success, failure (and its retry) and
 * progress pages; a card number one digit short. Bank cash-in: the amount, iPay88 and ACLEDA steps
 * (the bank's own host, from the pay session, is the mock server here).
 */
@RunWith(RobolectricTestRunner.class)
public class CashInJobsTest {
    /**
     * Builds a success-coded recharge reply in which only status varies; the test expects 13 to
     * lead to the failure page, 11 to progress and 12 to success. The amount 1000 is expected on
     * the success page as 10.00, one hundredth of it.
     */
    private static String recharge(int status) {
        return "{\"rspCd\":\"00000\",\"rspInf\":\"Card accepted\",\"data\":{\"status\":" + status + ","
                + "\"amount\":\"1000\",\"currency\":\"USD\",\"channel\":\"Cash card\",\"tradeNo\":\"T-5\","
                + "\"createTime\":1700000000000}}";
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts from the signed-in mock session set up here.
        signedInMock();
    }

    @Test
    public void cashCardRedeemedToEachResultPage() throws Exception {
        rule("app/recharge-card/recharge.do", recharge(13));
        // The cardBin query of the route carries all 14 digits, so the card screen opens already
        // filled and can be submitted at once; that number must then reach the server.
        Activity card = route("vipay://cashCard?cardBin=12345678901234");
        assertTrue(card instanceof CashCardActivity);
        card.findViewById(R.id.submitTv).performClick();
        settle(1500);
        assertTrue(sentWith("12345678901234"));
        Activity failure = follow(card);
        assertTrue(failure instanceof PaymentFailureActivity);
        // Retry starts the card screen again; the main looper is then idled so that start settles
        // before the next rule is registered.
        failure.findViewById(R.id.retryTv).performClick();
        assertEquals(CashCardActivity.class.getName(),
                shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        // A new rule for the same path gives status 11 on the next submit, which is made from the
        // first card screen, not the one Retry started.
        rule("app/recharge-card/recharge.do", recharge(11));
        card.findViewById(R.id.submitTv).performClick();
        settle(1500);
        assertTrue(follow(card) instanceof PaymentProgressActivity);

        // paid: Continue on the success page closes the card screen with the redeemed number
        rule("app/recharge-card/recharge.do", recharge(12));
        card.findViewById(R.id.submitTv).performClick();
        settle(1500);
        Activity success = follow(card);
        assertTrue(success instanceof PaymentSuccessActivity);
        assertTrue(((TextView) success.findViewById(R.id.amount_tv)).getText().toString().contains("10.00"));
        tap(success.findViewById(R.id.title_menu_tv));
        // Continue finishes both the success page and the card screen beneath it.
        assertTrue(success.isFinishing());
        assertTrue(card.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cashCardCannotBeSentBeforeItsFourteenDigits() throws Exception {
        // The reply is registered in case a request is sent, so the checks below test the button
        // and not a missing reply.
        rule("app/recharge-card/recharge.do", recharge(12));
        Activity card = route("vipay://cashCard");
        View confirm = card.findViewById(R.id.submitTv);
        // off from the start: a tap on the empty form sends nothing
        tap(confirm);
        settle(500);
        assertFalse(sentWith("recharge-card/recharge.do"));
        ((EditText) card.findViewById(R.id.pswEdt)).setText("1234567890123");
        // Thirteen digits leave the confirm button disabled, and its background color in that
        // state is kept for comparison.
        assertTrue(!confirm.isEnabled());
        int disabled = ((ColorDrawable) confirm.getBackground().getCurrent()).getColor();
        ((EditText) card.findViewById(R.id.pswEdt)).setText("12345678901234");
        // The fourteenth digit enables the button.
        assertTrue(confirm.isEnabled());
        // and it looks it
        assertNotEquals(disabled, ((ColorDrawable) confirm.getBackground().getCurrent()).getColor());
    }

    /**
     * A bank row whose USD limits run from 5 to 1000, so an amount of 2 falls below the lower
     * limit.
     */
    private static final String IPAY88_BANK = "{\"channelId\":\"B88\",\"channelName\":\"iPay88\","
            + "\"channelRoute\":\"vipay://cashInIPay88\",\"supportCurrency\":[{\"currency\":\"USD\","
            + "\"lowerLimit\":\"5\",\"upperLimit\":\"1000\"}]}";

    /** The bank row MapPaygoActivity hands on: the bean the bank list sends, parsed as it parses it. */
    private static Activity bankAmount(String bankJson) {
        // The JSON is parsed into a BankBean, put on the intent under BankAmountActivity's extra
        // key, and the screen is taken through setup.
        BankBean bank = JsonUtils.fromJson(bankJson, BankBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAmountActivity.class);
        intent.putExtra(BankAmountActivity.EXTRA_BANK_BEAN, bank);
        return Robolectric.buildActivity(BankAmountActivity.class, intent).setup().get();
    }

    /**
     * Clicks the submit view returned by getSubmitTv inside the ReactiveButton found by id, not
     * the button view itself.
     */
    private static void submit(Activity activity, int reactiveId) {
        ((ReactiveButton) activity.findViewById(reactiveId)).getSubmitTv().performClick();
    }

    @Test
    public void bankCashInThroughIpay88() throws Exception {
        // The query reply with count 0, the user update reply and the preorder reply are all ready
        // before the amount is submitted; the preorder carries the trade number and the data for
        // the hosted payment page.
        rule("online-turnover-cash/app/handle/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"count\":0}}");
        rule("usercenter/update.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{}}");
        rule("online-turnover-cash/app/create/preorder.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{"
                + "\"tradeNo\":\"TR-88\",\"ipay88CreateTradeRespDTO\":{\"merchantCode\":\"M0001\",\"refNo\":\"REF-1\","
                + "\"amount\":\"20.00\",\"currency\":\"USD\",\"paymentId\":\"2\"}}}");
        // The stored user info starts without a bill email, so the email read back later can only
        // come from the bill step.
        UserInfoBean user = JsonUtils.fromJson("{\"firstName\":\"Dara\",\"lastName\":\"Sok \"}", UserInfoBean.class);
        UserPrefs.saveCurrentUserInfo(user);

        Activity amount = bankAmount(IPAY88_BANK);
        ((EditText) amount.findViewById(R.id.edt_amount)).setText("20");
        submit(amount, R.id.reactiveButton);
        settle(1500);
        // The amount request carries the bank row's channelId as bankId.
        assertTrue(sentWith("\"bankId\":\"B88\""));
        Activity bill = follow(amount);
        assertTrue(bill instanceof BankBillInputActivity);

        ((EditText) bill.findViewById(R.id.edt_email)).setText("dara@example.com");
        submit(bill, R.id.reactive);
        settle(2000);
        // Submitting the bill step saves the typed email into the stored user info.
        assertEquals("dara@example.com", UserPrefs.getCurrentUserInfo().getBillEmail());
        Activity ipay88 = follow(bill);
        assertTrue(ipay88 instanceof Ipay88Activity);
        // The payment screen starts the hosted page with a Payment under its extra key, built from
        // the preorder's refNo and the saved email.
        Intent pageIntent = shadowOf(ipay88).getNextStartedActivity();
        Payment payment = (Payment) pageIntent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
        assertEquals("REF-1", payment.getRefNo());
        assertEquals("dara@example.com", payment.getUserEmail());

        // The payment page reports paid: the bill input opens the bill of the trade.
        IPayIHActivity page = (IPayIHActivity) startFrom(pageIntent);
        // The page's JavaScript bridge receives a result with Status:1 and the same RefNo; after
        // that, the bill step (not the payment screen) starts the bill detail.
        new PaymentJsInterface(page).onResult("Status:1;RefNo:REF-1;TransId:T9;Amount:20.00");
        settle(300);
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(BillsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void bankAmountUnderTheLowerLimitIsNotSent() throws Exception {
        // No rules are registered; the checks below prove that no request was sent at all.
        Activity amount = bankAmount(IPAY88_BANK);
        // a lone decimal point is no amount yet
        ((EditText) amount.findViewById(R.id.edt_amount)).setText(".");
        // A lone point and then 2 are each submitted, and both must be turned down on the screen.
        submit(amount, R.id.reactiveButton);
        ((EditText) amount.findViewById(R.id.edt_amount)).setText("2");
        submit(amount, R.id.reactiveButton);
        settle(500);
        // Neither the cash-in query nor an amount of 2 reached the server, and no next screen
        // started.
        assertTrue(!sentWith("online-turnover") && !sentWith("\"amt\":\"2\""));
        assertEquals(null, shadowOf(amount).getNextStartedActivity());
    }

    @Test
    public void bankCashInThroughAcledaRefusedBySdk() throws Exception {
        // Same amount and preorder steps as acledaSafeCode, but the SDK is never allowed to load
        // in this test; the session reply points the bank calls at the mock server.
        rule("online-turnover-cash/app/handle/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"count\":0}}");
        rule("online-turnover-cash/app/create/preorder.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{"
                + "\"tradeNo\":\"TR-AC\",\"serialNo\":\"SN-1\"}}");
        rule("pay/session/info", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"state\":10,"
                + "\"host\":\"127.0.0.2:8088\",\"port\":\"8088\",\"merchantName\":\"ViPay\",\"channelName\":\"ACLEDA\"}}");

        Activity amount = bankAmount("{\"channelId\":\"ACLEDA\",\"channelRoute\":\"vipay://cashInACBankV2\","
                + "\"supportCurrency\":[{\"currency\":\"USD\",\"lowerLimit\":\"1\",\"upperLimit\":\"1000\"}]}");
        ((EditText) amount.findViewById(R.id.edt_amount)).setText("15");
        submit(amount, R.id.reactiveButton);
        settle(1500);
        Activity number = follow(amount);
        assertTrue(number instanceof AcledaNumberActivity);

        ((EditText) number.findViewById(R.id.edt_number)).setText("000123456789");
        submit(number, R.id.reactive);
        settle(3000);
        // Both the account number and the preorder's serialNo reach the server before the SDK
        // step.
        assertTrue(sentWith("\"bankcardNo\":\"000123456789\""));
        assertTrue(sentWith("SN-1"));
        // The bank SDK refuses the server key: the user is told and stays on the number step.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No next screen starts, and the number screen is then finished here.
        assertEquals(null, shadowOf(number).getNextStartedActivity());
        number.finish();
    }

    @After
    public void refuseBankSdk() {
        SecureSDKImpl.setLoadAllowed(false);
    }

    /**
     * Path prefix shared by the bank's account validation, security code, verify and confirm
     * endpoints.
     */
    private static final String XPAY = "/ViPay/XPAYConnectorServiceInterfaceImplV3/XPAYConnectorServiceInterfaceImplV3RS/";

    /** A rule of the bank's own host (the session's host: here the mock server), any method. */
    private static void bankRule(String path, String json) throws Exception {
        // The Content-Length header is the UTF-8 byte length of the body, which can differ from
        // the string's character count.
        MockServer.getInstance().addRule(new MockRule.Builder().setPath(path).setBody("text/json", json)
                .setHeader("Content-Length", "" + json.getBytes("utf-8").length).setEnabled(true));
    }

    /**
     * Amount, then the account number: the bank SDK (allowed by this test) loads the server key, the
     * bank validates the account, and the code step opens with an SMS code sent.
     */
    private Activity acledaSafeCode() throws Exception {
        // Loading is allowed before any step can reach the SDK; refuseBankSdk turns it off again
        // after the test.
        SecureSDKImpl.setLoadAllowed(true);
        rule("online-turnover-cash/app/handle/query.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"count\":0}}");
        rule("online-turnover-cash/app/create/preorder.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{"
                + "\"tradeNo\":\"TR-AC\",\"serialNo\":\"SN-1\"}}");
        rule("pay/session/info", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"state\":10,"
                + "\"host\":\"127.0.0.2:8088\",\"port\":\"8088\",\"merchantName\":\"ViPay\",\"channelName\":\"ACLEDA\","
                + "\"merchantId\":\"MER-1\",\"sessionId\":\"SES-1\",\"paymentTokenId\":\"PT-1\",\"payNoDigest\":\"PN-1\","
                + "\"loginid\":\"LOGIN-1\",\"password\":\"PW-1\",\"signature\":\"SIG-1\",\"merchantPrivateKey\":\"TUIAI2aKTlAyU5JG\"}}");
        rule("pay/trade/query/trigger", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{}}");
        bankRule("/ACLEDA/GetServerKey", "{\"type\":\"new\",\"hashCode\":\"H-1\",\"key\":\"K-1\"}");
        // Account validation answers with code 0 and one USD account whose number matches the one
        // typed below, plus the holder name and user id that the verify step must send.
        bankRule(XPAY + "accountValidation", "{\"result\":{\"code\":0,\"xUDetails\":{\"xCIF\":{\"ibUserid\":\"IB-7\","
                + "\"username\":\"DARA SOK\",\"tokenType\":1,\"accountList\":[{\"accountNumber\":\"000123456789\",\"currencyCode\":\"USD\"}]}}}}");
        bankRule(XPAY + "sendSecurityCode", "{\"result\":{\"code\":0}}");

        Activity amount = bankAmount("{\"channelId\":\"ACLEDA\",\"channelRoute\":\"vipay://cashInACBankV2\","
                + "\"supportCurrency\":[{\"currency\":\"USD\",\"lowerLimit\":\"1\",\"upperLimit\":\"1000\"}]}");
        ((EditText) amount.findViewById(R.id.edt_amount)).setText("15");
        submit(amount, R.id.reactiveButton);
        settle(1500);
        Activity number = follow(amount);
        ((EditText) number.findViewById(R.id.edt_number)).setText("000123456789");
        submit(number, R.id.reactive);
        settle(3000);
        // The typed account number is sent to the bank as userIdentity.
        assertTrue(sentWith("\"userIdentity\":\"000123456789\""));
        Activity safeCode = follow(number);
        assertTrue(safeCode instanceof AcledaSafeCodeActivity);
        // A second settle lets the code screen send its security-code request after it opens.
        settle(1500);
        assertTrue(sentWith("sendSecurityCode"));
        return safeCode;
    }

    @Test
    public void bankCashInThroughAcledaToTheBill() throws Exception {
        Activity safeCode = acledaSafeCode();
        // Verify and confirm both answer with code 0, so the flow runs through to the bill.
        bankRule(XPAY + "verifyTransaction", "{\"result\":{\"code\":0}}");
        bankRule(XPAY + "confirmTransaction", "{\"result\":{\"code\":0}}");
        ((EditText) safeCode.findViewById(R.id.edt_safecode)).setText("246810");
        submit(safeCode, R.id.reactiveButton);
        settle(3000);
        assertTrue(sentWith("\"credential\":\"246810\""));
        // the bank checks the code against the account holder's name and user id
        String verify = sentRequest("verifyTransaction");
        // The verify body is passed as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(verify, verify.contains("\"username\":\"DARA SOK\"") && verify.contains("\"userid\":"));
        assertTrue(sentWith("SN-1"));
        Intent bill = shadowOf(safeCode).getNextStartedActivity();
        assertEquals(BillsDetailActivity.class.getName(), bill.getComponent().getClassName());
        // The code screen starts the bill detail and finishes itself.
        assertTrue(safeCode.isFinishing());
    }

    @Test
    public void wrongAcledaCodeIsShownAndNoBillOpens() throws Exception {
        Activity safeCode = acledaSafeCode();
        // A non-zero verify code with error details makes the screen show a dialog and stop there:
        // confirmTransaction is never requested and no bill opens.
        bankRule(XPAY + "verifyTransaction", "{\"result\":{\"code\":-30,\"errorDetails\":\"Invalid security code\"}}");
        ((EditText) safeCode.findViewById(R.id.edt_safecode)).setText("000000");
        submit(safeCode, R.id.reactiveButton);
        settle(2000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!sentWith("confirmTransaction"));
        assertEquals(null, shadowOf(safeCode).getNextStartedActivity());
        safeCode.finish();
    }
}
