/*
 * Base screen that the app's activities extend: on creation it adds itself to MainApplication's
 * static activity stack, sets up a transparent status bar and runs its language and refresh-layout
 * setup, and every layout set through setContentView is wrapped in a shared root that has a back
 * button. It owns one lazily built loading dialog and a set of flags that are checked before it
 * opens several logout, session and red-packet dialogs. MainApplication's static helpers reach
 * those dialogs through the top of the stack. Lifecycle overrides keep language, analytics,
 * keyboard and messaging in step, and when the app returns to the foreground a stored launcher
 * advert may reopen if it was saved at least an hour ago. Countdown timers for verification-code
 * buttons and fragment add, show and hide helpers complete the shared toolkit.
 */
package com.chaos.customer.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import activity.lifecycle.tracker.ActivityTracker;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.login.ui.FastRegisterStep2Activity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.login.ui.MessageLoginActivity;
import com.chaos.customer.module.main.bean.LauncherAdsBean;
import com.chaos.customer.module.main.ui.LauncherAdsActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.ui.DeviceChangeActivity;
import com.chaos.customer.module.mine.ui.ResetConfirmActivity;
import com.chaos.customer.module.mine.ui.UserInfoActivity;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FcmUtils;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LanguageUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.torsalor.android.slide.SlideBackActivity;

