/*
 * Starts the app's local mock server for the mock environment, registers one canned body per path
 * and posts there through ApiManager.sendPost, recording which callback method fired and with what
 * code and text. post idles the main looper while polling, since the callback is only seen there.
 * The before and after methods share startedHere, so only the run that started the server stops
 * it.
 */
package com.chaos.customer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.MockRule;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.MockDataManager;

import mock.local.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The server envelope as ApiManager.sendPost hands the mock server's answer to an ApiResponseCallback:
 * success reaches handleData, an error code reaches handleError with its message filled from data,
 * and a body that is no envelope reaches handleError with the generic network text.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseCallbackTest {

    /**
     * True when this run found no server running, so teardown stops only a server it started
     * itself.
     */
    private boolean startedHere;

    @Before
    public void startMockEnvironment() throws Exception {
        // The same preference EnvironmentChangeActivity writes when "Mock" is chosen.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        // Computed before the loop starts the server, so a server found already running is left
        // alone.
        startedHere = !MockDataManager.isRunning();
        // The port is the one every test run on this machine uses: retry while another run holds it.
        for (int i = 0; i < 3000 && !MockDataManager.isRunning(); i++) {
            if (i % 100 == 0) {
                MockDataManager.start();
            }
            Thread.sleep(10);
        }
        assertTrue(MockDataManager.isRunning());
    }

    @After
    public void stopMockEnvironment() {
        if (startedHere) {
            MockDataManager.stop();
        }
    }

    @Test
    public void envelopeRoutesSuccessErrorCodeAndBadBody() throws Exception {
        String[] ok = post("test/envelope/ok.do",
                "{\"rspCd\":\"00000\",\"rspInf\":\"成功\",\"rspType\":0,\"data\":{\"nickName\":\"Dara\"},\"v\":\"1\"}");
        assertEquals("data", ok[0]);
        assertEquals("00000", ok[1]);
        // The data object comes back as JSON, from which the nickname is read.
        assertEquals("Dara", JsonUtils.getString(ok[2], "nickName"));

        String[] error = post("test/envelope/error.do",
                "{\"rspCd\":\"U1050\",\"rspInf\":\"Try again in {min} min\",\"rspType\":\"1\",\"data\":{\"min\":5}}");
        assertEquals("error", error[0]);
        assertEquals("U1050", error[1]);
        assertEquals("Try again in 5 min", error[2]);

        // A body that is no envelope reports code "200" and the generic network text instead of an
        // rspCd.
        String[] bad = post("test/envelope/bad.do", "<html>502 Bad Gateway</html>");
        assertEquals("error", bad[0]);
        assertEquals("200", bad[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_46880cb0c9d6), bad[2]);
    }

    /**
     * Serves body at the path, sends a request there as the screens do and returns what the callback
     * got: {"data", rspCd, data as JSON} or {"error", code, message}.
     */
    private static String[] post(String path, String body) throws Exception {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST")
                .setPath("/gateway_web/" + path).setBody("text/json", body).setEnabled(true));
        // A one-slot holder the anonymous callback can write into, since locals it captures must
        // be effectively final.
        final String[][] got = new String[1][];
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchantNo", "1121340697589317632");
        // The result type is passed as ApiSucResult.class for the callback to parse the body into.
        ApiManager.INSTANCE.sendPost(path, params, new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<Object> data) {
                got[0] = new String[]{"data", data.getRspCd(), JsonUtils.toJson(data.getData())};
            }

            @Override
            public void handleError(String code, String msg) {
                got[0] = new String[]{"error", code, msg};
            }
        });
        // Up to 500 turns of 10 ms, 5 s in all, idling the main looper each turn so a callback
        // posted there runs.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback for " + path, got[0] != null);
        return got[0];
    }
}
