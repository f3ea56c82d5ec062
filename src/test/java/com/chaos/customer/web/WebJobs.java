/*
 * Runs main-looper work for the web tests, either as one 300 ms clock step or as millis/100 steps
 * of 100 ms, each after a real 50 ms sleep so background threads can post back.
 */
package com.chaos.customer.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * The helpers the web page tests share.
 */
final class WebJobs {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

}
