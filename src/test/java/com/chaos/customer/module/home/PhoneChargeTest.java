/*
 * Walks the phone and telecom top-up screens from their routes, through the order, the cashier's
 * voucher and password, to the success page and its Continue button, against the mock server that
 * setUp signs in for and starts once. Screens are chained by follow, which waits until either the
 * activity or the application has started something and then hands over to followAny. Each step
 * therefore builds the next screen from the intent the previous one started. openCashier registers
 * the voucher answer just before following, and payInCashier taps submit, fills the six-digit
 * password and follows to the result screen.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.UserPath.texts;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.ui.ChargeAmountActivity;
import com.chaos.customer.module.home.ui.ChargeCommentActivity;
import com.chaos.customer.module.home.ui.ChargeNoActivity;
import com.chaos.customer.module.home.ui.PhoneChargeConfirmActivity;
import com.chaos.customer.module.home.ui.PhoneChargeSuccessActivity;
import com.chaos.customer.module.home.ui.TelecomChargeActivity;
import com.chaos.customer.module.home.ui.TelecomSuccessActivity;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Phone top-up (vipay://phoneTopUp): the number, the amount, the order and the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChargeTest {

    /**
     * The application context, used for intents built by hand and for expected strings.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        mockEnvironment();
        // The signed-in number 85512855678 is what the number field must show as 12855678, with
        // its leading 855 dropped.
        signIn("85512855678", "token-1", "1000009435598508032");
        // Started once as SplashActivity does; a second start registers the canned rules again,
        // on its own thread, over the rules a test has just added.
        if (!MockDataManager.isRunning()) {
            MockDataManager.start();
        }
        waitFor(MockDataManager::isRunning);
        logRequests();
    }

    @Test
    public void topUpNumberGoesToCashier() throws Exception {
        // The order answer echoes the number typed below and the trade T500 that the cashier
        // intent must carry.
        okRule("app/recharge/order/add.do", "{\"tradeNo\":\"T500\",\"cy\":\"USD\",\"orderAmt\":500,\"dictionary\":\"098765432\",\"service\":\"Smart\"}");

        ChargeNoActivity chargeNo = startFromRoute();
        // the field starts with the user's own number, without the country code
        assertEquals("12855678", ((EditText) chargeNo.findViewById(R.id.edt_no)).getText().toString().replace(" ", ""));
        ((EditText) chargeNo.findViewById(R.id.edt_no)).setText("098765432");
        ReactiveButton reactive = chargeNo.findViewById(R.id.reactive);
        // Nine digits, 098765432, are enough to enable submit, while the shorter 0987 in
        // shortNumberCannotContinue is not.
        assertTrue(reactive.getSubmitTv().isEnabled());
        reactive.getSubmitTv().performClick();
        Intent amountIntent = shadowOf(chargeNo).getNextStartedActivity();
        assertEquals(ChargeAmountActivity.class.getName(), amountIntent.getComponent().getClassName());
        // The typed local number reaches the amount screen in international form: 098765432 loses
        // its leading 0 and gains +855, giving +85598765432 once spaces are removed.
        assertEquals("+85598765432", amountIntent.getBundleExtra("bundle").getString("phone").replace(" ", ""));

        ChargeAmountActivity amount = Robolectric.buildActivity(ChargeAmountActivity.class, amountIntent).setup().get();
        // Next waits for an amount, and looks it.
        View next = amount.findViewById(R.id.tv_next);
        assertFalse(next.isEnabled());
        // The disabled colour is recorded first, so the check after choosing an amount proves the
        // background really changed.
        int waiting = ((ColorDrawable) next.getBackground().getCurrent()).getColor();
        tap(next);
        // Tapping the disabled button must start nothing.
        assertNull(shadowOf(amount).getNextStartedActivity());
        RecyclerView prices = amount.findViewById(R.id.rvPrice);
        // Position 2 is the price row chosen; position 0 serves as an unchosen row to compare its
        // background with.
        tap(prices.findViewHolderForAdapterPosition(2).itemView);
        assertNotEquals(waiting, ((ColorDrawable) next.getBackground().getCurrent()).getColor());
        // the chosen amount looks chosen
        View chosen = prices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.name_tv);
        View other = prices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv);
        assertNotEquals(((ColorDrawable) other.getBackground().getCurrent()).getColor(), ((ColorDrawable) chosen.getBackground().getCurrent()).getColor());
        tap(amount.findViewById(R.id.tv_next));
        // The order request goes out only after Next, and its answer opens the cashier, so the
        // started screen is awaited.
        Intent pay = waitForStarted(amount);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T500", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModePhoneCharge", pay.getBundleExtra("bundle").getString("modeScene"));
        // The order request must carry the number as typed, with its leading 0, under rivalMp.
        assertTrue(sentWith("\"rivalMp\":\"098765432\""));
    }

    @Test
    public void shortNumberCannotContinue() throws Exception {
        ChargeNoActivity chargeNo = startFromRoute();
        ((EditText) chargeNo.findViewById(R.id.edt_no)).setText("0987");
        ReactiveButton reactive = chargeNo.findViewById(R.id.reactive);
        assertFalse(reactive.getSubmitTv().isEnabled());
    }

    @Test
    public void remarkIsSavedOnARecentNumber() throws Exception {
        // One recent number with an empty remark, answered as a bare list; updateRemarks answers
        // with null data.
        okRule("app/recharge/order/list.do", "[{\"rivalMp\":\"098765432\",\"remarks\":\"\"}]");
        okRule("app/recharge/order/updateRemarks.do", "null");
        ChargeNoActivity chargeNo = startFromRoute();
        // Waits until the recent list holds the served entry before its row is looked up by
        // position.
        waitFor(() -> ((RecyclerView) chargeNo.findViewById(R.id.rv_recent)).getAdapter().getItemCount() == 1);
        laidOut(chargeNo, R.id.rv_recent).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remarks_tv).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(chargeNo).getNextStartedActivityForResult();
        assertEquals(ChargeCommentActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ChargeCommentActivity comment = Robolectric.buildActivity(ChargeCommentActivity.class, forResult.intent).setup().get();
        ((TextInputWidget) comment.findViewById(R.id.ttw)).getPureEdt().setText("Mum");
        ReactiveButton reactive = comment.findViewById(R.id.reactive);
        reactive.getSubmitTv().performClick();
        waitFor(comment::isFinishing);
        // Both the new remark and the number it belongs to must be in the update request.
        assertTrue(sentWith("\"remarks\":\"Mum\"") && sentWith("\"rivalMp\":\"098765432\""));
        // Robolectric does not deliver results by itself, so the comment screen's result code and
        // intent are handed to the number screen, which must then show Mum on the same row.
        shadowOf(chargeNo).receiveResult(forResult.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        TextView remark = laidOut(chargeNo, R.id.rv_recent).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remarks_tv);
        assertEquals("Mum", remark.getText().toString());
    }

    @Test
    public void emptyRemarkCannotBeSaved() throws Exception {
        // The comment screen opens directly with the entry as JSON under bean; clearing its
        // existing remark must disable submit.
        Intent intent = new Intent(context, ChargeCommentActivity.class).putExtra("bean", "{\"rivalMp\":\"098765432\",\"remarks\":\"Mum\"}");
        ChargeCommentActivity comment = Robolectric.buildActivity(ChargeCommentActivity.class, intent).setup().get();
        ((TextInputWidget) comment.findViewById(R.id.ttw)).getPureEdt().setText("");
        ReactiveButton reactive = comment.findViewById(R.id.reactive);
        assertFalse(reactive.getSubmitTv().isEnabled());
    }

    @Test
    public void confirmedTopUpIsPaidAndContinueClosesTheFlow() throws Exception {
        // The submit answer describes a paid trade of 500 cents, so the success page shows 5.00
        // even though the confirmation showed the discounted 4.50.
        okRule("trade/v2/payment/submit", "{\"tradeNo\":\"T500\",\"tradeType\":\"12\",\"status\":12,\"description\":\"Smart 098765432\",\"orderAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"feeAmt\":{\"cent\":\"0\",\"cy\":\"USD\"}}");
        // The order as add.do answers it, handed on under "bean".
        Intent intent = new Intent(context, PhoneChargeConfirmActivity.class).putExtra("bean",
                "{\"tradeNo\":\"T500\",\"cy\":\"USD\",\"orderAmt\":500,\"actualAmt\":450,\"discountAmt\":50,\"dictionary\":\"098765432\",\"service\":\"Smart\"}");
        PhoneChargeConfirmActivity confirm = Robolectric.buildActivity(PhoneChargeConfirmActivity.class, intent).setup().get();
        // The amount shown is actualAmt, 450 cents, which is the order's 500 less the 50 discount,
        // read as 4.50.
        assertTrue(((TextView) confirm.findViewById(R.id.bill_amount_tv)).getText().toString().contains("4.50"));
        confirm.findViewById(R.id.submit_tv).performClick();
        // Submitting starts the cashier, whose voucher answer openCashier registers just before
        // waiting for it.
        Activity pay = openCashier(confirm);
        assertEquals("cashierModePhoneCharge", pay.getIntent().getBundleExtra("bundle").getString("modeScene"));
        Activity success = payInCashier(pay);
        assertEquals(PhoneChargeSuccessActivity.class, success.getClass());
        String shown = texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("5.00") && shown.contains("Smart 098765432"));
        // Continue closes the whole top-up flow.
        success.findViewById(R.id.title_menu_tv).performClick();
        // Lets ButterKnife's click guard open again before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the success page and the confirmation are finishing, which is what closing the
        // whole flow means here.
        assertTrue(success.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void telecomTopUpIsPaidAndShowsTheResult() throws Exception {
        // A telecom order for number 012345678 with service TC, then a submit answer for trade
        // T600.
        okRule("app/recharge/order/add.do", "{\"tradeNo\":\"T600\",\"cy\":\"USD\",\"orderAmt\":500,\"dictionary\":\"012345678\",\"service\":\"TC\"}");
        okRule("trade/v2/payment/submit", "{\"tradeNo\":\"T600\",\"tradeType\":\"11\",\"status\":12,\"description\":\"012345678\",\"orderAmt\":{\"cent\":500,\"cy\":\"USD\"}}");
        TelecomChargeActivity telecom = startTelecom();
        ((EditText) telecom.findViewById(R.id.no_edt)).setText("12345678");
        // The number is typed without its leading 0, yet the order must carry 012345678, so the
        // screen adds the 0 itself.
        RecyclerView amounts = laidOut(telecom, R.id.amount_recycle);
        // Position 2 picks an amount; which one does not matter, since the answers are canned.
        amounts.findViewHolderForAdapterPosition(2).itemView.performClick();
        telecom.findViewById(R.id.submit_tv).performClick();
        Activity pay = openCashier(telecom);
        assertEquals("cashierModeTelecom", pay.getIntent().getBundleExtra("bundle").getString("modeScene"));
        assertTrue(sentWith("\"rivalMp\":\"012345678\"") && sentWith("\"service\":\"TC\""));
        Activity success = payInCashier(pay);
        assertEquals(TelecomSuccessActivity.class, success.getClass());
        String shown = texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("5.00") && shown.contains("012345678"));
        success.findViewById(R.id.title_menu_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue on the telecom result closes the telecom screen too.
        assertTrue(telecom.isFinishing());
    }

    @Test
    public void telecomShortNumberIsRefused() throws Exception {
        TelecomChargeActivity telecom = startTelecom();
        ((EditText) telecom.findViewById(R.id.no_edt)).setText("012345");
        // Six digits are too few: submit shows the invalid-phone message in a dialog and starts
        // nothing.
        telecom.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(context.getString(R.string.login_phone_invalid)));
        assertEquals(null, shadowOf(telecom).getNextStartedActivity());
    }

    /** Telecom Cambodia, the third provider on the TV and internet screen. */
    private TelecomChargeActivity startTelecom() throws Exception {
        Activity tv = startFrom(routed("vipay://tvAndNetWork"));
        // Position 2 of the channel list is the provider this test treats as Telecom Cambodia;
        // tapping it starts the telecom screen, which follow builds.
        laidOut(tv, R.id.channel_recycle).findViewHolderForAdapterPosition(2).itemView.performClick();
        return (TelecomChargeActivity) follow(tv);
    }

    /** Opens the cashier the screen started; it creates its voucher at once. */
    private Activity openCashier(Activity from) throws Exception {
        // The voucher answer is registered only here, right before the cashier is followed, since
        // the cashier asks for its voucher as soon as it starts.
        okRule("trade/v2/payment/create", "{\"voucherNo\":\"V500\",\"tradeNo\":\"T500\",\"orderAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"couponList\":[]}");
        return follow(from);
    }

    /** The cashier pays its voucher with a full password; returns the result screen it opens. */
    private Activity payInCashier(Activity pay) throws Exception {
        // Waits until the cashier has its submit view before tapping it.
        waitFor(() -> pay.findViewById(R.id.submit_txt) != null);
        pay.findViewById(R.id.submit_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        // Filling all six password digits submits the payment; the result screen it starts is
        // followed and returned.
        return follow(pay);
    }

    /** Builds the next screen the activity (or the app) started, waiting for it. */
    private Activity follow(Activity from) throws Exception {
        // A screen may be started from the activity or from the application context, so both
        // shadows are checked before followAny takes whichever has one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followAny(from);
    }

    private ChargeNoActivity startFromRoute() throws Exception {
        return (ChargeNoActivity) route("vipay://phoneTopUp");
    }
}
