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

import app.log.impl.Log2;
import app.log.impl.LogSink;
import app.net.MockRule;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.ExchangeEntranceActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;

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
 * Exchange USD/KHR (vipay://exchange): the rate and balances, the exchange order and the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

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
    public void usdToKhrGoesToCashier() throws Exception {
        rule("product/exchangeRate/queryLastRate.do", "{\"usdBuyKhr\":\"4000\",\"khrBuyUsd\":\"4100\"}");
        rule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"5000\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        rule("trade/exchange/build", "{\"tradeNo\":\"T400\",\"amt\":\"1000\",\"cy\":\"USD\",\"payeeAmt\":\"4000000\",\"payeeCy\":\"KHR\"}");

        ExchangeEntranceActivity exchange = startFromRoute();
        waitFor(() -> sentContains("POST /gateway_web/product/exchangeRate/queryLastRate.do"));
        ((EditText) exchange.findViewById(R.id.exchange_before_edt)).setText("10");
        assertTrue(exchange.findViewById(R.id.submit_tv).isEnabled());
        exchange.findViewById(R.id.submit_tv).performClick();
        Intent pay = waitForStarted(exchange);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T400", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeExchange", pay.getBundleExtra("bundle").getString("modeScene"));
        assertTrue(pay.getBundleExtra("bundle").getString("exchangeRate").endsWith("4,000"));
    }

    @Test
    public void zeroAmountCannotBeSubmitted() throws Exception {
        ExchangeEntranceActivity exchange = startFromRoute();
        ((EditText) exchange.findViewById(R.id.exchange_before_edt)).setText("0");
        assertFalse(exchange.findViewById(R.id.submit_tv).isEnabled());
    }

    private ExchangeEntranceActivity startFromRoute() throws Exception {
        Intent route = new Intent(context, RouterActivity.class).setData(Uri.parse("vipay://exchange"));
        Activity router = Robolectric.buildActivity(RouterActivity.class, route).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(ExchangeEntranceActivity.class, intent).setup().get();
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