import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends SlideBackActivity {
    /**
     * Checked and set by both showForceLogoutDialog and showSessionExpiredDialog, so while one of
     * those dialogs is up the other call returns at once.
     */
    private boolean forceLogoutShowing = false;
    /**
     * Set when the re-login dialog opens and cleared by either of its buttons, so repeated
     * requests while it is open are dropped.
     */
    boolean reLoginShowing = false;
    /**
     * Set by showKickedLoginDialog and cleared on its confirm; showDialogWithAction also returns
     * early while it is true.
     */
    private boolean sessionDialogShowing = false;
    /**
     * Only set inside synchronized(this); while it is true, new red packets are queued in
     * ActivityStacks.redPacketList instead of opening another dialog.
     */
    private boolean redPacketShowing = false;
    /**
     * Cleared only by the confirm button of the login-expired dialog.
     */
    private boolean loginExpiredShowing = false;

    /**
     * 当前页面的上下文
     */
    public Context context;

    /**
     * loading dialog
     */
    private ProgressDialog loadingDialog;
    /**
     * Built together with loadingDialog in showLoading, so it is non-null whenever loadingDialog
     * is.
     */
    private TextView loadingText;

    /**
     * 存放activity用到的参数
     */
    public HashMap<String, Object> extras;
    /**
     * Set at the very start of onDestroy; running countdown timers read it to stop touching views
     * of a dead screen.
     */
    public boolean destroyed;
    /**
     * 销毁时需要关闭的对话框
     */
    private AlertDialog alertDialog;

    /**
     * Starts true, so the first onStart of each instance skips the advert check; only after onStop
     * finds the process in the background does the next onStart go on.
     */
    private boolean isAppInForeground = true;
    /**
     * Pushes topView below the status bar by replacing its params with RelativeLayout params that
     * keep the left, right and bottom margins and use the status bar height as the top margin. Its
     * current params must be MarginLayoutParams or the casts throw. Example: a system height of 72
     * px gives a top margin of 72 and leaves the other margins as they were.
     */
    public void adapterTopView(View topView){
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : DensityUtils.dpToPx(context,25.0F);//use default 25dp is resourceId=0
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(topView.getLayoutParams());
        rlp.setMargins(((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).leftMargin,h,((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).rightMargin,((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).bottomMargin);
        topView.setLayoutParams(rlp);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the language and refresh-layout defaults are in place before
        // any view of this screen is inflated.
        super.attachBaseContext(newBase);
        LanguageUtils.applyLanguage(this);
        RefreshLayoutConfig.initDefaults(newBase);
    }

    public void showLoginExpiredDialog(String expireMessage) {
        // The flag is cleared only when the user confirms, so a second expiry message arriving
        // before then is dropped.
        if (loginExpiredShowing) return;
        loginExpiredShowing = true;
        DialogHelper.showTitledDialog(context, expireMessage, "",
                getString(R.string.get_it), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                loginExpiredShowing = false;
                super.onConfirmClick();
            }
        });
    }

    /**
     * 显示loading，可以主动取消
     *
     * @param message 要显示的消息
     */
    public void showLoadingWithMessage(String message) {
        showLoading(message, true);
    }

    /**
     * 系统状态栏全屏并将状态栏小图标改成黑色
     */
    public void closeWithoutAnimation() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons, exists only from API 23, so
        // below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish() so it replaces the default closing animation,
        // and the keyboard is hidden so it does not stay over the next screen.
        overridePendingTransition(R.anim.push_up_remove_in, R.anim.push_up_remove_out);
        KeyboardUtils.hideKeyboardInActivity(this);
    }

    /**
     * setSystemUiVisibility replaces all earlier flags, so leaving out LIGHT_STATUS_BAR here turns
     * the status bar icons back to light.
     */
    public void getContentRoot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 关闭loading对话框
     */
    public void findPreviousActivity() {
        // Dismisses only when a dialog exists and the screen is not finishing; the dialog object
        // is kept so showLoading can reuse it. The cast relies on context having been set to this
        // in onCreate.
        if (loadingDialog != null
                && ValidateUtils.isNotNull((Activity) context)
                && !((Activity) context).isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭loading对话框
     */
    public void hideLoading() {
        findPreviousActivity();
    }

    public void releasePreviousActivity() {
        // Sticky immersive mode that also hides the navigation bar; as the flags are replaced, any
        // earlier light-status-bar flag is dropped.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 全屏显示，隐藏状态栏（与closeWithoutAnimation相反）
     */
    public void openWithoutAnimation() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * dark true gives dark status bar icons, false light ones.
     */
    public void setStatusBarDarkMode(boolean dark) {
        if (dark) {
            closeWithoutAnimation();
        } else {
            getContentRoot();
        }
    }

    public void setStatusBarMode(boolean dark) {
        setStatusBarDarkMode(dark);
    }

    /**
     * false hides the status bar, true shows it again.
     */
    public void setStatusBarEnabled(boolean enabled) {
        if (enabled) {
            closeWithoutAnimation();
        } else {
            openWithoutAnimation();
        }
    }

    /**
     * 沉浸式状态栏：透明状态栏，深色图标
     */
    public void initImmersion() {
        // setupStatusBar sets the window flags and colours first, then closeWithoutAnimation
        // overwrites the system UI flags it set with fullscreen layout plus dark icons.
        setupStatusBar();
        closeWithoutAnimation();
    }

    public void initBase() {
        initImmersion();
    }

    public void initBaseView() {
        initImmersion();
    }

    /**
     * fullScreen true hides the system bars, false keeps the transparent status bar.
     */
    public void configureWindow(boolean fullScreen) {
        if (fullScreen) {
            releasePreviousActivity();
        } else {
            initImmersion();
        }
    }

    /**
     * Hook for subclasses to run once their views are set up.
     */
    public void afterInitViews() {
    }

    /**
     * 判断是否在前台运行
     */
    public boolean isAppForeground() {
        // Looks for this app's own process name with IMPORTANCE_FOREGROUND among the running
        // processes; a null or empty list counts as background.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (!ValidateUtils.isListNotEmpty(appProcesses)) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(getApplicationInfo().processName)) {
                LogUtils.logError("marlow", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        LogUtils.logError("marlow", "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * Once disableAds() is called, onStart returns early for the rest of this instance's life.
     */
    private boolean adsAllowed = true;

    public void disableAds() {
        adsAllowed = false;
    }

    /**
     * 重新登录的提醒
     */
    public void showReLoginDialog() {
        if (reLoginShowing) return;
        reLoginShowing = true;
        // The extra button reads the login name for the reset screen before UserPrefs.logout()
        // runs. The confirm button starts the login entrance before finishAllActivities; the new
        // screen only adds itself to the stack in its own onCreate, which runs later, so it is not
        // among those finished.
        DialogHelper.showTitledDialog(context,
                getString(R.string.safety_tips),
                getString(R.string.re_login_for_update),
                getString(R.string.reset_forget_pswd), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onExtraClick() {
                        super.onExtraClick();
                        reLoginShowing = false;
                        ResetConfirmActivity.launch(context, UserPrefs.getLoginBean().getLoginName());
                        UserPrefs.logout();
                    }

                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        reLoginShowing = false;
                        startActivityByClass(LoginEntranceActivity.class);
                        MainApplication.finishAllActivities();
                        UserPrefs.logout();
                    }
                });
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored and true is always passed, so the task moves back even when this
        // activity is not its root.
        return super.moveTaskToBack(true);
    }

    /**
     * 显示进度
     */
    public void showDefaultLoading() {
        showLoading(getString(R.string.loading_default_hint), true);
    }

    public void showLoading() {
        showDefaultLoading();
    }

    public void showForceLogoutDialog() {
        if (forceLogoutShowing) return;
        forceLogoutShowing = true;
        // The user is logged out as soon as the dialog appears, not only on confirm; the confirm
        // button logs out again, finishes every stacked screen and then opens the login entrance.
        UserPrefs.logout();
        DialogHelper.showTitledDialog(context, getString(R.string.login_kicked_message), "", getString(R.string.get_it), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                UserPrefs.logout();
                MainApplication.finishAllActivities();
                startActivityByClass(LoginEntranceActivity.class);
            }
        });
    }

    /**
     * 切换语言
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the chosen language again after every configuration change.
        LanguageUtils.applyLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new screen slides in while the leaving one uses R.anim.do_nothing.
        overridePendingTransition(R.anim.push_up_in, R.anim.do_nothing);

        // Matched by popActivity in onDestroy, so the stack's last element is the most recently
        // created BaseActivity not yet destroyed, the target for MainApplication's dialog helpers.
        MainApplication.pushActivity(this);
        ActivityTracker.getInstance().register(this);
        extras = new HashMap<>();
        // Dialogs, loading and countdowns all use context, so it must be set before any of them is
        // called; calls made before onCreate see null.
        context = this;

        // 设置全屏
        setupStatusBar();
        // Same order as initImmersion: window flags first, then the fullscreen layout with dark
        // icons.
        closeWithoutAnimation();

        syncDeviceIfWhitelisted();

    }

    /**
     * Compared by simple class name, so only these exact classes match; a subclass with another
     * name does not.
     */
    private String[] LOGIN_ACTIVITY_NAMES = {
            LoginActivity.class.getSimpleName(),
            MessageLoginActivity.class.getSimpleName(),
            DeviceChangeActivity.class.getSimpleName(),
            FastRegisterStep2Activity.class.getSimpleName(),
            LoginEntranceActivity.class.getSimpleName(),
            UserInfoActivity.class.getSimpleName(),
            MainActivity.class.getSimpleName()
    };

    /**
     * Fills device id and UUID only when this screen is one of the listed ones, and stops at the
     * first match.
     */
    private void syncDeviceIfWhitelisted() {
        String currentClass = getClass().getSimpleName();
        for (String name : LOGIN_ACTIVITY_NAMES) {
            if (currentClass.equals(name)) {
                if (MainApplication.getInstance() != null) {
                    MainApplication.getInstance().fillDeviceInfo();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so a countdown tick that arrives during teardown cancels
        // itself.
        destroyed = true;
        findPreviousActivity();

        // 被销毁的时候关闭掉alertDialog
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Removed from the stack before super.onDestroy, so later top-of-stack lookups no longer
        // pick this screen.
        MainApplication.popActivity(this);
        super.onDestroy();
        // 进行内存回收
        System.gc();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key sends the whole task to the back and consumes the event; every other key
        // gets default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with AnalyticsUtils.onPageStart in onResume, so each visible period is reported
        // once.
        AnalyticsUtils.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messaging is restarted on every resume, before the analytics page start.
        FcmUtils.restartFcm(context);
        AnalyticsUtils.onPageStart(this);
        ApiManager.INSTANCE.clearDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs only on a return from background with ads allowed; the flag is set back to true at
        // once so a second onStart does nothing.
        if (isAppInForeground || !adsAllowed) return;
        isAppInForeground = true;

        LogUtils.logError("marlow", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");

        // 判断存储的广告是否可用
        if (ValidateUtils.isNotEmpty(UserPrefs.getLauncherAds().getAdvertisementUrl())) {
            // 更新数据
            LauncherAdsBean launcherAds = UserPrefs.getLauncherAds();

            long savedTime = launcherAds.getLastSaveTime();
            // The saved time is compared in seconds. Example: saved 1,000,000 and now 1,003,600
            // gives 3600, which is at least one hour, so the advert opens; 3599 would not. A
            // negative gap, a save time ahead of the clock, also opens it.
            long dis = (System.currentTimeMillis() / 1000) - savedTime;
            // 大于一小时
            if (dis >= (60 * 60) || dis < 0) {
                LauncherAdsActivity.launch(context, launcherAds, false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialog and keyboard are closed whenever the screen stops, then the
        // foreground state is recorded for the next onStart.
        findPreviousActivity();
        KeyboardUtils.hideKeyboardInActivity(this);

        isAppInForeground = isAppForeground();
        if (!isAppInForeground)
            LogUtils.logError("marlow", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击非EditText区域切换EditText 焦点 并隐藏键盘
        KeyboardUtils.hideKeyboardInActivity(this);

        // Touches reach here only when no view consumed them; if something has focus, focus is
        // cleared and the result of hiding the keyboard is returned instead of the default
        // handling.
        if (this.getCurrentFocus() != null) {
            ViewUtils.clearAllFocus(this);
            // 去除焦点后 隐藏软键盘
            return KeyboardUtils.hideKeyboardInActivity(this);
        }

        return super.onTouchEvent(event);
    }

    public void setupStatusBar() {
        // Before API 19 the status bar is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // >= 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // On API 19 and 20 only the translucent flag is available.
            attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        // >= 21
        else {
            Window window = getWindow();
            // On API 21 and up the translucent flag is cleared so the window draws the bar itself
            // in transparent; LAYOUT_FULLSCREEN lets content run under the bar, and the navigation
            // bar takes R.color.setting_bg.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.setting_bg));
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and passed to the View overload, so every layout-id call also
        // goes through the shared root wrapper.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * 显示进度
     *
     * @param message      显示的消息
     * @param cancelAction 是否允许取消动作
     */
    public void showLoading(String message, boolean cancelAction) {
        // Built once per activity, so cancelAction applies only on the first call. Example:
        // showLoading(msg, false) and then showDefaultLoading() leaves the dialog non-cancelable.
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.loading_dialog_custom, null);
            loadingText = view.findViewById(R.id.loading_tips);

            loadingDialog = new ProgressDialog(this, R.style.Dialog_Holo_Light);
            loadingDialog.setCancelable(cancelAction);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before setContentView so the custom layout replaces the content
            // it builds while showing.
            loadingDialog.show();
            loadingDialog.setContentView(view);
            // Every dismissal, whether by hideLoading or by the user cancelling, reaches the
            // onLoadingDismissed hook.
            loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed());
        }
        loadingText.setText(message);

        // On the first call the dialog is already showing; later calls show it again only if
        // hidden and the screen is not finishing.
        if (!((Activity) context).isFinishing()) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }

    }

    /**
     * Empty by default; subclasses override it to react when loading is closed.
     */
    public void onLoadingDismissed() {
    }

    public void showSessionExpiredDialog(String expireMessage) {

        // Shares the force-logout flag, so this dialog and showForceLogoutDialog block each other.
        if (forceLogoutShowing) return;
        forceLogoutShowing = true;

        DialogHelper.showTitledDialog(context, expireMessage, "",
                getString(R.string.get_it), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();

                        UserPrefs.logout();
                        MainApplication.finishAllActivities();
                        // On confirm the user is logged out, all stacked screens are finished and
                        // the login entrance opens from this screen.
                        Intent loginActivity = new Intent(context, LoginEntranceActivity.class);
                        context.startActivity(loginActivity);
                        ((Activity) context).finish();
                    }
                });
    }

    @Override
    public void setContentView(View view) {
        // activity_base must already hold at least one child, since the page is inserted at index
        // 1 to fill the parent.
        ViewGroup rootView = (ViewGroup) LayoutInflater
                .from(this).inflate(R.layout.activity_base, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(view, 1, layoutParams);
        super.setContentView(rootView);
        // activity_base must contain R.id.base_back; a tap on it goes through onBackPressed like
        // the system back key.
        findViewById(R.id.base_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // The keyboard is hidden while the user drags the screen away with the slide-back gesture.
        if (ValidateUtils.isNotNull(context))
            KeyboardUtils.hideKeyboardInActivity(this);
        super.onSlide(view, slideOffset);
    }

    public void startActivityByClass(Class<?> clazz) {
        // Built on the application context with no extras; callers needing data must build their
        // own Intent.
        Intent intent = new Intent(getApplicationContext(), clazz);
        startActivity(intent);

    }

    public void openActivity(Class<?> clazz) {
        startActivityByClass(clazz);
    }

    public void setSwipeBackEnable(boolean enable) {
        setSlideEnabled(enable);
    }

    public void startActivityForResultByClass(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 开始倒计时
     *
     * @param timer       timer
     * @param countSecond 倒计时时长
     */
    public void startCountdown(final TextView timer, long countSecond) {
        // Uses the fetch-verify-code text and colour as the finish state and no listener, so the
        // default text updates apply.
        startCountdownWithCallback(timer, countSecond, getResources().getString(R.string.fetch_verify_code),
                getResources().getColor(R.color.fetch_verify_code),
                null);
    }

    /**
     * 开始倒计时，并设置回调函数
     *
     * @param timer       timer
     * @param countSecond 倒计时时长
     * @param finishText  倒计时结束后的text
     * @param finishColor 倒计时结束后的color
     * @param listener    计时监听回调
     */
    public void startCountdownWithCallback(final TextView timer, long countSecond,
                                           String finishText, int finishColor,
                                           final CountdownListener listener) {
        // Does nothing without a view or before onCreate has set context.
        if (timer == null) return;
        if (context == null) return;

        // 保存初始文字颜色到Tag
        timer.setTag(timer.getTextColors());
        // Disabled so a running countdown cannot be started twice; only the default finish path
        // re-enables it, so a listener must do that itself.
        timer.setEnabled(false);
        // Runs countSecond seconds with one tick per second. Example: 60 gives 60000 ms in total.
        new CountDownTimer(countSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (destroyed) {
                    // Stops further ticks once the screen is destroyed, so the view is not updated
                    // afterwards.
                    cancel();
                    return;
                }
                if (listener != null) {
                    listener.onTick2(millisUntilFinished);
                } else {
                    // Integer division drops the fraction, so 45,800 ms left shows 45 followed by
                    // the resend text.
                    timer.setText(millisUntilFinished / 1000 + BaseActivity.this.getString(R.string.resend));
                    timer.setSelected(true);
                    timer.setTextColor(BaseActivity.this.getResources().getColor(R.color.disabled));
                }
            }

            @Override
            public void onFinish() {
                // After destruction neither the listener nor the view is touched.
                if (destroyed) return;
                if (listener != null) {
                    listener.onFinished();
                } else {
                    timer.setText(finishText);
                    timer.setTextColor(finishColor);
                    timer.setEnabled(true);
                    timer.setSelected(false);
                }
            }
        }.start();
    }

    public void showDialogWithAction(final String action, String message) {
        // While a kicked-login dialog is open this returns without showing anything. The extra
        // button stores action as an ignored version, and confirm calls AppHelper.buildDeviceInfo.
        if (sessionDialogShowing) return;
        DialogHelper.showTextDialog(context, message, new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onExtraClick() {
                super.onExtraClick();
                UserPrefs.saveIgnoredVersion(action);
            }

            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                AppHelper.buildDeviceInfo(context);
            }
        });
    }

    /**
     * 弹出被踢下线对话框 ，点击确认后清除登录信息并跳转登录页
     */
    public void showKickedLoginDialog(String title, String message) {
        // Loading is dismissed even when the dialog is then skipped because one is already open.
        findPreviousActivity();
        if (sessionDialogShowing) return;
        sessionDialogShowing = true;
        DialogHelper.showSimpleDialog(context, message, new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                sessionDialogShowing = false;
                // Only a logged-in user is logged out and sent to LoginActivity with a cleared
                // task; buildDeviceInfo runs on confirm either way.
                if (UserPrefs.isLoggedIn()) {
                    UserPrefs.logout();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    MainApplication.finishAllActivities();
                }
                AppHelper.buildDeviceInfo(context);
            }
        });
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void enqueueRedPacket(RedPacketBean data) {
        // The check and set happen under the lock so two calls cannot both open a dialog; the one
        // that loses queues its packet and returns.
        synchronized (this) {
            if (redPacketShowing) {
                LogUtils.logMessage("size=" + ActivityStacks.redPacketList.size());
                ActivityStacks.redPacketList.add(data);
                return;
            }
            redPacketShowing = true;
        }

        // Shown outside the lock; on confirm the flag is cleared and a queued packet, if any, is
        // passed to this method again.
        DialogHelper.showRedPacketHtmlDialog(context, data, new DialogHelper.SingleActionListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                redPacketShowing = false;
                // The next packet is taken whenever one is queued. The last one queued
                // is shown next, then removed from the list.
                if (ValidateUtils.isListNotEmpty(ActivityStacks.redPacketList)
                        && ActivityStacks.redPacketList.size() > 0) {
                    // The flag was cleared just before, so the recursive call shows the packet
                    // instead of queuing it; the last element is then removed. Example: queue [A,
                    // B] shows B and leaves [A].
                    enqueueRedPacket(ActivityStacks.redPacketList.get(ActivityStacks.redPacketList.size() - 1));
                    ActivityStacks.redPacketList.remove(ActivityStacks.redPacketList.get(ActivityStacks.redPacketList.size() - 1));
                    LogUtils.logMessage("size后=" + ActivityStacks.redPacketList.size());
                }

            }
        });
    }

    /**
     * 添加fragment到容器
     */
    public void replaceFragment(Fragment oldFragment, int containerId, int enterAnim, int exitAnim, String newTag, boolean add) {

        // Adds the given fragment to containerId under newTag; with add false it is hidden in the
        // same transaction. executePendingTransactions applies it at once, and an
        // IllegalStateException from that step is ignored.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (add) {
            supportFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).add(containerId,
                    oldFragment, newTag).commit();
        } else {
            supportFragmentManager.beginTransaction().setCustomAnimations(enterAnim,
                    exitAnim).add(containerId, oldFragment, newTag).hide(oldFragment).commit();
        }
        try {
            supportFragmentManager.executePendingTransactions();
        } catch (IllegalStateException ignored) {
        }
    }

    public void showHideFragment(Fragment oldFragment, int containerId, int enterAnim, boolean isShowing) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Acts only on added fragments: it shows one that is hidden when isShowing is true and
        // hides it whenever isShowing is false; an already visible fragment with isShowing true
        // gets no transaction.
        if (oldFragment.isAdded()) {
            if (oldFragment.isHidden() && isShowing) {
                supportFragmentManager.beginTransaction().setCustomAnimations(containerId, enterAnim).show(oldFragment).commit();
            } else if (!isShowing) {
                supportFragmentManager.beginTransaction().setCustomAnimations(containerId, enterAnim).hide(oldFragment).commit();
            }
            try {
                supportFragmentManager.executePendingTransactions();
            } catch (IllegalStateException ignored) {
            }
        }
    }


    /**
     * When passed to startCountdownWithCallback it takes over both tick and finish, and the
     * default text, colour and enabled-state updates are skipped.
     */
    public interface CountdownListener {
        void onTick2(long millisUntilFinished);

        void onFinished();
    }
}
