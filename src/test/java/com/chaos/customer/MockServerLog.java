package com.chaos.customer;

import java.util.List;

import app.log.impl.Log2;
import app.log.impl.LogSink;

/**
 * What the app's mock server logs of each request it answers (its line, then its body), kept for a test.
 */
public final class MockServerLog {

    private MockServerLog() {
    }

    /** From now on adds each message the mock server logs to the list. */
    public static void keepIn(List<String> served) {
        Log2.setSink(new LogSink() {
            @Override
            public void log(String tag, String message) {
                served.add(message);
            }

            @Override
            public void log(String tag, Exception e) {
            }
        });
    }
}
