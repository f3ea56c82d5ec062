package com.chaos.customer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.web.ui.WebViewActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Sharing from a screen (ShareActivity with FacebookShare): a page asks to share a link, the user picks
 * Facebook, the SDK's dialog comes back through ShareActivity to the screen; Messenger that is not
 * installed is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String SHARE = "{\"typeCode\":\"07\",\"params\":{\"contents\":["
            + "{\"type\":\"title\",\"value\":\"Deal\"},{\"type\":\"url\",\"value\":\"https://www.example.com/deal\"}]}}";

    private Application app;
    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        UserPrefs.saveServerEnvironment(mock);
        // granted at install on a device, as the manifest asks
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        WebViewActivity.start(app, "https://www.example.com/mall");
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.webview);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void pageCalls(String methodId, String params) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://" + methodId + "?callbackName=onNative&callbackId=1&params=" + Uri.encode(params));
        idle();
    }

    private void pick(String platform) {
        View facebook = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), platform);
        assertNotNull(platform, facebook);
        facebook.performClick();
        idle();
    }

    @Test
    public void facebookShareComesBackToTheScreen() {
        // the page shows its loading, then asks to share
        pageCalls("05", "{\"typeCode\":\"01\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        pageCalls("05", SHARE);
        pick("Facebook");
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        // the user closes Facebook's dialog, which answers as the SDK's FacebookActivity does: the
        // answer reaches the screen through ShareActivity
        Intent answer = NativeProtocol.createProtocolResultIntent(started.intent, null, new FacebookOperationCanceledException());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, answer);
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void messengerNotInstalledIsTold() {
        pageCalls("05", SHARE);
        pick("Messenger");
        String told = activity.getString(R.string.could_not_use_share) + activity.getString(R.string.messenger_not_installed);
        assertNotNull(findText(activity.getWindow().getDecorView(), told));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
