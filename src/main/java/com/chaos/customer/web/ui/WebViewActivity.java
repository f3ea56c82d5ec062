/*
 * Shows either inline HTML or a URL handed over in the launching intent inside a WebView, and lets
 * the page reach native features through a bridge. initWebView sets up the WebView and its two
 * custom clients, then loadContent adds a language query parameter and an Accept-Language header
 * before loading. The clients call back into the listener methods here for bridge calls, page
 * start and finish, progress, errors, titles and full-screen views. handleJsCall dispatches on
 * methodId and typeCode, keeps the latest callback name and id in fields, and answers through
 * callJsIfReady; the contacts flow, the permission result and EventBus WebPayEvents answer through
 * the same fields later. A Timer started on each page start shows the empty view if the page does
 * not finish in time; onPageFinished and onDestroy cancel it.
 */
package com.chaos.customer.web.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.base.ShareActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.ui.CompletePayPswStep1Activity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.Base64Bitmaps;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FacebookShare;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LayoutAdjuster;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.web.bean.NetworkGeneralResultBean;
import com.chaos.customer.web.bean.ShareBean;
import com.chaos.customer.web.bean.WebViewBean;
import com.chaos.customer.web.event.WebPayEvent;
import com.chaos.customer.widget.ProgressAnimator;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.hybrid.client.CustomWebChromeClient;
import com.chaos.customer.hybrid.client.CustomWebViewClient;
import com.chaos.customer.R;

import com.google.gson.reflect.TypeToken;
import common.state.store.AppStateStore;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：
 * 内嵌网页
 */
public class WebViewActivity extends ShareActivity implements CustomWebViewClient.JsBridge, CustomWebChromeClient.ChromeListener, CustomWebChromeClient.ErrorListener, CustomWebViewClient.PageListener, CancelAdapt {

    /**
     * Bound by ButterKnife in onCreate, so it is null until bind runs; initWebView depends on that
     * order.
     */
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Shown or hidden by bridge call 06/02; clicks on it are routed to a page function by 04/02.
     */
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;

    /**
     * Shown only when 06/02 supplies a non-empty icon; it shares the click routing of the menu
     * text.
     */
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;

    /**
     * Hidden while a full-screen custom view sits in containerFl, and shown again by
     * hideCustomView.
     */
    @BindView(R.id.content_rll)
    RelativeLayout contentRll;

    /**
     * Holds the view passed to onShowCustomView; only one such view is added at a time.
     */
    @BindView(R.id.containerFl)
    FrameLayout containerFl;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Receives the status codes from showEmptyState; its refresh text reloads the page.
     */
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView recycleEmptyView;

    /**
     * Starts as the KEY_WEBURL extra and is rewritten in loadContent with the language parameter
     * and, for relative paths, a host prefix; the rewritten value is the key used for
     * MainApplication's named activities, which onDestroy removes.
     */
    private String url;
    String title;
    /**
     * KEY_WEBHTML extra; when non-empty it takes precedence and url is never loaded.
     */
    private String html;
    /**
     * Callback name and id of the most recent bridge call, overwritten on every handleJsCall, so
     * replies that arrive later (contacts, permission denial, WebPayEvent) always go to whichever
     * call came last.
     */
    String jsCallbackName, jsCallbackId;
    ProgressAnimator progressHelper;
    /**
     * Set when an intent title was given, so onReceivedTitle leaves the title alone.
     */
    boolean titleFromExtra = false;
    /**
     * Non-null exactly while a full-screen custom view is shown; back handling checks it first.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept in a field because onActivityResult reads and clears its file chooser callbacks.
     */
    private CustomWebChromeClient chromeClient;
    /**
     * Cleared by onReceivedError and by the timeout, set again when progress passes 80;
     * onPageFinished shows the page only if this and its own success flag are both true.
     */
    boolean loadSuccess = true;
    /**
     * True only while the 04/01 back listener runs the page callback; onViewClicked ignores back
     * clicks during that window.
     */
    boolean skipBackClick =false;

    public WebViewActivity() {
        new ActivityHandler(this);
    }


