/*
 * Static helpers for the home job tests, which import them with a static wildcard. They save a
 * mock server environment and a login to UserPrefs, start the local MockServer and add POST rules
 * under the gateway path. Each request the server answers is recorded in one list that sentWith
 * and sentRequest search. The rest moves Robolectric along: settle and waitFor idle the main
 * looper in real-time loops, and follow, route and startFrom turn started intents into built
 * activities. The request list is static and only logRequests clears it.
 */
package com.chaos.customer.module.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.net.MockRule;
import com.chaos.customer.MockServerLog;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;

import mock.local.server.MockServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the home area's job tests share: the mock environment and its rules, the requests the app
 * sent, the looper and the screens started.
 */
final class HomeJobs {
    /** A success answer around its data. */
    static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":%s}";
    /**
     * A concurrent list lets lines be added while sentWith iterates over it, without
     * ConcurrentModificationException.
     */
    private static final List<String> SENT = new CopyOnWriteArrayList<>();

    private HomeJobs() {
    }

    /** The mock environment as EnvironmentChangeActivity's "Mock" row saves it; the H5 and file heads if given. */
    static void mockEnvironment(String... h5AndFileHead) {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        // The head ends in gateway_web/, the same prefix every rule path gets.
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        // The heads are set only when exactly two are given; any other count leaves them unset.
        if (h5AndFileHead.length == 2) {
            mock.setServerH5Head(h5AndFileHead[0]);
            mock.setServerFileHead(h5AndFileHead[1]);
        }
        UserPrefs.saveServerEnvironment(mock);
    }

    /** A signed-in user (accountNo may be null). */
    static void signIn(String loginName, String token, String accountNo) {
        LoginBean login = new LoginBean();
        login.setLoginName(loginName);
        login.setMobileToken(token);
        if (accountNo != null) {
            login.setAccountNo(accountNo);
        }
        UserPrefs.saveLogin(login);
    }

    /** Starts the mock server as SplashActivity does and waits up to two seconds for it. */
    static void startMock() throws InterruptedException {
        MockDataManager.start();
        // Polls up to 100 times, 20 ms apart; if the server is still not running, it returns
        // without failing.
        for (int i = 0; i < 100 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
    }

    /** The mock environment with its H5 and file heads, a signed-in user, the server up, its requests kept. */
    static void signedInMock() throws InterruptedException {
        mockEnvironment("https://uat2.appservice.example/", "https://uat2.appservice.example/files/");
        signIn("855012345678", "token", null);
        startMock();
        logRequests();
    }

    /** From now on keeps what the mock server logs of each request its rules answer (request line, body). */
    static void logRequests() {
        // Clearing first drops lines kept from earlier tests, since the list is static.
        SENT.clear();
        MockServerLog.keepIn(SENT);
    }

    /**
     * Matches the text anywhere in any logged line; null lines are skipped.
     */
    static boolean sentWith(String text) {
        for (String line : SENT) {
            if (line != null && line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first POST answered whose line or body holds the text, line and body together; null if none. */
    static String sentRequest(String text) {
        return MockServerLog.request(SENT, text);
    }

    /** A POST rule answering the JSON, with its length. */
    static void rule(String path, String json) throws Exception {
        // Content-Length counts UTF-8 bytes rather than characters, so it stays correct if the
        // JSON holds multi-byte text.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    /** A POST rule answering the JSON as it is. */
    static void plainRule(String path, String json) {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json));
    }

    /** A POST rule answering success with the data. */
    static void okRule(String path, String data) {
        // OK's %s takes the data as it is, so okRule(path, "[]") answers with "data":[] inside the
        // envelope.
        plainRule(path, String.format(OK, data));
    }

    /** Idles the main looper until the network answers arrive or the time is up. */
    static void settle(long millis) throws Exception {
        // Always runs the whole time with no early exit; each round advances shadow time by 100 ms
        // and sleeps 30 ms of real time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Idles the main looper until the condition holds; fails after eight seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            // Unlike settle, this runs only the tasks already due, without moving shadow time,
            // then checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] found = new Intent[1];
        // The lambda keeps the intent it takes, because getNextStartedActivity removes it from the
        // shadow's list.
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Builds the next screen the activity started. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return startFrom(next);
    }

    /** Builds the next screen the activity, or else the app, started. */
    static Activity followAny(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // Falls back to intents started with the application context.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", next);
        return startFrom(next);
    }

    @SuppressWarnings("unchecked")
    static Activity startFrom(Intent intent) {
        try {
            // The class is loaded by the component's name and built with the same intent, so its
            // extras reach onCreate.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What RouterActivity starts for the link. */
    static Intent routed(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class).setData(Uri.parse(uri));
        Activity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        // Null if the router started nothing; route asserts on that, routed does not.
        return shadowOf(router).getNextStartedActivity();
    }

    /** The screen the link opens through RouterActivity. */
    static Activity route(String uri) {
        Intent next = routed(uri);
        assertNotNull(next);
        return startFrom(next);
    }

    /** The list laid out on a full screen. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Raw 1080 and 1920 used as measure specs have mode UNSPECIFIED, so the list measures
        // freely before layout fixes its frame.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list measured unbounded and laid out on 1080x1200. */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A spec of 0 is UNSPECIFIED with size 0, so the list measures to its content; layout then
        // sets its frame to 1080x1200.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1200);
        return list;
    }

}
