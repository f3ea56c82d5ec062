package com.chaos.customer.hybrid.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.utils.LogUtils;

/**
 * WebViewClient of the embedded web pages: hands page events to the screen and decodes the calls the
 * page makes to the app.
 * A call is a navigation to jsbridge://METHOD_ID?callbackName=NAME&callbackId=ID&params=JSON
 * (params URL-encoded, e.g. {"typeCode":"01","params":{...}}); the reply goes back through
 * javascript:NAME('ID',json). Only a page of the app's own web server may call it.
 */
public class CustomWebViewClient extends WebViewClient {

    public static final String BRIDGE_SCHEME = "jsbridge";

    private Activity activity;
    private JsBridge jsBridge;
    private PageListener pageListener;
    // the main page failed since its last start
    private boolean pageError = false;

    public CustomWebViewClient(Activity activity, JsBridge jsBridge, PageListener pageListener) {
        this.activity = activity;
        this.jsBridge = jsBridge;
        this.pageListener = pageListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (BRIDGE_SCHEME.equals(scheme)) {
            WebHistoryItem page = view.copyBackForwardList().getCurrentItem();
            if (page != null && isAppPage(page.getUrl())) {
                handleBridgeUri(uri);
            }
            return true;
        }
        if (scheme.startsWith("http") || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        // other schemes (vipay://, tel:, market:, ...) go to the app that handles them
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogUtils.logError("CustomWebViewClient", "no app for " + url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /** A page under the environment's H5 head, the app's own web server. */
    public static boolean isAppPage(String url) {
        String h5Head = UserPrefs.getServerEnvironment().getServerH5Head();
        return url != null && !TextUtils.isEmpty(h5Head) && url.startsWith(h5Head);
    }

    private void handleBridgeUri(Uri uri) {
        String methodId = uri.getHost();
        if (methodId == null || jsBridge == null) {
            return;
        }
        String callbackName = uri.getQueryParameter("callbackName");
        String callbackId = uri.getQueryParameter("callbackId");
        String params = uri.getQueryParameter("params");
        LogUtils.logMessage("jsbridge " + methodId + " " + params);
        jsBridge.handleJsCall(methodId, callbackName == null ? "" : callbackName, callbackId == null ? "" : callbackId, params == null ? "{}" : params);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageError = false;
        if (pageListener != null) {
            pageListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageFinished(url, !pageError);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (failingUrl != null && failingUrl.equals(view.getUrl())) {
            pageError = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            pageError = true;
        }
    }

    /**
     * Calls the page makes to the app
     */
    public interface JsBridge {
        void handleJsCall(String methodId, String callbackName, String callbackId, String paramsJson);
    }

    /**
     * Page load events
     */
    public interface PageListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(String url, boolean isSuccess);
    }
}
