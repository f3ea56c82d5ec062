/*
 * Checks the USD/KHR exchange screen reached by its route. With the rate and balances served,
 * entering an amount enables submit, and submitting builds an exchange order and starts the
 * cashier with the trade number, mode and rate. A zero amount leaves submit disabled. Setup signs
 * in with an account number and waits for the mock server, so a server that never comes up fails
 * the test.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.chaos.customer.R;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.ui.ExchangeEntranceActivity;
import com.chaos.customer.utils.MockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exchange USD/KHR (vipay://exchange): the rate and balances, the exchange order and the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Before
    public void setUp() throws Exception {
        mockEnvironment();
        signIn("85512345678", "token-1", "1000009435598508032");
        MockDataManager.start();
        // waitFor fails after eight seconds if the server is not running; startMock would carry on
        // instead.
        waitFor(MockDataManager::isRunning);
        // Clears the shared request log and keeps this test's requests.
        logRequests();
    }

    @Test
    public void usdToKhrGoesToCashier() throws Exception {
        // okRule wraps each data string in the success envelope.
        okRule("product/exchangeRate/queryLastRate.do", "{\"usdBuyKhr\":\"4000\",\"khrBuyUsd\":\"4100\"}");
        okRule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"5000\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        okRule("trade/exchange/build", "{\"tradeNo\":\"T400\",\"amt\":\"1000\",\"cy\":\"USD\",\"payeeAmt\":\"4000000\",\"payeeCy\":\"KHR\"}");

        ExchangeEntranceActivity exchange = startFromRoute();
        // The amount is typed only after the rate request has been answered, so the screen has a
        // rate to work with.
        waitFor(() -> sentWith("POST /gateway_web/product/exchangeRate/queryLastRate.do"));
        ((EditText) exchange.findViewById(R.id.exchange_before_edt)).setText("10");
        assertTrue(exchange.findViewById(R.id.submit_tv).isEnabled());
        exchange.findViewById(R.id.submit_tv).performClick();
        // Idles until the build call returns and a screen is started; it fails if nothing starts
        // in eight seconds.
        Intent pay = waitForStarted(exchange);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T400", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeExchange", pay.getBundleExtra("bundle").getString("modeScene"));
        // The rate reaches the cashier with a thousands separator, so the served 4000 ends the
        // text as 4,000.
        assertTrue(pay.getBundleExtra("bundle").getString("exchangeRate").endsWith("4,000"));
    }

    @Test
    public void zeroAmountCannotBeSubmitted() throws Exception {
        // No rules are added, since only the input's effect on submit is checked.
        ExchangeEntranceActivity exchange = startFromRoute();
        ((EditText) exchange.findViewById(R.id.exchange_before_edt)).setText("0");
        assertFalse(exchange.findViewById(R.id.submit_tv).isEnabled());
    }

    private ExchangeEntranceActivity startFromRoute() throws Exception {
        return (ExchangeEntranceActivity) route("vipay://exchange");
    }
}
