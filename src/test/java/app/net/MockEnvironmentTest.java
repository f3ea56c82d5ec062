/*
 * Checks the mock server end to end through OkHttp. Class setup registers two catch-all rules, a
 * selector and one exact gateway rule, then starts the shared server, retrying while the port is
 * taken. Each test posts JSON to a gateway path and reads the answer. startedHere records whether
 * this class started the server, so teardown stops only a server it owns, and the MockDataManager
 * test starts the server again after stopping it.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import app.net.selector.RandomSelector;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.MockDataManager;
import java.io.IOException;
import mock.local.server.MockServer;
import mock.local.server.rule.RuleFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's Mock environment answers its requests: the server set up as MockDataManager does,
 * asked over loopback at the address ApiManager sends gateway calls to. It runs in the Robolectric
 * sandbox so it shares the one MockServer (and its port) with the app's tests; a server already
 * running there is used and left running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockEnvironmentTest {
    /**
     * The exact rule's body; its 成功 makes the UTF-8 byte length larger than the char length.
     */
    private static final String JSON = "{\"rspCd\":\"00000\",\"rspInf\":\"成功\"}";
    private static boolean startedHere;

    @BeforeClass
    public static void startServer() throws Exception {
        MockServer server = MockServer.getInstance();
        // Catch-all rules for any method and for POST, each answered with plain text; a path with
        // no exact rule gets this text.
        server.addRule(RuleFactory.getInstance().route("/*", "general connection"));
        server.addRule(RuleFactory.getInstance().route("POST", "/*", "general connection"));
        server.addRule(new RandomSelector());
        // The exact rule whose body the first two tests expect. The Content-Length values it sets
        // never reach the client, since MockServer.write drops them and writes the body's own byte
        // length.
        server.addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/test/mock.do")
                .setBody("text/json", JSON).setTimeout(1000)
                .setHeader("Content-Length", "" + JSON.getBytes("utf-8").length)
                .addHeader("Content-Length", "" + JSON.getBytes("utf-8").length).setEnabled(true));
        // Read before listen, because once listen returns the server always runs.
        startedHere = !server.isRunning();
        listen(server);
    }

    // The port is the one every test run on this machine uses: retry while another run holds it.
    private static void listen(MockServer server) throws Exception {
        // start throws IllegalStateException while the port is held; each failure waits a second
        // and tries again.
        for (int i = 0; ; i++) {
            try {
                server.start();
                return;
            } catch (IllegalStateException e) {
                // Up to 31 tries with 30 one-second waits: i runs from 0 to 30, and the failure at
                // 30 is rethrown.
                if (i == 30) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // A server that was already running belongs to other tests in the sandbox and stays up.
        if (startedHere) {
            MockServer.getInstance().stop();
        }
    }

    private static Response post(String path) throws Exception {
        // Paths are relative to the gateway prefix of the Mock environment, and the body is a
        // fixed login JSON.
        Request request = new Request.Builder().url("http://127.0.0.2:8088/gateway_web/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"loginName\":\"855012345678\"}"))
                .build();
        // A new client per call, so no connection is reused between posts.
        return new OkHttpClient().newCall(request).execute();
    }

    @Test
    public void rulePathAnswersItsBody() throws Exception {
        Response response = post("test/mock.do");
        assertEquals(200, response.code());
        assertEquals(JSON, response.body().string());
    }

    @Test
    public void exactPathBeatsCatchAllAndUnknownPathGetsCatchAll() throws Exception {
        for (int i = 0; i < 10; i++) {
            // The query string changes on every call, so this passes only if the exact rule
            // matches on the path alone and wins over the catch-alls on every one of the 10 tries.
            assertEquals(JSON, post("test/mock.do?i=" + i).body().string());
        }
        // A path that no exact rule names falls to a catch-all's text body.
        assertEquals("general connection", post("no/such/path.do").body().string());
    }

    @Test
    public void mockDataManagerServesCannedPathsUntilStopped() throws Exception {
        MockDataManager.start();
        // Waits up to 300 × 10 ms = 3 s for start to take effect.
        for (int i = 0; i < 300 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(10);
        }
        assertTrue(MockDataManager.isRunning());
        String lines = post("lines/list.do").body().string();
        assertEquals("00000", JsonUtils.getString(lines, "rspCd"));
        // The canned list is checked only by the start of its first entry.
        assertTrue(JsonUtils.getString(lines, "data").startsWith("[{\"lineId\":\"1121072823280951296\""));

        MockDataManager.stop();
        assertFalse(MockDataManager.isRunning());
        try {
            // With nothing listening the connection is refused, which OkHttp reports as an
            // IOException.
            post("lines/list.do");
            fail("answered after stop");
        } catch (IOException expected) {
            // nothing listens any more
        } finally {
            // the other tests of this class share the server
            listen(MockServer.getInstance());
        }
    }
}
