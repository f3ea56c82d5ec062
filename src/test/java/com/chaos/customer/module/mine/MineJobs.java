/*
 * Shared setup for the me-tab tests. mockEnvironment saves a server environment, makes sure the
 * mock server runs and routes its request log into sent. rule registers answers, follow and open
 * turn a started intent into a running activity, and sentTo looks a request up in sent. sent is
 * static and shared by every test, so each mockEnvironment call clears it first.
 */
package com.chaos.customer.module.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.utils.MockDataManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The mock environment and the helpers the me-tab tests share.
 */
final class MineJobs {

    /** The log records of this test: the requests the mock server answered. */
    static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /** The preference EnvironmentChangeActivity writes when "Mock" is chosen. */
    static ServerEnvironmentBean mockServer() {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        return mock;
    }

    static void mockEnvironment(ServerEnvironmentBean mock) throws Exception {
        // Cleared before the server is started, so only the current test's requests land in it.
        sent.clear();
        UserPrefs.saveServerEnvironment(mock);
        // start is called only when no server is up, so a server left from an earlier call is
        // reused.
        if (!MockDataManager.isRunning()) {
            MockDataManager.start();
        }
        // Waits at most 500 times 20 ms, about 10 s, without failing; a server that never comes up
        // shows later as missing answers.
        for (int i = 0; i < 500 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers: its line, then its body.
        MockServerLog.keepIn(sent);
    }

    static void rule(String path, String json) {
        // The json is sent as given, with no success envelope and no Content-Length header.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setEnabled(true));
    }

    /**
     * Same stepping as the start tests: 100 ms of looper time and a 20 ms sleep per step.
     */
    static void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Activity follow(Activity from) {
        // Robolectric hands out each started intent once, so a second follow on the same screen
        // yields the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return open(next);
    }

    static Activity open(Intent next) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Builds the started screen with its own intent and takes it through create, start and
            // resume.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    static String sentTo(String path) {
        return MockServerLog.request(sent, path);
    }
}
