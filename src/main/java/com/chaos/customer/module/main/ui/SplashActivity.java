/*
 * Decides where the app goes at launch. It first records a device identifier, whose source depends
 * on the Android version, and only then calls handleLaunchIntent to route. Routing checks the
 * launch intent's extras in order: extras whose text contains com.chaos.customer open
 * MessageActivity, a tradeNo opens payment or login, and otherwise the start screen opens unless
 * another activity already sits below this one. A red-packet intent with type, currency and amount
 * also schedules a delayed popup next to that routing. On O through P, routing waits for the
 * phone-state permission and resumes in onRequestPermissionsResult or, after the settings page, in
 * onActivityResult.
 */
package com.chaos.customer.module.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.state.store.AppStateStore;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.component.ui.OutChainPayActivity;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.module.login.ui.LaunchLanguageActivity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.utils.ValidateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored server head contains this host and port, the mock data manager is
        // started and tracking is initialised with false. The isRunning guard stops a second start
        // on a later launch, and any other server skips the block.
        if (UserPrefs.getServerEnvironment().getServerHead().contains("127.0.0.2:8088")) {
            if (!MockDataManager.isRunning()) {
                MockDataManager.start();
                MainApplication.getInstance().initTracking(false);
            }
        }
        // The raw extras and intent are logged to AppStateStore before any routing, so the launch
        // payload can be inspected even when this activity finishes at once.
        AppStateStore.log("getExtras=", getIntent().getExtras());
        AppStateStore.log("getStringExtra=", getIntent().getStringExtra("extras"));
        AppStateStore.log("getTaskId", getIntent().getExtras());
        AppStateStore.log("alex remoteMessageSplash", getIntent());

        //适配Android10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //获取android id
            String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            // On Q and later the ANDROID_ID secure setting is stored as the user serial, and
            // routing goes ahead at once with no permission request.
            UserPrefs.saveUserSerial(android_id);
            handleLaunchIntent();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O through P the serial needs READ_PHONE_STATE. If it is missing, the request
                // is made and handleLaunchIntent runs only from onRequestPermissionsResult, so
                // this branch saves no serial yet.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 3889);
                } else {
                    handleLaunchIntent();
                }
            } else {
                // Below O, Build.SERIAL is read directly without a permission check.
                UserPrefs.saveUserSerial(Build.SERIAL);
                handleLaunchIntent();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called from onWindowFocusChanged on each focus gain, so the flags are set again after the
     * permission prompt or a dialog hands focus back.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                //隐藏导航栏
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Home key that reaches this method sends the whole task to the back instead of the
        // default handling; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到开机页面
     */
    void navigateToStart() {
        // The first launch wins over the launcher ad and the login state: the language picker
        // comes first and opens the onboarding pages.
        if (UserPrefs.isFirstLaunch()) {
            startActivity(new Intent(this, LaunchLanguageActivity.class));
        } else {
            if (ValidateUtils.isNotEmpty
                    (UserPrefs.getLauncherAds().getAdvertisementUrl())) {
                // A stored launcher ad with a non-empty URL wins over the login state, and the
                // true flag is passed through to LauncherAdsActivity.
                LauncherAdsActivity.launch(this, UserPrefs.getLauncherAds(), true);
            } else {
                LogUtils.log("alex", "return不到？" + getTaskId());
                // With no ad URL, a logged-in user goes straight to MainActivity and anyone else
                // to LoginEntranceActivity.
                startActivity(UserPrefs.isLoggedIn() ?
                        new Intent(this, MainActivity.class) :
                        new Intent(this, LoginEntranceActivity.class));
            }
        }
    }

    void handleLaunchIntent() {
        // Each branch that starts an activity also finishes this one, and the early returns stop
        // later checks from opening a second screen. Example: extras with tradeNo=T1 for a
        // logged-out user past first launch save T1 and open LoginActivity, and nothing after that
        // runs.
        if (ValidateUtils.isNotNull
                (getIntent().getExtras()) && getIntent().getExtras().toString().contains("com.chaos.customer")) {
            // Red-packet extras are left out here, so they fall through to the red-packet
            // scheduling further down instead of opening the message list.
            if (!isRedPacketValid(getIntent().getExtras())) {
                Intent jumpmessage = new Intent(this, MessageActivity.class);
                // businessType is forwarded under the key bussinessType. fromMessaging is set only
                // when a business type exists, so without one MessageActivity gets no extras.
                String businesstype = getIntent().getExtras().getString("businessType");
                if (ValidateUtils.isNotEmpty(businesstype)) {
                    if (!TextUtils.isEmpty(businesstype)) {
                        jumpmessage.putExtra("bussinessType", businesstype);
                    }
                    jumpmessage.putExtra("fromMessaging", "messagingService");
                }
                startActivity(jumpmessage);
                finish();
                return;
            }

        }

        if (ValidateUtils.isNotNull(getIntent().getExtras())) {
            // The order number is saved before the login check, so it stays in UserPrefs for
            // whichever of the payment, welcome or login paths follows.
            String sdkOrder = getIntent().getStringExtra("tradeNo");
            LogUtils.log("alex", "sdkOrderNo" + sdkOrder);
            if (ValidateUtils.isNotEmpty(sdkOrder)) {
                UserPrefs.saveSdkOrder(sdkOrder);
                if (UserPrefs.isLoggedIn()) {
                    OutChainPayActivity.start2(SplashActivity.this, sdkOrder);
                    finish();
                    return;
                } else {
                    if (UserPrefs.isFirstLaunch()) {
                        // A logged-out first launch with an order goes to WelcomeActivity, not to
                        // the language screen that navigateToStart uses.
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                        return;
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                }
            }
        }

        // 含义：若当前SplashActivity不是栈底Activity
        if (!isTaskRoot()) {
            // 返回值
            // true：说明SplashActivity不是从桌面启动（属于重复开启）
            // false：说明SplashActivity是从桌面启动
            handleRedPacketIntent();
            // Finishing alone uncovers the activity already below, so no start screen is pushed on
            // top of it.
            finish();
        } else {
            // As task root, the start screen is opened first and the red-packet popup is then
            // scheduled to appear over it.
            navigateToStart();
            handleRedPacketIntent();
            finish();
        }
    }

    void handleRedPacketIntent() {
        // scheduleRedPacket reads the bundle directly, so extras are checked for null first. The
        // finish here only fires after a popup was scheduled, and both callers finish right after
        // anyway.
        if (ValidateUtils.isNotNull(getIntent().getExtras()) && scheduleRedPacket(getIntent().getExtras())) {
            finish();
        }
    }

    /**
     * A red packet needs type exactly "17" plus a non-empty currency and amount; any missing field
     * returns false. Example: type=17 with a currency but an empty amount gives false, so
     * handleLaunchIntent may open MessageActivity instead.
     */
    boolean isRedPacketValid(Bundle extras) {
        String type = extras.getString("type");
        String cy = extras.getString("currency");
        String amt = extras.getString("amount");

        if (!ValidateUtils.isNotEmpty(type)) {
            return false;
        }

        if (!"17".equals(type)) {
            return false;
        }

        if (!ValidateUtils.isNotEmpty(cy)) {
            return false;
        }

        if (!ValidateUtils.isNotEmpty(amt)) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same checks as isRedPacketValid, then copies currency and amount into a
     * RedPacketBean for the popup.
     */
    private boolean scheduleRedPacket(Bundle extras) {

        String type = extras.getString("type");
        String cy = extras.getString("currency");
        String amt = extras.getString("amount");

        if (!ValidateUtils.isNotEmpty(type)) {
            return false;
        }

        if (!"17".equals(type)) {
            return false;
        }

        if (!ValidateUtils.isNotEmpty(cy)) {
            return false;
        }

        if (!ValidateUtils.isNotEmpty(amt)) {
            return false;
        }
        RedPacketBean bean = new RedPacketBean();
        bean.setCy(cy);
        bean.setAmt(amt);

        // The Timer fires once, after 3300 ms, on its own thread, so the display is posted back
        // through runOnUiThread. finish has already been called on this activity by then, and the
        // popup is shown through MainApplication.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> MainApplication.showRedPacketOnTop(bean));
            }
        }, 3300);
        // Returning true tells handleRedPacketIntent that a popup was scheduled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same request code is shared with the return from the settings page, handled in
        // onActivityResult.
        if (requestCode == 3889) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The permission is checked again before Build.getSerial, which needs
                    // READ_PHONE_STATE on O and later. On this path the serial is saved before
                    // routing.
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    UserPrefs.saveUserSerial(Build.getSerial());
                }
                handleLaunchIntent();
            } else {
                // If the system would still show a rationale, the user denied without choosing
                // "never ask again", and the app just closes. Otherwise the permission can only be
                // granted in settings, so a dialog offers that route.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    finish();
                } else {
                    DialogHelper.showTitledDialog(
                            this,
                            MainApplication.getAppContext().getString(R.string.initial_app),
                            MainApplication.getAppContext().getString(R.string.dialog_text_1),
                            MainApplication.getAppContext().getString(R.string.dialog_btn_1),
                            new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onExtraClick() {
                                    super.onExtraClick();
                                    // Declining the dialog closes the app without routing.
                                    finish();
                                }

                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // Opening the app details page for a result brings control
                                    // back to onActivityResult with the shared request code, where
                                    // the permission is checked again.
                                    startActivityForResult(intent, 3889);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3889) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Coming back from settings still without the permission closes the app. The
                    // result code is not read, because only the permission state matters.
                    finish();
                    return;
                }
                // On this path routing starts before the serial is saved.
                handleLaunchIntent();
                UserPrefs.saveUserSerial(Build.getSerial());
            }
        }
    }
}
