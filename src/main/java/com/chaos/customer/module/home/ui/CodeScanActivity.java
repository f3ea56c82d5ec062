package com.chaos.customer.module.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.home.bean.CodeScanBean;
import com.chaos.customer.module.home.bean.GeneralUserInfoBean;
import com.chaos.customer.module.home.event.NoNetworkEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.network.NetworkUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.web.ui.WebViewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements QRCodeView.Delegate so the scanner view reports decoded text, camera errors and
 * brightness changes to this class; initZxingView registers it as the delegate.
 */
public class CodeScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.network_hint_tv)
    TextView networkHintTv;
    @BindView(R.id.hint_flash_tv)
    TextView hintFlashTv;
    @BindView(R.id.mask_v)
    View maskV;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    /**
     * Both icons get bounds once in onCreate, because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    Drawable flashOnIcon, flashOffIcon;
    /**
     * Picks which branch the flash button takes on the next tap; it is always flipped together
     * with torchActive.
     */
    boolean flashOn = false;
    /**
     * Is 0 before the first hint tick and 1 after the version hint has shown; startScan schedules
     * the hint timer only while it is below 1, so resumes after that point schedule nothing new.
     */
    int hintStage = 0;

    /**
     * hintTimer is created once and cancelled after the second hint; scanTimer is only ever
     * cancelled and cleared, in syncDeviceIfWhitelisted.
     */
    Timer hintTimer = new Timer(),
            scanTimer;
    /**
     * Names the analytics timer that startScan starts and that onScanQRCodeSuccess reads for the
     * time-to-success event.
     */
    public static String START_TIME_KEY = "startScanTime";
    SensorManager sensorManager;
    Sensor lightSensor;
    LightSensorListener lightSensorListener;

    /**
     * Read from the "forResult" extra; only when it is true is a cash card code handed back to the
     * caller instead of being routed.
     */
    boolean returnResult = false;
    Intent resultIntent;
    /**
     * scanStartTime is stamped on every onResume and scanEndTime on a camera hit; their gap is
     * bucketed by roundElapsedMillis for the timing event.
     */
    long scanStartTime;
    long scanEndTime;
    /**
     * These bracket only the synchronous gallery decode in onActivityResult, not the time the user
     * spends in the picker.
     */
    long imagePickStartTime;
    long imageDecodeEndTime;

    /**
     * Starts as a default label and is replaced by the camera-open error text or by the server's
     * error text; onBackPressed sends whatever it holds as the exit event label.
     */
    private String errorMessage = "无法识别";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so NoNetworkEvent updates reach the hint even while
        // the activity is paused.
        EventBus.getDefault().register(this);
        ActivityStacks.activities.add(this);
        initZxingView();
        titleTv.setText(getString(R.string.scan));
        flashOnIcon = getResources().getDrawable(R.drawable.flash_on_icon);
        flashOnIcon.setBounds(0, 0, flashOnIcon.getMinimumWidth(), flashOnIcon.getMinimumHeight());
        flashOffIcon = getResources().getDrawable(R.drawable.flash_off_icon);
        flashOffIcon.setBounds(0, 0, flashOffIcon.getMinimumWidth(), flashOffIcon.getMinimumHeight());

        // The listener is kept in a field so onDestroy can unregister the same instance, under the
        // same null checks as here.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            //获取光线传感器
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightSensorListener = new LightSensorListener();
            sensorManager.registerListener(lightSensorListener, lightSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The launch intent itself is reused as the result intent, so a returned card code goes
        // back carrying the caller's extras plus "result".
        resultIntent = getIntent();
        returnResult = resultIntent.getBooleanExtra("forResult", false);
        getContentRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown calls l() on the scanner first and e() last, with the sensor and EventBus
        // released in between.
        zxingview.l();
        if (sensorManager != null && lightSensorListener != null) {
            sensorManager.unregisterListener(lightSensorListener);
        }
        EventBus.getDefault().unregister(this);
        zxingview.e();
    }

    /**
     * Runs on the main thread because it changes view visibility; together with the direct check
     * in onResume it keeps the network hint current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoNetworkEvent event) {
        switch (event.getNetworkState()) {
            case NETWORK_ENABLE:
                networkHintTv.setVisibility(View.GONE);
                break;
            case NETWORK_DISABLE:
                networkHintTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so a scan's timing counts only from the most recent return to the
        // foreground.
        scanStartTime = System.currentTimeMillis();
        // The hint is set from a direct check here rather than waiting for the next
        // NoNetworkEvent.
        if (NetworkUtils.isNetworkConnected(context)) {
            networkHintTv.setVisibility(View.GONE);
        } else {
            networkHintTv.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, so coming back from the permission dialog or the settings screen
        // starts scanning once the camera is allowed.
        checkCameraPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels scanTimer before calling k() on the scanner.
        syncDeviceIfWhitelisted();
        zxingview.k();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // releasePreviousActivity runs only when the window gains focus, not when it loses it.
        if (hasFocus) {
            releasePreviousActivity();
        }
    }

    void syncDeviceIfWhitelisted() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    void initZxingView() {
        // Looks up the same id that ButterKnife bound; without setDelegate none of the scan
        // callbacks below would reach this class.
        zxingview = findViewById(R.id.zxingview);
        zxingview.setDelegate(this);
    }

    void setMaskVisible(boolean visible) {
        if (visible) {
            maskV.setVisibility(View.VISIBLE);
        } else {
            maskV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only records the failure for the exit event; nothing here retries opening the camera.
        errorMessage = "打开相机出错";
        LogUtils.logError("devon", "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        com.chaos.customer.utils.LogUtils.logError("devon", "result:" + result);
        // The web-link check comes first, so an "http" code opens the WebView even when the caller
        // asked for a result.
        scanEndTime = System.currentTimeMillis();
        vibrateDevice();
        syncDeviceIfWhitelisted();
        if (result.startsWith("http")) {
            WebViewActivity.start(context, result);
            finish();
            return;
        } else if (returnResult && result.startsWith("vipay://cashCard?cardBin")) {
            resultIntent.putExtra("result", result);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return;
        }
        handleScanContent(result);

        // Both timing events are reached only for codes that go through handleScanContent, because
        // the two branches above return first. For example, a hit 2350 ms after resume is reported
        // as "3000ms".
        HashMap<String, String> extras = AppHelper.buildEventMap(context, "");
        extras.put("耗时", roundElapsedMillis(scanStartTime, scanEndTime) + "ms");
        extras.put("类型", "扫码");
        AnalyticsUtils.onEvent(context, "扫码支付", "识别耗时", extras);

        AnalyticsUtils.onEvent(this, "扫一扫_到识别成功_时长", AnalyticsUtils.getElapsedTime(START_TIME_KEY) + "");
    }

    // Buckets the elapsed time into whole seconds up to 9000 ms; anything longer reports 11000 ms.
    long roundElapsedMillis(long scanStart, long scanEnd) {
        // Examples: a gap of 0 ms or less gives 0, 2350 ms gives 3000, 9000 ms gives 9000, and
        // 9001 ms leaves the loop and gives 11000. No input ever yields 10000.
        long elapsedTime = scanEnd - scanStart;
        for (int i = 0; i < 10; i++) {
            if (elapsedTime <= i * 1000) {
                return i * 1000;
            }
        }
        return 11000;
    }

    /**
     * Left empty; the flash hint is driven by LightSensorListener instead of by this brightness
     * callback.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean dark) {

    }

    /**
     * One handler serves the back, gallery and flash-hint views, all wired to it in
     * CodeScanActivity_ViewBinding.
     */
    @OnClick({R.id.back, R.id.gallery, R.id.hint_flash_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.gallery:
                // Opens the picker for a single compressed, uncropped image; the pick comes back
                // to onActivityResult under request code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(false)// 是否裁剪 true or false
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            case R.id.hint_flash_tv:
                // The flashOn and torchActive flags flip together so LightSensorListener keeps the
                // hint visible while the torch is on. The text and icon show what the next tap
                // will do.
                if (flashOn) {
                    zxingview.a();
                    flashOn = false;
                    torchActive = false;
                    hintFlashTv.setText(R.string.turn_on_flash);
                    hintFlashTv.setCompoundDrawables(flashOffIcon, null, null, null);
                } else {
                    zxingview.f();
                    flashOn = true;
                    torchActive = true;
                    hintFlashTv.setText(R.string.turn_off_flash);
                    hintFlashTv.setCompoundDrawables(flashOnIcon, null, null, null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the camera permission request and only re-runs the check; 188 is
        // the gallery pick started in onViewClicked.
        switch (requestCode) {
            case 1:
                checkCameraPermission();
                break;
            case 188:
                if (resultCode == RESULT_OK) {
                    // Only the first selected item is used, through its compressed path, which
                    // matches the picker's compress(true).
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    showDefaultLoading();

                    imagePickStartTime = System.currentTimeMillis();
                    LogUtils.logError("devon", selectList.get(0).getCompressPath());
                    String result = QRCodeDecoder.syncDecodeQRCode(decodeBitmap(selectList.get(0).getCompressPath()));
                    imageDecodeEndTime = System.currentTimeMillis();

                    HashMap<String, String> extras = AppHelper.buildEventMap(context, "");
                    extras.put("耗时", roundElapsedMillis(imagePickStartTime, imageDecodeEndTime) + "ms");
                    extras.put("类型", "图片二维码");
                    AnalyticsUtils.onEvent(context, "扫码支付", "识别耗时", extras);

                    // A readable image goes through the same branches as a camera hit.
                    // findPreviousActivity is called on both outcomes after the loading shown
                    // above.
                    if (ValidateUtils.isNotEmpty(result)) {
                        findPreviousActivity();
                        if (result.startsWith("http")) {
                            WebViewActivity.start(context, result);
                            finish();
                            return;
                        } else if (returnResult && result.startsWith("vipay://cashCard?cardBin")) {
                            resultIntent.putExtra("result", result);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                            return;
                        }
                        handleScanContent(result);
                    } else {
                        findPreviousActivity();
                        DialogHelper.showMessageDialog(context, getString(R.string.image_code_invalid),
                                "", getString(R.string.text_confirm),
                                new DialogHelper.ConfirmCancelListener());
                        // After an unreadable image, the dialog is shown and j() is called on the
                        // scanner so the camera flow carries on.
                        zxingview.j();
                    }
                }
                break;
        }
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the image size
     * into op. The second pass decodes full pixels, since an inSampleSize of 1 keeps full
     * resolution. Each pass opens its own stream because the first one consumes it. Any failure,
     * such as a missing file or a read error, returns null.
     */
    private static Bitmap decodeBitmap(String path) {
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            // Read through streams: decodeFile fails under the JVM test runtime.
            try (FileInputStream in = new FileInputStream(path)) {
                BitmapFactory.decodeStream(in, null, op);
            }
            op.inSampleSize = 1;
            op.inJustDecodeBounds = false;
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, op);
            }
        } catch (Exception e) {
            return null;
        }
    }

    void startScan() {
        AnalyticsUtils.startTimer(START_TIME_KEY);
        // h() and j() run right away and again in this runnable 10 ms later. The runnable also
        // toggles the view INVISIBLE then VISIBLE and hides the mask.
        zxingview.postDelayed(() -> {
            zxingview.setVisibility(View.INVISIBLE);
            zxingview.setVisibility(View.VISIBLE);
            setMaskVisible(false);
            zxingview.h();
            zxingview.j();
        }, 10);
        zxingview.h();
        zxingview.j();

        // The task first fires 5000 ms after start and then every 5000 ms. Stage 0 shows the
        // version hint in green and moves to stage 1. Stage 1 shows the guide text, makes it open
        // the FAQ page on tap, and cancels the timer. The stage changes inside the UI-thread
        // runnable, not on the timer thread.
        if (hintStage < 1) {
            hintTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    switch (hintStage) {
                        case 0:
                            runOnUiThread(() -> {
                                hintTv.setText(R.string.version_too_low);
                                hintTv.setTextColor(getResources().getColor(R.color.colorGreen));
                                hintStage++;
                            });
                            break;
                        case 1:
                            runOnUiThread(() -> {
                                hintTv.setText(R.string.how_to_update_wechat);
                                hintTv.setOnClickListener(v -> {
                                    WebViewActivity.start(context, "app-h5/user/faq/detail?id=07&isFromNative=true", getString(R.string.title_guide));
                                });
                                hintTimer.cancel();
                            });
                            break;
                    }
                }
            }, 5000, 5000);
        }
    }

    void handleScanContent(String content) {
        if (content.startsWith("vipay://")) {
            RouterActivity.open(this, content);
            finish();
            return;
        }
        else {
            showDefaultLoading();
            extras.clear();
            // The raw scanned text is sent as "contentQrCode"; the reply's trade type picks the
            // next screen.
            extras.put("contentQrCode", content);
            ApiManager.INSTANCE.sendRequest("trade/code/scan",
                    extras, new ApiManager.ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            findPreviousActivity();
                            CodeScanBean scanCallbackBean = JsonUtils.fromJson(response, CodeScanBean.class);
                            // A reply that parses to null does nothing further, and the activity
                            // stays on the scanner.
                            if (ValidateUtils.isNotNull(scanCallbackBean)) {
                                HashMap<String, String> extraMap = AppHelper.buildEventMap(context, "订单创建成功");
                                AnalyticsUtils.onEvent(context, "扫码支付", scanCallbackBean.getTradeNo(), extraMap);
                                String tradeTypeEvent;
                                // Type 10 is labelled payment and type 11 transfer. Any other
                                // value gets an empty label, and the second switch has no case for
                                // it, so no screen opens.
                                switch (scanCallbackBean.getTradeType()) {
                                    case 10:
                                        tradeTypeEvent = "支付";
                                        break;
                                    case 11:
                                        tradeTypeEvent = "转账";
                                        break;
                                    default:
                                        tradeTypeEvent = "";
                                }
                                AnalyticsUtils.onEvent(context, "扫一扫_识别_成功", tradeTypeEvent);
                                // One bundle serves both cases. For type 11 it is filled later,
                                // inside the user-info callback.
                                Bundle bundle = new Bundle();
                                switch (scanCallbackBean.getTradeType()) {
                                    case 10:
                                        // The payment screen gets the whole reply as JSON plus the
                                        // original code text, so it can refer back to what was
                                        // scanned.
                                        bundle.putString("bean", JsonUtils.toJson(scanCallbackBean));
                                        bundle.putString("contentQrCode", content);
                                        ConsumeActivity.start(context, bundle);
                                        finish();
                                        break;
                                    case 11:
                                        // A transfer first needs the payee's profile, fetched by
                                        // payee number, before TransferStep2Activity can open.
                                        CustomerApi.queryUserInfo(scanCallbackBean.getPayeeNo(), new CustomerApi.UserInfoCallback() {

                                            @Override
                                            public void onUserInfoLoaded(GeneralUserInfoBean userInfoBean) {
                                                findPreviousActivity();
                                                bundle.putString("no", scanCallbackBean.getPayeeNo());
                                                bundle.putString("bean", JsonUtils.toJson(userInfoBean));
                                                // Amount and currency are added only when the code
                                                // carries an order amount; otherwise the transfer
                                                // screen opens without them.
                                                if (ValidateUtils.isNotNull(scanCallbackBean.getOrderAmt())) {
                                                    bundle.putString("money", scanCallbackBean.getOrderAmt().getCent());
                                                    bundle.putString("currency", scanCallbackBean.getOrderAmt().getCy());
                                                }
                                                TransferStep2Activity.start(context, bundle);
                                                finish();
                                            }

                                            @Override
                                            public void onError(String err) {
                                                // If the payee lookup fails, only a dialog is shown
                                                // and the activity stays open.
                                                findPreviousActivity();
                                                DialogHelper.showTitledDialog(context, err, "",
                                                        getString(R.string.text_confirm), new DialogHelper.ConfirmCancelListener());
                                            }
                                        });
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(String err) {
                            findPreviousActivity();
                            HashMap<String, String> extraMap = AppHelper.buildEventMap(context, "");
                            extraMap.put("原因", err);
                            // The server's error text becomes the exit event label. l() is called
                            // on the scanner now, and j() runs again only when the dialog is
                            // confirmed.
                            errorMessage = err;
                            AnalyticsUtils.onEvent(context, "扫码支付", "订单创建失败", extraMap);
                            zxingview.l();
                            DialogHelper.showTitledDialog(context, err, "",
                                    getString(R.string.text_confirm),
                                    new DialogHelper.ConfirmCancelListener() {

                                        @Override
                                        public void onConfirmClick() {
                                            super.onConfirmClick();
                                            zxingview.j();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Without the camera permission, the mask covers the preview and a dialog offers two choices.
     * The extra button closes the scanner. Confirm requests CAMERA with request code 1, which
     * onRequestPermissionsResult handles.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            setMaskVisible(false);
            startScan();
        } else {
            setMaskVisible(true);
            DialogHelper.showMessageDialog(context, getString(R.string.need_camera_permission),
                    getString(R.string.now_open), getString(R.string.text_confirm),
                    new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onExtraClick() {
                            super.onExtraClick();
                            finish();
                        }

                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            ActivityCompat.requestPermissions(
                                    CodeScanActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    });
        }
    }

    /**
     * For a light sensor, values[0] is ambient light in lux. Above 10 lux the flash hint is hidden
     * unless the torch is on, and at 10 or below (for example 8 lux) it is shown. Float.compare
     * ranks NaN above every number, so a NaN reading also hides the hint.
     */
    public class LightSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Hide the flashlight hint in bright light unless the torch is on
            if (Float.compare(event.values[0], 10) > 0) {
                if (!torchActive) {
                    hintFlashTv.setVisibility(View.GONE);
                }
            } else {
                hintFlashTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Read by LightSensorListener and set only by the flash button, always alongside flashOn.
     */
    boolean torchActive = false;

    private void vibrateDevice() {
        // Buzzes for 200 ms on a hit, and is skipped when the system has no vibrator service.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                // After a denial, a false rationale result means further requests will not prompt,
                // so the dialog sends the user to this app's settings page. Otherwise nothing
                // happens here, and the next onResume checks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    DialogHelper.showMessageDialog(context, "相机权限已禁止，去开启", getString(R.string.now_open),
                            getString(R.string.text_confirm), new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            });
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit event is sent after the default back handling, carrying the last recorded
        // failure label or the default one.
        super.onBackPressed();
        AnalyticsUtils.onEvent(this, "扫一扫_退出", errorMessage);
    }
}
