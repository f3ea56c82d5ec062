package com.chaos.customer.web;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.web.WebJobs.*;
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
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.ui.CommentDetailActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.utils.MockDataManager;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * Sharing from a screen (ShareActivity with FacebookShare): a page asks to share a link, the user picks
 * Facebook, the SDK's dialog comes back through ShareActivity to the screen; Messenger that is not
 * installed is told to the user; a comment is shared as a picture of it.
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
        mock.setServerFileHead("http://127.0.0.2:8088/file_web/");
        UserPrefs.saveServerEnvironment(mock);
        // granted at install on a device, as the manifest asks
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        WebViewActivity.start(app, "https://uat2.appservice.example/mall");
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.webview);
        // the page the WebView asked for is the one it shows
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        idle();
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
        pageCalls("05", SHARE);
        pick("Facebook");
        // The share starts with the screen's loading ...
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        // ... and the user closes Facebook's dialog, which answers as the SDK's FacebookActivity
        // does: the answer reaches the screen through ShareActivity and ends the loading
        Intent answer = NativeProtocol.createProtocolResultIntent(started.intent, null, new FacebookOperationCanceledException());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, answer);
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void commentPictureIsSavedAndSentForSharing() throws Exception {
        MockDataManager.start();
        for (int i = 0; i < 100 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
        MockServerLog.keepIn(sent);
        rule("token/create.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"data\":{\"token\":\"T1\"}}");
        // A comment that could not be loaded has nothing to share.
        rule("app/discovery/comment/commentDetail.do", "{\"rspCd\":\"D1001\",\"rspInf\":\"no such comment\",\"data\":null}");
        CommentDetailActivity missing = openComment("C0");
        missing.findViewById(R.id.share_iv).performClick();
        idle(1000);
        assertFalse(sent.toString().contains("token/create.do"));
        // A loaded comment is drawn into a picture, which is sent for sharing: the upload token is
        // asked for with the comment's upload type.
        rule("app/discovery/comment/commentDetail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"data\":{\"content\":\"Great noodles\","
                + "\"username\":\"Ann\",\"ratingScore\":\"5\",\"storeNo\":\"S1\",\"storeName\":\"Noodle Bar\",\"images\":[],\"date\":0}}");
        CommentDetailActivity detail = openComment("C1");
        detail.findViewById(R.id.share_iv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(1500);
        assertTrue(new java.io.File(detail.getCacheDir(), "comment_C1.png").length() > 0);
        assertTrue(sent.toString().contains("\"bizType\":\"17\""));
        // The file server refuses the picture: the loading ends and nothing is offered for sharing.
        assertFalse(loading.isShowing());
        assertTrue(loading == ShadowDialog.getLatestDialog());
        // Stored, the picture is offered for sharing with its url.
        String json = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":{\"uploadResultDTOList\":"
                + "[{\"url\":\"http://127.0.0.2:8088/files/c1.png\"}],\"uploadFailFileList\":[]}}";
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/file_web/file-service/file/batch-upload.do")
                .setBody("text/json", json).setEnabled(true));
        detail.findViewById(R.id.share_iv).performClick();
        idle(1500);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Facebook"));
    }

    private CommentDetailActivity openComment(String code) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("commentCode", code);
        // as the store detail and "my comments" start it
        CommentDetailActivity.start(activity, bundle);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(1500);
        return detail;
    }

    private static void rule(String path, String json) throws Exception {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    @Test
    public void messengerNotInstalledIsTold() {
        pageCalls("05", SHARE);
        pick("Messenger");
        String told = activity.getString(R.string.could_not_use_share) + activity.getString(R.string.messenger_not_installed);
        assertNotNull(findText(activity.getWindow().getDecorView(), told));
    }
}
