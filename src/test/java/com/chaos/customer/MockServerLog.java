/*
 * Captures the app log in a test. keepIn swaps Log2's sink for one that appends every message to
 * the caller's list and drops exceptions, and request searches that list for a POST the mock
 * server answered. request expects the messages in groups: a request line with its headers, then a
 * separator, then the body.
 */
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
        // Replaces the sink for the whole process, so messages stop going wherever Log2 sent them
        // before.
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

    /** The first POST the server answered whose line, headers or body hold the text, as one string; null if none. */
    public static String request(List<String> served, String text) {
        // Holds the list's monitor for the whole scan.
        synchronized (served) {
            // the request line with its headers, a separator, then the body
            for (int i = 0; i + 2 < served.size(); i++) {
                // For example ["POST /gateway_web/a.do ...", separator, "{...}"] gives "POST
                // /gateway_web/a.do ...\n{...}"; the bound i + 2 < size keeps the body index in
                // range.
                String request = served.get(i) + "\n" + served.get(i + 2);
                // Only a line starting with "POST " can begin a match, but the text may sit in its
                // headers or in the body two messages on.
                if (served.get(i).startsWith("POST ") && request.contains(text)) {
                    return request;
                }
            }
        }
        return null;
    }
}
