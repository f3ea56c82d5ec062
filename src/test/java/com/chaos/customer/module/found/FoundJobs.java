/*
 * Shared fixtures for the discover tests. mockEnvironment points the saved server preference at
 * the local mock server, starts it, waits until it runs, and routes its request log into the
 * static sent list. rule and answer register POST answers under /gateway_web/. idle advances the
 * main looper while letting server threads run. sentContaining searches the log. Because sent is
 * static and cleared only by mockEnvironment, tests call it in @Before, before any rule.
 */
package com.chaos.customer.module.found;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.utils.MockDataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The mock environment and the helpers the discover tests share.
 */
final class FoundJobs {

    /** What the mock server logged in this test: the requests the app sent. */
    static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    /** The preference EnvironmentChangeActivity writes when "Mock" is chosen. */
    static ServerEnvironmentBean mockServer() {
        // Only the gateway head is set. Callers that also need the file server set its head
        // themselves.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        return mock;
    }

    static void mockEnvironment(ServerEnvironmentBean mock) throws Exception {
        sent.clear();
        UserPrefs.saveServerEnvironment(mock);
        MockServer.getInstance();
        MockDataManager.start();
        // Polls at most 100 times, 20 ms apart, which is about 2 seconds. It continues whether or
        // not the server reports running.
        for (int i = 0; i < 100 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers; the log is what the app sent.
        MockServerLog.keepIn(sent);
    }

    static void rule(String path, String data) throws Exception {
        // data is spliced in as raw JSON, so a plain string answer must bring its own quotes, as
        // in "\"ok\"".
        answer(path, "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":" + data + "}");
    }

    /** The whole response the mock server gives for the path. */
    static void answer(String path, String json) throws Exception {
        // The length is counted in UTF-8 bytes, not characters, so non-ASCII bodies still get the
        // right header.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    static void idle(int millis) throws Exception {
        // Runs millis / 100 steps and drops the remainder: idle(250) runs two steps and idle(50)
        // runs none. Each step sleeps 50 ms of real time for the server threads, then advances the
        // main looper by 100 ms.
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String stores(int from, int count) {
        StringBuilder b = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + count; i++) {
            // The separator is empty only for the first entry. stores(1, 3) yields S1..S3, named
            // "Store 1".."Store 3", with merchants M1..M3.
            b.append(i == from ? "" : ",").append("{\"storeNo\":\"S").append(i).append("\",\"storeName\":\"Store ")
                    .append(i).append("\",\"merchantNo\":\"M").append(i).append("\"}");
        }
        return b.append("]}").toString();
    }

    static boolean sentContaining(String... parts) {
        // The server thread appends while a test iterates, so the list's own lock is held for the
        // whole scan.
        synchronized (sent) {
            for (String message : sent) {
                boolean all = true;
                for (String part : parts) {
                    // Every part must appear in the same message. A null entry never matches, and
                    // with no parts any non-empty log matches.
                    all &= message != null && message.contains(part);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

}
