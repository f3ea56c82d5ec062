package com.chaos.customer.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.impl.Log2;
import app.log.impl.LogSink;
import app.net.MockRule;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.ChargeAmountActivity;
import com.chaos.customer.module.home.ui.ChargeCommentActivity;
import com.chaos.customer.module.home.ui.ChargeNoActivity;
import com.chaos.customer.module.home.ui.PhoneChargeConfirmActivity;
import com.chaos.customer.module.home.ui.PhoneChargeSuccessActivity;
import com.chaos.customer.module.home.ui.TelecomChargeActivity;
import com.chaos.customer.module.home.ui.TelecomSuccessActivity;
import com.chaos.customer.module.home.ui.TelevisionActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.TextInputWidget;

import mock.local.server.MockServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Phone top-up (vipay://phoneTopUp): the number, the amount, the order and the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChargeTest {

    private static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":%s}";
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        LoginBean login = new LoginBean();
        login.setLoginName("85512345678");
        login.setMobileToken("token-1");
        login.setAccountNo("1000009435598508032");
        UserPrefs.saveLogin(login);
        // Started once as SplashActivity does; a second start registers the canned rules again,
        // on its own thread, over the rules a test has just added.
        if (!MockDataManager.isRunning()) {
            MockDataManager.start();
        }
        waitFor(MockDataManager::isRunning);
        Log2.setSink(new LogSink() {
            @Override
            public void log(String tag, String msg) {
                sent.add(msg);
            }

            @Override
            public void log(String tag, Exception e) {
            }
        });
    }

    @Test
    public void topUpNumberGoesToCashier() throws Exception {
        rule("app/recharge/order/add.do", "{\"tradeNo\":\"T500\",\"cy\":\"USD\",\"orderAmt\":500,\"dictionary\":\"098765432\",\"service\":\"Smart\"}");

        ChargeNoActivity chargeNo = startFromRoute();
        ((EditText) chargeNo.findViewById(R.id.edt_no)).setText("098765432");
        ReactiveButton reactive = chargeNo.findViewById(R.id.reactive);
        assertTrue(reactive.getSubmitTv().isEnabled());
        reactive.getSubmitTv().performClick();
        Intent amountIntent = shadowOf(chargeNo).getNextStartedActivity();
        assertEquals(ChargeAmountActivity.class.getName(), amountIntent.getComponent().getClassName());
        assertEquals("+85598765432", amountIntent.getBundleExtra("bundle").getString("phone").replace(" ", ""));

        ChargeAmountActivity amount = Robolectric.buildActivity(ChargeAmountActivity.class, amountIntent).setup().get();
        RecyclerView prices = amount.findViewById(R.id.rvPrice);
        prices.measure(0, 0);
        prices.layout(0, 0, 1080, 1200);
        prices.findViewHolderForAdapterPosition(2).itemView.performClick();
        amount.findViewById(R.id.tv_next).performClick();
        Intent pay = waitForStarted(amount);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T500", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModePhoneCharge", pay.getBundleExtra("bundle").getString("modeScene"));
        assertTrue(sentContains("\"rivalMp\":\"098765432\""));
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
        rule("app/recharge/order/list.do", "[{\"rivalMp\":\"098765432\",\"remarks\":\"\"}]");
        rule("app/recharge/order/updateRemarks.do", "null");
        ChargeNoActivity chargeNo = startFromRoute();
        waitFor(() -> ((RecyclerView) chargeNo.findViewById(R.id.rv_recent)).getAdapter().getItemCount() == 1);
        RecyclerView recent = chargeNo.findViewById(R.id.rv_recent);
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 1200);
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remarks_tv).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(chargeNo).getNextStartedActivityForResult();
        assertEquals(ChargeCommentActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ChargeCommentActivity comment = Robolectric.buildActivity(ChargeCommentActivity.class, forResult.intent).setup().get();
        ((TextInputWidget) comment.findViewById(R.id.ttw)).getPureEdt().setText("Mum");
        ReactiveButton reactive = comment.findViewById(R.id.reactive);
        reactive.getSubmitTv().performClick();
        waitFor(comment::isFinishing);
        assertTrue(sentContains("\"remarks\":\"Mum\"") && sentContains("\"rivalMp\":\"098765432\""));
        shadowOf(chargeNo).receiveResult(forResult.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        recent.measure(0, 0);
        recent.layout(0, 0, 1080, 1200);
        TextView remark = recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remarks_tv);
        assertEquals("Mum", remark.getText().toString());
    }

    @Test
    public void emptyRemarkCannotBeSaved() throws Exception {
        Intent intent = new Intent(context, ChargeCommentActivity.class).putExtra("bean", "{\"rivalMp\":\"098765432\",\"remarks\":\"Mum\"}");
        ChargeCommentActivity comment = Robolectric.buildActivity(ChargeCommentActivity.class, intent).setup().get();
        ((TextInputWidget) comment.findViewById(R.id.ttw)).getPureEdt().setText("");
        ReactiveButton reactive = comment.findViewById(R.id.reactive);
        assertFalse(reactive.getSubmitTv().isEnabled());
    }

    @Test
    public void confirmedTopUpIsPaidAndContinueClosesTheFlow() throws Exception {
        rule("trade/v2/payment/submit", "{\"tradeNo\":\"T500\",\"tradeType\":\"12\",\"status\":12,\"description\":\"Smart 098765432\",\"orderAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"feeAmt\":{\"cent\":\"0\",\"cy\":\"USD\"}}");
        // The order as add.do answers it, handed on under "bean".
        Intent intent = new Intent(context, PhoneChargeConfirmActivity.class).putExtra("bean",
                "{\"tradeNo\":\"T500\",\"cy\":\"USD\",\"orderAmt\":500,\"actualAmt\":450,\"discountAmt\":50,\"dictionary\":\"098765432\",\"service\":\"Smart\"}");
        PhoneChargeConfirmActivity confirm = Robolectric.buildActivity(PhoneChargeConfirmActivity.class, intent).setup().get();
        assertTrue(((TextView) confirm.findViewById(R.id.bill_amount_tv)).getText().toString().contains("4.50"));
        confirm.findViewById(R.id.submit_tv).performClick();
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
        assertTrue(success.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void telecomTopUpIsPaidAndShowsTheResult() throws Exception {
        rule("app/recharge/order/add.do", "{\"tradeNo\":\"T600\",\"cy\":\"USD\",\"orderAmt\":500,\"dictionary\":\"012345678\",\"service\":\"TC\"}");
        rule("trade/v2/payment/submit", "{\"tradeNo\":\"T600\",\"tradeType\":\"11\",\"status\":12,\"description\":\"012345678\",\"orderAmt\":{\"cent\":500,\"cy\":\"USD\"}}");
        TelecomChargeActivity telecom = startTelecom();
        ((EditText) telecom.findViewById(R.id.no_edt)).setText("12345678");
        RecyclerView amounts = telecom.findViewById(R.id.amount_recycle);
        amounts.measure(0, 0);
        amounts.layout(0, 0, 1080, 1200);
        amounts.findViewHolderForAdapterPosition(2).itemView.performClick();
        telecom.findViewById(R.id.submit_tv).performClick();
        Activity pay = openCashier(telecom);
        assertEquals("cashierModeTelecom", pay.getIntent().getBundleExtra("bundle").getString("modeScene"));
        assertTrue(sentContains("\"rivalMp\":\"012345678\"") && sentContains("\"service\":\"TC\""));
        Activity success = payInCashier(pay);
        assertEquals(TelecomSuccessActivity.class, success.getClass());
        String shown = texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("5.00") && shown.contains("012345678"));
        success.findViewById(R.id.title_menu_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(telecom.isFinishing());
    }

    @Test
    public void telecomShortNumberIsRefused() throws Exception {
        TelecomChargeActivity telecom = startTelecom();
        ((EditText) telecom.findViewById(R.id.no_edt)).setText("012345");
        telecom.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(context.getString(R.string.login_phone_invalid)));
        assertEquals(null, shadowOf(telecom).getNextStartedActivity());
    }

    /** Telecom Cambodia, the third provider on the TV and internet screen. */
    private TelecomChargeActivity startTelecom() throws Exception {
        Intent route = new Intent(context, RouterActivity.class).setData(Uri.parse("vipay://tvAndNetWork"));
        Activity router = Robolectric.buildActivity(RouterActivity.class, route).setup().get();
        Activity tv = Robolectric.buildActivity(TelevisionActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView channels = tv.findViewById(R.id.channel_recycle);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1200);
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        return (TelecomChargeActivity) follow(tv);
    }

    /** Opens the cashier the screen started; it creates its voucher at once. */
    private Activity openCashier(Activity from) throws Exception {
        rule("trade/v2/payment/create", "{\"voucherNo\":\"V500\",\"tradeNo\":\"T500\",\"orderAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"500\",\"cy\":\"USD\"},\"couponList\":[]}");
        return follow(from);
    }

    /** The cashier pays its voucher with a full password; returns the result screen it opens. */
    private Activity payInCashier(Activity pay) throws Exception {
        waitFor(() -> pay.findViewById(R.id.submit_txt) != null);
        pay.findViewById(R.id.submit_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        return follow(pay);
    }

    /** Builds the next screen the activity (or the app) started, waiting for it. */
    private Activity follow(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private ChargeNoActivity startFromRoute() throws Exception {
        Intent route = new Intent(context, RouterActivity.class).setData(Uri.parse("vipay://phoneTopUp"));
        Activity router = Robolectric.buildActivity(RouterActivity.class, route).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(ChargeNoActivity.class, intent).setup().get();
    }

    private static void rule(String path, String data) {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", String.format(OK, data)));
    }

    private boolean sentContains(String text) {
        synchronized (sent) {
            for (String line : sent) {
                if (line != null && line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
