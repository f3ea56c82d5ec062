/*
 * Bridges a WebView's chrome events to the hosting screen. Progress, title and full-screen video
 * go to the ChromeListener, and a title that reveals the WebView's error page also raises the
 * ErrorListener. File choosers open the system content picker through the activity and keep the
 * page's callback in a field until the result handler reaches it through the getters and setters.
 * A new chooser of the newer kind answers a still-pending one with null first.
 */
package com.chaos.customer.hybrid.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of the embedded web pages: progress, title, full-screen video and file choosers.
 * A file chooser starts request 1 (old API, ValueCallback<Uri>) or 2 (ValueCallback<Uri[]>) on the
 * activity, whose onActivityResult hands the picked file back through the callbacks kept here.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private Activity activity;
    private ChromeListener chromeListener;
    private ErrorListener errorListener;
    private ValueCallback<Uri> valueCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public CustomWebChromeClient(Activity activity, ChromeListener chromeListener, ErrorListener errorListener) {
        this.activity = activity;
        this.chromeListener = chromeListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (chromeListener != null) {
            chromeListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title == null) {
            return;
        }
        // the WebView's own error page
        if (errorListener != null && (title.contains("网页无法打开") || title.contains("Webpage not available"))) {
            errorListener.onReceivedError();
        }
        if (chromeListener != null) {
            chromeListener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The default handler is not invoked, so with no listener the custom view is shown
        // nowhere.
        if (chromeListener != null) {
            chromeListener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (chromeListener != null) {
            chromeListener.hideCustomView();
        }
    }

    // file chooser of the old WebView (before Android 5.0)
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Kept until the activity result for request code 1 arrives.
        valueCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), 1);
        } catch (ActivityNotFoundException e) {
            // With no picker app the page is answered with null at once, so its upload does not
            // stay pending, and the field is cleared.
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        // Answers a chooser that is still waiting with null before taking the new one, so no page
        // callback is left without a reply.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        intent.setType(acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "*/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), 2);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            // Returning false signals that this client will not invoke the callback, so it is
            // dropped from the field.
            return false;
        }
        // True promises the WebView that the callback will be answered later, from the activity
        // result for request code 2.
        return true;
    }

    public ValueCallback<Uri> getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(ValueCallback<Uri> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    /**
     * Page progress, title and full-screen video
     */
    public interface ChromeListener {
        void onProgressChanged(WebView view, int newProgress);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void hideCustomView();

        void onReceivedTitle(WebView view, String title);
    }

    /**
     * The page could not be loaded
     */
    public interface ErrorListener {
        void onReceivedError();
    }
}
