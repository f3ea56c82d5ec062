/*
 * Drives WebViewActivity under Robolectric through the intent its own start method builds, then
 * plays the web page by hand: it pushes history entries, feeds jsbridge URLs to the activity's
 * WebViewClient and fires its page callbacks. Each reply to the page is read back as the last URL
 * loaded into the WebView, a javascript:onNative call that carries the callback id. setUp saves a
 * server environment and a login before every test, so the gateway path, the H5 host and the user
 * data the page sees all come from there. The server test also needs the local mock server
 * running, with a rule for its path.
 */
package com.chaos.customer.web;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.web.WebJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.web.event.WebPayEvent;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.RecycleEmptyView;

import app.net.MockRule;
import mock.local.server.MockServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The embedded web page: opened with its title, the page's calls into the app (the jsbridge:// navigations
 * CustomWebViewClient decodes; Robolectric's WebView loads no page, so the test plays the page), paying
 * from a page, sharing, going back through the page history, and a page that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private Application app;
    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        // The path of this head joins the relative url a page asks for: gateway_web/ plus
        // h5/points.do gives /gateway_web/h5/points.do, the path the mock rule matches.
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        UserPrefs.saveServerEnvironment(mock);
        LoginBean loginBean = new LoginBean();
        // This login name is what the page receives back when it calls method 00.
        loginBean.setLoginName("855012345678");
        loginBean.setMobileToken("token-1");
        UserPrefs.saveLogin(loginBean);
    }

    /** Starts the page as WebViewActivity.start builds the intent. */
    private void open(String url, String title) {
        // start only sends an intent, so the test takes it from the shadow application and builds
        // the activity with it, keeping the extras exactly as start sets them.
        WebViewActivity.start(app, url, title);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, so the WebView has already been asked to load the
        // url when the next line runs.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
        // the page the WebView asked for is the one it shows
        shadowOf(webView).pushEntryToHistory(lastLoaded());
        idle();
    }

    /** The page calls the app: a navigation to jsbridge://METHOD?callbackName&callbackId&params. */
    private boolean pageCalls(String methodId, String callbackId, String params) {
        // callbackName becomes the function in the reply and callbackId its first argument, so a
        // call with id 3 is answered as javascript:onNative('3',...).
        String url = "jsbridge://" + methodId + "?callbackName=onNative&callbackId=" + callbackId
                + "&params=" + Uri.encode(params);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client consumed the URL rather than letting the WebView load it, even
        // when it sends no answer.
        boolean handled = client.shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }

    /**
     * Every reply, like every page load, shows up here, so a value left unchanged proves that no
     * answer was sent.
     */
    private String lastLoaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void opensThePageWithItsTitle() {
        open("https://www.example.com/promo", "Promotion");
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        idle();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("Promotion", title());
        // The activity adds the lang parameter to the url it was given, and the Accept-Language
        // header on the next line comes with the same load.
        assertEquals("https://www.example.com/promo?lang=0", lastLoaded());
        assertEquals("en-US", shadowOf(webView).getLastAdditionalHttpHeaders().get("Accept-Language"));
    }

    @Test
    public void pageCallsIntoTheApp() {
        open("https://uat2.appservice.example/promo", null);
        // 00: the page asks who is using it
        assertTrue(pageCalls("00", "1", "{}"));
        assertTrue(lastLoaded(), lastLoaded().startsWith("javascript:onNative('1',{"));
        assertTrue(lastLoaded(), lastLoaded().contains("\"loginName\":\"855012345678\""));
        // 06/03: the page sets the title
        assertTrue(pageCalls("06", "2", "{\"typeCode\":\"03\",\"params\":{\"label\":\"Lucky draw\"}}"));
        assertEquals("Lucky draw", title());
        assertEquals("javascript:onNative('2',{})", lastLoaded());
        // 05/06: the page opens a route of the app
        assertTrue(pageCalls("05", "3", "{\"typeCode\":\"06\",\"params\":{\"name\":\"route\",\"url\":\"vipay://phoneTopUp\"}}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("vipay://phoneTopUp", started.getDataString());
        // a harmless mistake: a method the app does not know answers nothing
        assertTrue(pageCalls("99", "4", "{}"));
        // The last reply is still the one for id 2, so method 99 was consumed but got no answer.
        assertEquals("javascript:onNative('2',{})", lastLoaded());
        // an ordinary link stays in the page
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/next"));
        // a page of another server that calls the app gets no answer
        shadowOf(webView).pushEntryToHistory("https://www.example.com/next");
        assertTrue(pageCalls("00", "5", "{}"));
        assertEquals("javascript:onNative('2',{})", lastLoaded());
    }

    @Test
    public void pageAsksTheServerThroughTheApp() throws Exception {
        // started as SplashActivity does, unless an earlier test of this sandbox started it
        if (!MockServer.getInstance().isRunning()) MockDataManager.start();
        // Waits at most 50 times 100 ms, five seconds, for the server to come up.
        for (int i = 0; i < 50 && !MockServer.getInstance().isRunning(); i++) Thread.sleep(100);
        String body = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"points\":12}}";
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/h5/points.do")
                .setBody("text/json", body).setTimeout(1000)
                .setHeader("Content-Length", "" + body.getBytes("utf-8").length).setEnabled(true));
        open("https://uat2.appservice.example/points", null);
        // The answer arrives from a network call, so the loop below calls idle every 100 ms, for
        // up to five seconds, until the reply for id 5 is loaded.
        pageCalls("01", "5", "{\"url\":\"h5/points.do\",\"params\":{\"storeNo\":\"S1\"}}");
        for (int i = 0; i < 50 && !lastLoaded().startsWith("javascript:onNative('5'"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(lastLoaded(), lastLoaded().startsWith("javascript:onNative('5',{"));
        assertTrue(lastLoaded(), lastLoaded().contains("\"points\":12"));
    }

    @Test
    public void payingFromThePageAnswersThePage() {
        open("https://uat2.appservice.example/mall", null);
        // Nothing answers this call yet; the reply to callback 7 waits for the payment result.
        pageCalls("05", "7", "{\"typeCode\":\"06\",\"params\":{\"name\":\"pay\",\"url\":\"vipay://cashier?orderNo=T1&orderAmt=100&orderCy=USD\"}}");
        WebPayEvent event = new WebPayEvent();
        event.setStatus(1);
        event.setMsg("paid");
        // The posted event stands for the result of the payment, and the reply carries its status
        // and message back to the id of the earlier pay call.
        EventBus.getDefault().post(event);
        idle();
        assertTrue(lastLoaded(), lastLoaded().startsWith("javascript:onNative('7',{"));
        assertTrue(lastLoaded(), lastLoaded().contains("\"status\":1"));
        assertTrue(lastLoaded(), lastLoaded().contains("\"msg\":\"paid\""));
    }

    @Test
    public void sharingFromThePage() {
        open("https://uat2.appservice.example/mall", null);
        pageCalls("05", "8", "{\"typeCode\":\"07\",\"params\":{\"contents\":["
                + "{\"type\":\"title\",\"value\":\"Deal\"},{\"type\":\"description\",\"value\":\"Half price\"},"
                + "{\"type\":\"url\",\"value\":\"https://www.example.com/deal\"}]}}");
        // granted at install on a device, as the manifest asks
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // The share call opens a dialog, and the test looks up one of its targets by its text.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View facebook = findText(dialog, "Facebook");
        assertNotNull(facebook);
        // The page is answered with an empty object as soon as the dialog shows, before any target
        // is chosen.
        assertEquals("javascript:onNative('8',{})", lastLoaded());
        facebook.performClick();
        idle();
        // no Facebook app here: the SDK shares through its own web dialog
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
    }

    @Test
    public void backGoesThroughThePageHistory() {
        open("https://www.example.com/a", null);
        // the user follows a link in the page
        shadowOf(webView).pushEntryToHistory("https://www.example.com/b");
        // With two entries in the history, back goes to the previous page instead of closing the
        // activity.
        activity.findViewById(R.id.back_iv).performClick();
        idle();
        // The first entry is the url with lang added, because open pushed the url that was
        // actually loaded.
        assertEquals("https://www.example.com/a?lang=0", webView.getUrl());
        assertFalse(activity.isFinishing());
        // With no page left to go back to, a second press finishes the activity.
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheRetry() {
        open("https://www.example.com/down", null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The callbacks come in the order a WebView fires them, so the error falls between the
        // start and the finish of the load.
        client.onPageStarted(webView, lastLoaded(), null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, the code for a host name that cannot be resolved.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", webView.getUrl());
        client.onPageFinished(webView, lastLoaded());
        idle();
        // A failed load hides the WebView and shows the retry of the empty view in its place.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        RecycleEmptyView empty = activity.findViewById(R.id.recycle_empty_view);
        assertEquals(View.VISIBLE, empty.getNoDataRefreshTv().getVisibility());
    }
}
