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
import android.widget.EditText;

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
import com.chaos.customer.module.home.ui.ChargeNoActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;

import mock.local.server.MockServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        MockDataManager.start();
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