    /**
     * Registers for EventBus before any bridge call can wait on a WebPayEvent, and binds views
     * before initWebView uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);
        // The progress animator wraps the bar found by id directly, since ButterKnife has not
        // bound fields yet at this point.
        progressHelper = new ProgressAnimator(findViewById(R.id.progress_bar));
        // Adds this activity to the shared ActivityStacks list.
        ActivityStacks.activities.add(this);
        ButterKnife.bind(this);
        // initWebView also starts loading, so the empty view is set up right after the load
        // begins; page callbacks are delivered later, so they still find it ready.
        initWebView();
        initEmptyView();
        LayoutAdjuster.attach((Activity) context);
        // Resize mode makes the page area shrink above the soft keyboard instead of being covered
        // by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Sets the empty view texts and image used when loading fails.
     */
    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(R.string.hint_net_connect));
        recycleEmptyView.setNoDataHint(getString(R.string.click_retry));
        recycleEmptyView.setNoDataImageResource(R.mipmap.bg_none_net);
        // The refresh text disables itself until onPageFinished enables it again, so repeated taps
        // cannot queue several reloads.
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(v -> {
            recycleEmptyView.getNoDataRefreshTv().setEnabled(false);
            webView.reload();
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);//开启js支持
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能

        //开启应用程序缓存
        //开启缓存
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache, capped just above at 8 × 1024 × 1024 = 8,388,608 bytes, uses the app's
        // cache directory and is switched on a few lines below.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.getSettings().setAppCacheEnabled(true);
        String ua = webView.getSettings().getUserAgentString();
        // Every request from this WebView carries the default User-Agent plus the ";vipay" suffix,
        // which lets the page and its server tell they run inside the app.
        webView.getSettings().setUserAgentString(ua + ";vipay");
        AppStateStore.log("webView==" + webView.getSettings().getUserAgentString());

        // The activity passes itself for the listener interfaces it implements; bridge calls
        // arrive in handleJsCall and page events in the listener methods further down.
        webView.setWebViewClient(new CustomWebViewClient(this, this, this));
        webView.getSettings().setSavePassword(false);//关闭密码保存提醒功能

        // With LOAD_NO_CACHE every load goes to the network rather than to cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);

        chromeClient = new CustomWebChromeClient(this, this, this);
        webView.setWebChromeClient(chromeClient);

        // Mixed content compatibility mode exists from API 21, so it is guarded by the version
        // check.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        // All three extras are read here; loadContent uses html first and only falls back to url
        // when html is empty.
        html = getIntent().getStringExtra("KEY_WEBHTML");
        url = getIntent().getStringExtra("KEY_WEBURL");
        title = getIntent().getStringExtra("KEY_TITLE");
        // The app name is the default title; a non-empty intent title replaces it and locks it
        // against page titles.
        titleTv.setText(R.string.app_name);
        if (ValidateUtils.isNotEmpty(title)) {
            titleFromExtra = true;
            titleTv.setText(title);
        }
        loadContent();
    }

    /**
     * Loads the content chosen in initWebView; it is called once per activity, so the language
     * parameter is appended only once.
     */
    private void loadContent() {
        // Inline HTML has no history to go back through, so the back arrow simply finishes.
        if (!TextUtils.isEmpty(html)) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Base64 encoding keeps characters such as '#' and '%' in the HTML from being read as
            // URL syntax by loadData.
            webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        } else {
            Map<String, String> header = new HashMap<>();
            // With no HTML the url extra must be present, since it is dereferenced below.
            String language = "";

            // Maps the stored language to the query value: 2 gives lang=0, 3 gives lang=1, 1 gives
            // lang=2, anything else gives lang=0; handleJsCall 00 uses the same mapping without
            // the prefix.
            switch (UserPrefs.getUserLanguage()) {
                case 2:
                    language = "lang=0";
                    break;
                case 3:
                    language = "lang=1";
                    break;
                case 1:
                    language = "lang=2";
                    break;
                default:
                    language = "lang=0";
                    break;
            }
            // Example: "a/b?x=1" becomes "a/b?x=1&lang=0" and "a/b" becomes "a/b?lang=0" when the
            // language is 2.
            if (url.contains("?")) {
                url = url + "&" + language;
            } else {
                url = url + "?" + language;
            }

            // Header values follow the same language codes: 2 gives en-US, 3 gives cb, 1 gives
            // zh-CN, anything else en-US.
            switch (UserPrefs.getUserLanguage()) {
                case 2:
                    header.put("Accept-Language", "en-US");
                    break;
                case 3:
                    header.put("Accept-Language", "cb");
                    break;
                case 1:
                    header.put("Accept-Language", "zh-CN");
                    break;
                default:
                    header.put("Accept-Language", "en-US");
                    break;
            }

            // Both http and https URLs start with "http" and load unchanged; anything else is
            // treated as a path that needs a host prefix.
            if (url.startsWith("http")) {
                webView.loadUrl(url, header);
            } else {
                // Paths containing the jump endpoint go to a fixed open API host; all other paths
                // get the configured H5 server head, e.g. "page/x?lang=0" becomes
                // getServerH5Head() + "page/x?lang=0".
                if (url.contains("open_web/channel/activity/jump.do")) {
                    url = "https://openapi.payment.example/" + url;
                } else {
                    url = UserPrefs.getServerEnvironment().getServerH5Head() + url;
                }
                // Only prefixed paths are registered, keyed by the full final URL; onDestroy
                // removes the entry by the same key.
                MainApplication.putNamedActivity(url, this);
                webView.loadUrl(url, header);
            }
            LogUtils.logError("mallory", "网页请求地址：" + url);
        }
    }


    /**
     * Called by the web view client for each bridge call; every branch reads its arguments from
     * the params JSON, and most reply at once through callJsIfReady with the call's own callback
     * name and id.
     */
    @Override
    public void handleJsCall(final String methodId, final String callbackName, final String callbackId, String params) {
        // Stored before dispatch so that replies produced later by other methods reach this call.
        this.jsCallbackName = callbackName;
        this.jsCallbackId = callbackId;
        // Read once for all branches; the 00 and 01 branches ignore it.
        final String typeCode = JsonUtils.getString(params, "typeCode");

        switch (methodId) {
            case "00": {
                // Replies with fixed version and terminal type, the login name, Build.SERIAL as
                // device id, and the language code mapped as in loadContent.
                HashMap<Object, Object> resultMap = new HashMap<>();
                resultMap.put("ver", "2.4.00");
                resultMap.put("loginName", UserPrefs.getLoginBean().getLoginName());
                resultMap.put("deviceId", Build.SERIAL);
                resultMap.put("termType", "ANDROID");
                String language = "";

                switch (UserPrefs.getUserLanguage()) {
                    case 2:
                        language = "0";
                        break;
                    case 3:
                        language = "1";
                        break;
                    case 1:
                        language = "2";
                        break;
                    default:
                        language = "0";
                        break;
                }
                resultMap.put("lang", language);
                callJsIfReady(callbackName, callbackId, JsonUtils.toJson(resultMap));
                break;
            }
            case "01": {
                // Proxies a POST for the page; this local url hides the field of the same name, so
                // the page's address is left alone.
                String url = JsonUtils.getString(params, "url");
                String reqParam = JsonUtils.getString(params, "params");
                // If the params JSON holds a currDate object, only that inner object is sent, e.g.
                // {"currDate":{"a":1}} becomes {"a":1}.
                if (reqParam.contains("\"currDate\":{")) {
                    reqParam = JsonUtils.getString(reqParam, "currDate");
                }
                // The reply callbacks use the final parameters rather than the fields, so this
                // response reaches its own call even if another bridge call arrives meanwhile.
                ApiManager.INSTANCE.sendPost(url, JsonUtils.toMap(reqParam), new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<Object> result) {
                        callJsIfReady(callbackName, callbackId, JsonUtils.toJson(result));
                    }

                    @Override
                    public void handleError(String errorCode, String errorDesc) {
                        super.handleError(errorCode, errorDesc);
                        // On error the page gets a result bean with only rspInf set to the error
                        // description.
                        NetworkGeneralResultBean networkGeneralResultBean = new NetworkGeneralResultBean();
                        networkGeneralResultBean.setRspInf(errorDesc);
                        callJsIfReady(callbackName, callbackId, JsonUtils.toJson(networkGeneralResultBean));
                    }

                });
            }
            break;
            case "02": {
                // typeCode 00 finishes this activity; 01 opens MainActivity and then, if
                // params.url is non-empty, routes to it as well.
                switch (typeCode) {
                    case "00":
                        finish();
                        break;
                    case "01":
                        startActivityByClass(MainActivity.class);
                        String attachUrl = JsonUtils.getNestedString(params, "params", "url");
                        if (!ValidateUtils.isNotEmpty(attachUrl)) {
                            break;
                        }
                        RouterActivity.open(this, attachUrl);
                        break;
                    default:
                        break;
                }
            }
            break;
            case "04": {
                switch (typeCode) {
                    // Replaces the back arrow listener with one that calls the page function as
                    // name('',{}); skipBackClick is raised around the call so onViewClicked does
                    // not also navigate.
                    case "01": {
                        LogUtils.logMessage("0401" + System.currentTimeMillis());
                        String callBackFuncName = JsonUtils.getNestedString(params, "params", "callBackFuncName");
                        if (ValidateUtils.isNotEmpty(callBackFuncName)) {
                            backIv.setOnClickListener(v -> {
                                skipBackClick=true;
                                callJs(callBackFuncName, "", "");
                                skipBackClick=false;
                            });
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;

                    // Routes taps on both the menu text and the right icon to the same page
                    // function.
                    case "02": {
                        LogUtils.logMessage("04022" + System.currentTimeMillis());
                        String callBackFuncName = JsonUtils.getNestedString(params, "params", "callBackFuncName");
                        if (ValidateUtils.isNotEmpty(callBackFuncName)) {
                            titleMenuTv.setOnClickListener(v -> callJs(callBackFuncName, "", ""));
                            titleRightIv.setOnClickListener(v -> callJs(callBackFuncName, "", ""));
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case "05": {
                switch (typeCode) {
                    // 05 covers native UI actions: loading indicator, dialogs, scanning, routing,
                    // sharing and contact picking.
                    case "01": {
                        showDefaultLoading();
                    }
                    break;
                    case "02": {
                        findPreviousActivity();
                    }
                    break;
                    case "03": {
                        // 03 shows a dialog with only a confirm label and 04 adds a cancel label;
                        // neither sends a reply to the page.
                        String displayContent = JsonUtils.getNestedString(params, "params", "content");
                        DialogHelper.showTitledDialog(context, displayContent, "", getString(R.string.i_get_it), new DialogHelper.ConfirmCancelListener());
                        break;
                    }

                    case "04": {
                        String displayContent = JsonUtils.getNestedString(params, "params", "content");
                        DialogHelper.showTitledDialog(context, displayContent, getString(R.string.cancel), getString(R.string.i_get_it), new DialogHelper.ConfirmCancelListener());

                    }
                    break;
                    case "06": {
                        // For "scanning" the user must be logged in and have a trade password; a
                        // missing login opens LoginActivity, and a missing password opens its
                        // setup screen through checkTradePassword, and in both cases no reply is
                        // sent.
                        String type = JsonUtils.getNestedString(params, "params", "name");
                        if ("scanning".equals(type)) {
                            if (UserPrefs.isLoggedIn()) {
                                if (checkTradePassword()) {
                                    startActivityByClass(CodeScanActivity.class);
                                    AnalyticsUtils.onEvent(context, "H5_去消费_点击", url);
                                    AnalyticsUtils.onEvent(context, "扫一扫_开始", "H5页面");
                                    callJsIfReady(callbackName, callbackId, "");
                                }
                            } else {
                                startActivityByClass(LoginActivity.class);
                            }
                        } else {
                            // Any other name routes to params.url through RouterActivity; the
                            // stored callback lets a later WebPayEvent answer this call.
                            jsCallbackName = callbackName;
                            jsCallbackId = callbackId;
                            String attachUrl = JsonUtils.getNestedString(params, "params", "url");
                            RouterActivity.open(this, attachUrl);
                        }
                    }
                    break;
                    case "07": {
                        // Builds a ShareBean from type and value pairs; unknown types are ignored
                        // and a later pair of the same type overwrites an earlier one.
                        AppStateStore.log("jsonObject=" + params);
                        List<WebViewBean> webViewList = JsonUtils.parseNested(params, "params", "contents", new TypeToken<List<WebViewBean>>() {
                        }.getType());
                        AppStateStore.log(webViewList);
                        ShareBean shareBean = new ShareBean();
                        boolean isChannel = false;
                        if (ValidateUtils.isListNotEmpty(webViewList)) {
                            for (WebViewBean webViewBean : webViewList) {
                                AppStateStore.log("type=" + webViewBean.getType());
                                AppStateStore.log("value=" + webViewBean.getValue());

                                switch (webViewBean.getType()) {
                                    case "description": {
                                        shareBean.setDescription(webViewBean.getValue());
                                    }
                                    break;
                                    case "image": {
                                        shareBean.setThumb(webViewBean.getValue());
                                    }
                                    break;
                                    case "title": {
                                        shareBean.setTitle(webViewBean.getValue());
                                    }
                                    break;
                                    case "channel": {
                                        // Only the value "1" marks the share as a channel share;
                                        // other values leave isChannel false.
                                        if (webViewBean.getValue().equals("1")) {
                                            isChannel = true;
                                        }
                                    }
                                    break;
                                    case "url": {
                                        shareBean.setUrl(webViewBean.getValue());
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                            // The keyboard is hidden so it does not cover the share dialog.
                            KeyboardUtils.hideKeyboardInActivity(this);
                            // The dialog is shown only for a non-empty list, and the page is
                            // answered right after it opens, not when the share ends.
                            DialogHelper.showShareDialog(this, activityResultHelper, shareBean, isChannel, new FacebookShare.ShareListener() {
                                @Override
                                public void onStart() {
                                    showDefaultLoading();
                                }

                                @Override
                                public void onSuccess() {
                                    // Share results are posted with runOnUiThread so the view work
                                    // runs on the main thread whichever thread calls the listener.
                                    runOnUiThread(() -> findPreviousActivity());
                                }

                                @Override
                                public void onCancel() {
                                    runOnUiThread(() -> findPreviousActivity());
                                }

                                @Override
                                public void onError(String message) {
                                    runOnUiThread(() -> {
                                        findPreviousActivity();
                                        SnackbarUtils.showSnack(titleMenuTv, getString(R.string.could_not_use_share) + message);
                                    });

                                }
                            });
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;

                    case "08": {
                        // Before API 23 there are no runtime permissions, so the picker opens
                        // directly; request code 3921 is shared by the permission request, the
                        // picker and the settings screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                // 没有授权，申请通讯录权限
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 3921);
                            } else {
                                openContactPicker();
                            }
                        } else {
                            openContactPicker();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;

            // 06 changes the title bar: back icon, right menu, and title text.
            case "06": {
                switch (typeCode) {
                    case "01": {
                        LogUtils.logMessage("0601" + System.currentTimeMillis());
                        String icon = JsonUtils.getNestedString(params, "params", "icon");
                        if (ValidateUtils.isNotEmpty(icon)) {
                            // The PNG data URL prefix is stripped before decoding, e.g.
                            // "data:image/png;base64,XYZ" becomes "XYZ".
                            icon = icon.replace("data:image/png;base64,", "");
                            backIv.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(icon));
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;
                    case "02": {
                        LogUtils.logMessage("0602" + System.currentTimeMillis());
                        String icon = JsonUtils.getNestedString(params, "params", "icon");
                        String label = JsonUtils.getNestedString(params, "params", "label");
                        // Icon and label are handled separately: an empty icon hides the right
                        // image and an empty label hides the menu text.
                        if (ValidateUtils.isNotEmpty(icon)) {
                            icon = icon.replace("data:image/png;base64,", "");
                            titleRightIv.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(icon));
                            titleRightIv.setVisibility(View.VISIBLE);
                        } else {
                            titleRightIv.setVisibility(View.GONE);
                        }

                        if (ValidateUtils.isNotEmpty(label)) {
                            titleMenuTv.setText(label);
                            titleMenuTv.setVisibility(View.VISIBLE);
                        } else {
                            titleMenuTv.setVisibility(View.GONE);
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;
                    case "03": {
                        String label = JsonUtils.getNestedString(params, "params", "label");
                        // An empty label keeps the current title; a later page title can still
                        // replace it unless titleFromExtra is set.
                        if (ValidateUtils.isNotEmpty(label)) {
                            titleTv.setText(label);
                        }
                        callJsIfReady(callbackName, callbackId, "");
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the picker for phone-number entries; the chosen row comes back to onActivityResult
     * under request code 3921.
     */
    private void openContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 3921);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择监听
        final Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        switch (requestCode) {
            // Code 1 answers the single-URI file chooser callback, code 2 the array callback,
            // which gets an empty array on cancel; each callback is cleared afterwards so it is
            // never answered twice, and a missing callback ends the method.
            case 1:
                if (chromeClient.getValueCallback() == null) {
                    return;
                }
                chromeClient.getValueCallback().onReceiveValue(result);
                chromeClient.setValueCallback(null);
                break;
            case 2:
                if (chromeClient.getFilePathCallback() == null) {
                    return;
                }
                if (result != null) {
                    chromeClient.getFilePathCallback().onReceiveValue(new Uri[]{result});
                } else {
                    chromeClient.getFilePathCallback().onReceiveValue(new Uri[]{});
                }
                chromeClient.setFilePathCallback(null);
                break;
            // Only an OK result is passed on; handleContactResult itself ignores a null intent.
            case 3921:
                if (requestCode == 3921 && resultCode == RESULT_OK) {
                    handleContactResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * super is not called, so back never finishes the activity directly; syncDeviceIfWhitelisted
     * decides.
     */
    @Override
    public void onBackPressed() {
        syncDeviceIfWhitelisted();
    }

    /**
     * Order matters: a full-screen custom view is closed first, then web history is popped, and
     * only with neither does the activity finish.
     */
    void syncDeviceIfWhitelisted() {
        if (ValidateUtils.isNotNull(customView)) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }

    /**
     * Opens the trade password setup when none exists and returns the current flag, so the caller
     * continues only when a password is already set.
     */
    boolean checkTradePassword() {
        if (!UserPrefs.getLoginBean().isTradePwdExist()) {
            startActivityByClass(CompletePayPswStep1Activity.class);
        }
        return UserPrefs.getLoginBean().isTradePwdExist();
    }

    void closeActivity() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, which onShowCustomView requests, switches the window to full screen; portrait
        // clears it again.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the READ_CONTACTS request made by bridge call 05/08.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3921) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 满足所有权限
                AnalyticsUtils.onEvent(this, "话费充值_同意授权通讯录_点击");
                // Permission granted: the picker opens immediately, continuing the original bridge
                // call.
                openContactPicker();
            } else {
                // Denied: the page is told with a WebPayEvent of status 0 so it does not keep
                // waiting.
                WebPayEvent webPayEvent = new WebPayEvent();
                webPayEvent.setStatus(0);
                callJsIfReady(jsCallbackName, jsCallbackId, JsonUtils.toJson(webPayEvent));

                //如果用户点击了“拒绝”并且“不再提醒”
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    // Confirming opens this app's system settings page; its result comes back
                    // under 3921 and only an OK result would be processed.
                    DialogHelper.showTitledDialog(context, getString(R.string.message_permission_address_list), getString(R.string.go_to_cancel), getString(R.string.go_to_open), new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            startActivityForResult(intent, 3921);

                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is turned into onBackPressed; repeated events from a held
        // key fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        private ActivityHandler(WebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                }
            }
        }

    }

    /**
     * Any WebPayEvent posted on the default EventBus is forwarded as JSON to the last stored
     * bridge callback.
     */
    @Subscribe
    public void onEvent(WebPayEvent payEvent) {
        callJsIfReady(jsCallbackName, jsCallbackId, JsonUtils.toJson(payEvent));
    }

    /**
     * Undoes onCreate's setup: EventBus unregister, named activity removal by the rewritten url,
     * WebView destroy, and timer cancel so no queued timeout touches the page afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (MainApplication.namedActivities.containsKey(url)) {
            MainApplication.removeNamedActivity(url);
        }
        webView.destroy();
        cancelLoadTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also runs findPreviousActivity whenever the activity leaves the foreground.
        findPreviousActivity();
    }

    /**
     * Bound by ButterKnife; it no longer fires once backIv's listener has been replaced by
     * loadContent or bridge call 04/01.
     */
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if(!skipBackClick){
                    syncDeviceIfWhitelisted();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用页面中的 js 方法
     *
     * @param name       方法名字
     * @param params     第一个参数，按字符串传入
     * @param jsonObject 第二个参数，按 json 对象传入，为空时传 {}
     */
    public void callJs(String name, String params, String jsonObject) {
        // Example: callJs("cb", "id1", "") loads "javascript:cb('id1',{})"; params is put between
        // single quotes as is, so it must not contain a single quote.
        if (!ValidateUtils.isNotEmpty(jsonObject)) {
            jsonObject = "{}";
        }
        String jsonParams = jsonObject;
        String methodName = "javascript:" + name + "('" + params + "'," + jsonParams + ")";

        LogUtils.logMessage("methodName:" + methodName);
        AppStateStore.log("jsonParams==" + jsonParams);
        // Loading a javascript: URL runs the call in the current page.
        webView.loadUrl(methodName);
    }

    /**
     * Here params is the callback id, so bridge calls without a callback name or id get no reply
     * at all; e.g. callJsIfReady("cb", "", "{...}") does nothing.
     */
    public void callJsIfReady(String name, String params, String jsonObject) {
        if (ValidateUtils.isNotEmpty(name) && ValidateUtils.isNotEmpty(params)) {
            callJs(name, params, jsonObject);
            AppStateStore.log("jsonParams==" + jsonObject);
        }
    }


    //数据跳转
    public static void start(Context context, String url) {
        // A null context is ignored; NEW_TASK lets callers that are not activities start this
        // screen.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_WEBURL", url);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, plus a title that fixes the header text.
     */
    public static void start(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_WEBURL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Resolves the picked contact to a phone number and answers the stored bridge callback with
     * it.
     */
    private void handleContactResult(Intent data) {
        if (data == null) {
            return;
        }
        String phoneNumber = "";
        Cursor cursor = null;
        ContentResolver reContentResolverol = getContentResolver();

        // Each null step (intent, data URI, cursor) ends the method silently without answering the
        // page.
        Uri contactData = data.getData();
        if (!ValidateUtils.isNotNull(contactData)) {
            return;
        }
        cursor = getContentResolver().query(contactData, null, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // Reads the display name and _ID of the picked row; the first cursor is closed before
            // the second query.
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String contactId = (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
            cursor.close();

            // Queries phone rows with the same _ID; when several match, the loop keeps the last
            // number.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + " = ?", new String[]{contactId}, null, null);

            if (!ValidateUtils.isNotNull(phone)) {
                return;
            }
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            // Spaces are removed before validation, e.g. "855 12 345 678" becomes "85512345678".
            phoneNumber = phoneNumber.replace(" ", "").trim();
            if (ValidateUtils.isValidPhoneKh(phoneNumber)) {
                // A valid number starting with 855 loses those three digits, so the example above
                // becomes "12345678".
                if (phoneNumber.startsWith("855")) {
                    // 去掉国家区号前缀
                    phoneNumber = phoneNumber.substring(3);
                }
                // The reply has the form {"status":"1","msg":"","data":{"phone":"..."}}.
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("phone", phoneNumber);
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("status", "1");
                objectMap.put("msg", "");
                objectMap.put("data", paramMap);
                callJsIfReady(jsCallbackName, jsCallbackId, JsonUtils.toJson(objectMap));
            } else {
                // An invalid number answers with status 0 and also shows an error dialog.
                WebPayEvent webPayEvent = new WebPayEvent();
                webPayEvent.setStatus(0);
                callJsIfReady(jsCallbackName, jsCallbackId, JsonUtils.toJson(webPayEvent));
                DialogHelper.showTitledDialog(context, getString(R.string.phone_number_invalid), "", getString(R.string.i_get_it), new DialogHelper.ConfirmCancelListener());
            }
        }
    }

    /**
     * Called when a load finishes; it stops the timeout and sets the page or empty view from both
     * success flags.
     */
    @Override
    public void onPageFinished(String loadSucessUrl, boolean isSuccess) {
        AppStateStore.log("loadFinished");
        cancelLoadTimeout();
        // Re-enables the refresh text that initEmptyView disabled on tap.
        recycleEmptyView.getNoDataRefreshTv().setEnabled(true);
        // A timeout or error sets loadSuccess to false, so the page stays hidden unless progress
        // passed 80 again after that; the empty view gets 227 on success and 226 otherwise.
        if (loadSuccess && isSuccess) {
            webView.setVisibility(View.VISIBLE);
            showEmptyState(227);
        } else {
            webView.setVisibility(View.INVISIBLE);
            showEmptyState(226);
        }
        findPreviousActivity();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressHelper.updateProgress(newProgress);
        // Example: progress 81 sets the flag, 80 does not; an error or timeout after that can
        // still clear it.
        if (newProgress > 80) {
            loadSuccess = true;
        }
        AppStateStore.log("newProgress=" + newProgress);
    }

    /**
     * Shows a full-screen view requested by the page, hiding the normal content and forcing
     * landscape.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while one is shown is refused by telling its own callback the view is
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        containerFl.addView(customView);
        customViewCallback = callback;
        contentRll.setVisibility(View.GONE);
        // 横屏全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void hideCustomView() {
        // Content is made visible even when no custom view exists, so the method is harmless to
        // call then.
        contentRll.setVisibility(View.VISIBLE);
        if (customView == null) {
            return;
        }
        // 还原视图
        customView.setVisibility(View.GONE);
        containerFl.removeView(customView);
        // Tells the WebView the full-screen view is gone before the field is cleared;
        // onBackPressed relies on customView being null afterwards.
        customViewCallback.onCustomViewHidden();
        customView = null;
        // 还原方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Null whenever no timeout is pending.
     */
    private Timer loadTimer;
    /**
     * 10,000 ms, i.e. a page has 10 seconds from its start to finish.
     */
    private long loadTimeoutMillis = 10000;

    /**
     * 启动加载超时计时，超时后停止加载并显示空页面
     */
    void startLoadTimeout() {
        // Cancelling first lets each new page start restart the clock; afterwards the timer is
        // always null, so a fresh one is created.
        cancelLoadTimeout();
        if (loadTimer == null) {
            loadTimer = new Timer();
            loadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        loadSuccess = false;
                        webView.setVisibility(View.INVISIBLE);
                        showEmptyState(226);
                        progressHelper.updateProgress(100);
                        webView.stopLoading();
                        cancelLoadTimeout();
                    });
                }
            }, loadTimeoutMillis);
        }
    }

    /**
     * 取消加载Timer
     */
    void cancelLoadTimeout() {
        // A cancelled java.util.Timer cannot schedule again, so it is dropped and startLoadTimeout
        // builds a new one; the timeout task itself also calls this to end its timer thread.
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer.purge();
            loadTimer = null;
        }
    }

    /**
     * Each page start shows progress and restarts the 10 second timer.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppStateStore.log("onPageStarted");
        progressHelper.show();
        startLoadTimeout();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles containing "http", ".com", ".cn" or the page-cannot-open text are ignored, and an
        // intent title always wins over page titles.
        if (title.contains("http") || title.contains("网页无法打开") || title.contains(".com") || title.contains(".cn")) {
        } else if (!titleFromExtra) {
            titleTv.setText(title);
        }
    }

    /**
     * 显示空页面状态
     */
    void showEmptyState(int status) {
        // Passes the status straight to the empty view; the guard covers calls before the view is
        // bound.
        if (!ValidateUtils.isNotNull(recycleEmptyView)) {
            return;
        }
        recycleEmptyView.showState(status);

    }

    /**
     * Hides the page at once and clears loadSuccess so onPageFinished keeps the empty view, unless
     * progress later passes 80 again.
     */
    @Override
    public void onReceivedError() {
        AppStateStore.log("onReceivedError");
        loadSuccess = false;
        webView.setVisibility(View.INVISIBLE);
        showEmptyState(226);
    }

}
