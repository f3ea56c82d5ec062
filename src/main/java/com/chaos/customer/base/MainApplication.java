/*
 * Process-wide application object: onCreate sets up maps, a GlideImageLoader, language, the HTTP
 * client, Firebase, analytics, sharing, refresh defaults and device info, and stores itself in a
 * static field for getInstance(). It also holds the static activity stack that BaseActivity pushes
 * in onCreate and pops in onDestroy. The static show helpers take the last entry of that stack and
 * call the matching dialog method on it, so non-UI code can raise session, kick, device-change and
 * red-packet prompts without holding an activity. Device id and UUID are filled only when
 * fillDeviceInfo runs.
 */
package com.chaos.customer.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.component.bean.DeviceInfo;
import com.chaos.customer.module.component.ui.ShortcutHelper;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.mine.ui.DeviceChangeActivity;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.account.UserTokenStore;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.DomainSwitchInterceptor;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DeviceUtils;
import com.chaos.customer.utils.FacebookShare;
import com.chaos.customer.utils.GlideImageLoader;
import com.chaos.customer.utils.LanguageUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.NetworkMonitor;
import com.chaos.customer.utils.ValidateUtils;
import com.fenmemex.map.GoogleMapProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.previewlibrary.g;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

public class MainApplication extends Application {

    /**
     * Ordered by creation; the last element is the top screen used by every show helper below.
     */
    public static final ArrayList<BaseActivity> activityStack = new ArrayList<>();
    /**
     * Filled and emptied only through putNamedActivity and removeNamedActivity.
     */
    public static final Map<String, Activity> namedActivities = new HashMap<>();
    private static MainApplication instance;
    private static DeviceInfo deviceInfo;
    public static List<Integer> numericIds = new ArrayList<>();
    public static String statusCode = "0";

    static {
        Executors.newSingleThreadExecutor();
    }

    /**
     * With an empty stack nothing happens; otherwise loading is dismissed and the user logged out
     * before DeviceChangeActivity is started from the top screen.
     */
    public static void showDeviceChange(String message) {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.findPreviousActivity();
        UserPrefs.logout();
        DeviceChangeActivity.launch(topActivity, message);
    }

