package com.chaos.customer.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.module.home.ui.MessageDetailActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.utils.MockDataManager;

import app.log.impl.LogSink;
import app.log.impl.Log2;
import app.net.MockRule;
import mock.local.server.MockServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages: the message centre opened by its route with the paid list the server sends, a row
 * deleted and a row opened (marked read), a system notice opened by its route; and a delete the
 * server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private static final String PAID = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"list\":["
            + "{\"businessNo\":\"B100\",\"content\":\"Paid at Cafe\",\"title\":\"Cafe $2.00\",\"currency\":\"USD\","
            + "\"amount\":\"200\",\"incomeFlag\":\"-\",\"type\":10,\"tradeTime\":1700000000000},"
            + "{\"businessNo\":\"B200\",\"content\":\"Paid at Shop\",\"title\":\"Shop $5.00\",\"currency\":\"USD\","
            + "\"amount\":\"500\",\"incomeFlag\":\"-\",\"type\":10,\"tradeTime\":1700000100000}]}}";
    private static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{}}";

    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The mock environment as EnvironmentChangeActivity's "Mock" row saves it, and a signed-in user.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("https://uat2.appservice.example/files/");
        UserPrefs.saveServerEnvironment(mock);
        LoginBean login = new LoginBean();
        login.setLoginName("855012345678");
        login.setMobileToken("token");
        UserPrefs.saveLogin(login);
        MockDataManager.start();
        for (int i = 0; i < 100 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request its rules answer: keep the bodies.
        Log2.setSink(new LogSink() {
            @Override
            public void log(String tag, String message) {
                sent.add(message);
            }

            @Override
            public void log(String tag, Exception e) {
            }
        });
    }

    private static void rule(String path, String json) throws Exception {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    /** Idles the main looper until the network answers arrive or the time is up. */
    private static void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private boolean sentWith(String text) {
        for (String body : sent) {
            if (body != null && body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return startFrom(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity startFrom(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity route(String uri) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, RouterActivity.class);
        intent.setData(android.net.Uri.parse(uri));
        Activity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        return follow(router);
    }

    private static RecyclerView paidList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rc_paid_msg);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void paidMessagesListDeleteAndOpen() throws Exception {
        rule("user/message/queryMessList.do", PAID);
        rule("user/message/delMessage.do", OK);
        rule("user/message/updateReadStatus.do", OK);
        UserPrefs.saveCurrentUserMessage(3);

        Activity activity = route("vipay://message");
        assertTrue(activity instanceof MessageActivity);
        settle(1500);
        RecyclerView list = paidList(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete the first row: the app sends its business number and the list follows the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        settle(1500);
        assertTrue(sentWith("\"businessNo\":\"B100\""));

        // Open a row: the bill detail starts and the message is marked read.
        list = paidList(activity);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillsDetailActivity.class.getName(), detail.getComponent().getClassName());
        settle(1500);
        assertTrue(sentWith("\"lastTime\""));
        assertEquals(0, UserPrefs.getCurrentUserMessage());
    }

    @Test
    public void systemNoticeOpensByRoute() {
        Activity detail = route("vipay://notificationDetails?title=Maintenance&time=1700000000000&content=Tonight");
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("Maintenance", ((TextView) detail.findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("Tonight", ((TextView) detail.findViewById(R.id.msg_content_tv)).getText().toString());
    }

    @Test
    public void refusedDeleteKeepsTheRowAndTells() throws Exception {
        rule("user/message/queryMessList.do", PAID);
        rule("user/message/delMessage.do", "{\"rspCd\":\"U1001\",\"rspInf\":\"Message not found\"}");

        Activity activity = route("vipay://message");
        settle(1500);
        RecyclerView list = paidList(activity);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        settle(1500);
        assertEquals(2, paidList(activity).getAdapter().getItemCount());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
