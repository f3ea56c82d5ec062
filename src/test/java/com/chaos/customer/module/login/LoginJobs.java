/*
 * Shared setup and helpers for the login and registration tests, built on two static fields:
 * `served`, filled with the mock server's request log, and `host`, the blank activity that the
 * app's starters are called from. startMockEnvironment must run first in each test, because it
 * clears `served`, creates `host` and points the app at the local server. start, sent and
 * dialogMessage are only meaningful after that. stopMockEnvironment stops the server and logs out,
 * so the next test begins signed out. await, settle and idle advance the main looper, since the
 * server's answers are posted from other threads.
 */
package com.chaos.customer.module.login;

import static com.chaos.customer.UserPath.findKey;
import static com.chaos.customer.UserPath.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.utils.MockDataManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.keyboard.ui.KeyboardPopupWindow;
import app.log.impl.Log2;
import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The mock environment and the helpers the login and registration tests share.
 */
final class LoginJobs {

    /**
     * Success envelope whose %s is replaced, through String.format, by the data JSON. rule sends
     * its body unchanged, so callers wrap data with this themselves.
     */
    static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":%s,\"v\":\"1\"}";

    /** What the mock server logged in this test. */
    static final List<String> served = Collections.synchronizedList(new ArrayList<>());

    /** The screen the starters are called from, as the app's callers pass their activity. */
    static Activity host;

    static void startMockEnvironment() {
        served.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same preference EnvironmentChangeActivity writes when "Mock" is chosen.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        // The gateway head points the app's requests at the local mock server, where rule adds
        // answers under /gateway_web/.
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("https://uat2.appservice.example/files/");
        UserPrefs.saveServerEnvironment(mock);
        MockDataManager.start();
        // Blocks until the server reports it is running, or fails after await's eight seconds.
        await(MockDataManager::isRunning);
        // The server logs each request it answers: its line, then its body.
        MockServerLog.keepIn(served);
    }

    static void stopMockEnvironment() {
        Log2.useConsoleSink();
        // Stops the server so the next test's startMockEnvironment can start it again.
        MockDataManager.stop();
        // the session outlives a test in this JVM
        UserPrefs.logout();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the loading dialog has no message
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    static TextView submitOf(Activity screen) throws Exception {
        // Reads the screen's private field "reactive" by reflection, so the screen must declare
        // that field itself.
        com.chaos.customer.widget.ReactiveButton reactive = field(screen, "reactive");
        return reactive.getSubmitTv();
    }

    static void rule(String path, String json) {
        // Answers only POST requests to the path below /gateway_web/, which matches the gateway
        // head set in startMockEnvironment.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setEnabled(true));
    }

    /** Whether a request to the path was answered whose body holds the text. */
    static boolean sent(String path, String text) {
        // Locked on the list because the server threads append to it while this loop walks it.
        synchronized (served) {
            for (int i = 0; i < served.size(); i++) {
                // the request line, a separator, then the body
                for (int j = i + 1; j < served.size() && j <= i + 3 && served.get(i).contains("/gateway_web/" + path); j++) {
                    if (served.get(j).contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts the activity from the intent the app's own starter sent from the host screen. */
    static <T extends Activity> T start(Class<T> type) {
        // Takes the next intent the host started, so each call uses up one started screen, in the
        // order they were started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void typeOn(KeyboardPopupWindow keyboard, String text) {
        for (char c : text.toCharArray()) {
            // Finds the keyboard key labelled with the character and taps it. The assert message
            // names the character when no key has that label.
            View key = findKey(keyboard.getContentView(), String.valueOf(c));
            assertNotNull("key " + c, key);
            tap(key);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so fields declared in a
        // superclass are not found and the call throws.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Idles the main looper until the condition holds (the servers answer on their own threads). */
    static void await(BooleanSupplier condition) {
        // Eight-second wall-clock deadline. Each round sleeps 20 ms of real time and then idles 10
        // ms of looper time.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // One more idle after the condition holds, so work posted by that last answer also runs. A
        // condition that is already true gets just this idle.
        idle();
    }

    /** Past a field's delayed focus and the form's slide when a field takes focus. */
    static void settle() {
        // One second of looper time, enough to get past the field's delayed focus and the form's
        // slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        // Ten milliseconds of looper time, which runs whatever is due right now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