    /**
     * Both blocks use reflection on platform classes; the second sets ActivityThread's
     * mHiddenApiWarningShown to true. Each block prints and ignores its own failure, so one
     * failing does not stop the other.
     */
    private void initReflectionBypass() {
        try {
            Class<?> classPackageParser = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = classPackageParser.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finish所有的activity
     */
    public static void finishAllActivities() {
        // Walks from the top down. finish() does not destroy at once, and popActivity runs later
        // in onDestroy, so the list does not shrink during the loop and the index stays valid.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    public static Context getAppContext() {
        // Valid only after onCreate has set instance.
        return LanguageUtils.applyLanguage(instance.getApplicationContext());
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Same last element as getTopActivity, typed as a plain Activity; both return null on an empty
     * stack.
     */
    public static Activity getCurrentActivity() {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return null;
        return activityStack.get(activityStack.size() - 1);
    }

    public static BaseActivity getTopActivity() {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return null;
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Does nothing before onCreate has created deviceInfo or once an id is set. The stored user
     * serial is preferred over a generated id, and any exception leaves the id empty for a later
     * call.
     */
    private void fillDeviceId() {
        if (deviceInfo == null) return;
        if (!TextUtils.isEmpty(deviceInfo.getDeviceId())) return;
        try {
            if (ValidateUtils.isNotEmpty(UserPrefs.getUserSerial())) {
                deviceInfo.setDeviceId(UserPrefs.getUserSerial());
            } else {
                deviceInfo.setDeviceId(DeviceUtils.generateDeviceId());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The UUID comes from the stored login's user number; any exception leaves it empty so a later
     * call tries again.
     */
    private void fillUuid() {
        if (deviceInfo == null) return;
        if (!TextUtils.isEmpty(deviceInfo.getUUID())) return;

        try {
            deviceInfo.setUUID(UserPrefs.getLoginBean().getUserNo());
        } catch (Exception ignored) {
        }
    }

    /**
     * 让栈顶activity弹出重新登录提醒
     */
    public static void requestDeviceIdFill() {
        // Opens the re-login dialog on the top screen; with no screen on the stack nothing
        // happens.
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.showReLoginDialog();
    }

    /**
     * Loading is dismissed first so the force-logout dialog is not hidden behind it.
     */
    public static void showLoginExpiredOnTop() {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.findPreviousActivity();
        topActivity.showForceLogoutDialog();
    }

    /**
     * 初始化网络请求框架
     */
    public void setTrackingEnabled(boolean trackingEnabled) {
        // true builds the OkGo client with a DomainSwitchInterceptor, false builds it with null in
        // its place.
        if (trackingEnabled) {
            ApiManager.INSTANCE.initOkGoWithClient(this, new DomainSwitchInterceptor());
        } else {
            ApiManager.INSTANCE.initOkGoWithClient(this, null);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    public void initTracking(boolean trackingEnabled) {
        ApiManager.INSTANCE.initOkGo(this);
    }

    /**
     * 是否能够连接WiFi net
     */
    public boolean checkSecurityFlag() {
        // Returns true only while NetworkMonitor reports a Wi-Fi connection.
        return NetworkMonitor.isWifiConnected();
    }

    /**
     * 填充设备信息
     */
    public void fillDeviceInfo() {
        fillDeviceId();
        fillUuid();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language is re-applied and then re-initialised after every configuration change.
        LanguageUtils.applyLanguage(this);
        LanguageUtils.initLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GoogleMapProvider.getInstance().init(this);
        g.b().a(new GlideImageLoader());
        // Set after the map and image loader, so getInstance(), getAppContext() and
        // fillDeviceInfo's callers depend on onCreate having reached this line.
        instance = this;
        // Core 10, max 20, 5 s keep-alive; with an unbounded LinkedBlockingQueue the pool never
        // grows past 10 threads, so an eleventh concurrent task waits in the queue.
        threadPool = new ThreadPoolExecutor(10, 20, 5, TimeUnit.SECONDS, new LinkedBlockingQueue());
        LanguageUtils.initLanguage(this);
        // Builds the HTTP client with the domain-switch interceptor.
        setTrackingEnabled(true);

        // The libraries' init provider is not merged into the manifest, so the app starts Firebase itself.
        com.google.firebase.FirebaseApp.initializeApp(this);
        com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        AutoSizeConfig.getInstance().setCustomFragment(true);

        // 关闭隐藏API的警告
        initReflectionBypass();

        // getToken() may return null before Firebase has registered, so the log may show null.
        LogUtils.logError("marlow Token", FirebaseInstanceId.getInstance().getToken() + " //");

        AnalyticsUtils.init(this);

        FacebookShare.initSdk(this);

        RefreshLayoutConfig.initDefaults(instance);

        // deviceInfo only exists from here on; fillDeviceId and fillUuid do nothing before this
        // line.
        deviceInfo = DeviceInfo.create(this);

        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel id is read from the manifest meta-data key TD_CHANNEL_ID.
        String channelId = appInfo.metaData.getString("TD_CHANNEL_ID");
        deviceInfo.setAppChannel(channelId);

        NetworkMonitor.init(this);

        ShortcutHelper.createDynamicShortcuts();

        // 切换app语言
        LanguageUtils.applyLanguage(this);
        // The first call applies the current language; the second applies the user's stored
        // language choice.
        LanguageUtils.applyLanguage(this, UserPrefs.getUserLanguage());
    }

    /**
     * activity入栈
     */
    public static void pushActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * activity出栈
     */
    public static void popActivity(BaseActivity activity) {
        // Removes by object, so only the given instance leaves the stack.
        activityStack.remove(activity);
    }

    public static void putNamedActivity(String name, Activity activity) {
        namedActivities.put(name, activity);
    }

    public static void removeNamedActivity(String name) {
        namedActivities.remove(name);
    }

    public static void showErrorOnTop(String message) {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);

        // With a stored token the session-expired dialog is used, which logs out on confirm;
        // without one, loading is dismissed and the login-expired dialog only closes on confirm.
        if (ValidateUtils.isNotEmpty(UserTokenStore.getToken())) {
            topActivity.showSessionExpiredDialog(message);
        } else {
            topActivity.findPreviousActivity();
            topActivity.showLoginExpiredDialog(message);
        }
    }

    /**
     * Loading is dismissed before the action dialog is requested on the top screen.
     */
    public static void showDialogOnTop(String action, String msg) {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.findPreviousActivity();
        topActivity.showDialogWithAction(action, msg);
    }

    public boolean isDebugEnabled() {
        // Returns NetworkMonitor's connected state.
        return NetworkMonitor.isConnected();
    }

    public int getFlavorCode() {
        // Returns NetworkMonitor's stored network type.
        return NetworkMonitor.networkType;
    }

    public String getChannelName() {
        return NetworkMonitor.getNetworkOperatorName(this);
    }

    public static NetworkMonitor.NetworkState getNetworkState() {
        // Builds a new NetworkState on each call.
        return new NetworkMonitor.NetworkState();
    }

    /**
     * Dismisses loading on the top screen and asks it for the kicked-login dialog; the title is
     * passed on unchanged.
     */
    public static void showKickedOnTop(String title, String message) {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.findPreviousActivity();
        topActivity.showKickedLoginDialog(title, message);
    }

    /**
     * Returns false only when no screen is on the stack; true means the packet was handed to the
     * top screen, which shows or queues it.
     */
    public static boolean showRedPacketOnTop(RedPacketBean redPacketBean) {
        if (!ValidateUtils.isListNotEmpty(activityStack)) return false;
        BaseActivity topActivity = activityStack.get(activityStack.size() - 1);
        topActivity.findPreviousActivity();
        topActivity.enqueueRedPacket(redPacketBean);
        return true;
    }

    /**
     * 使用自定义线程池
     */
    public Executor threadPool = null;

}
