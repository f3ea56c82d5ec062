/*
 * Runs a full-screen back-camera screen that frames a document or face and saves the framed part
 * as a JPEG. onCreate reads the output path and capture mode from the intent and sizes the
 * preview. onResume opens the camera; once it opens, the preview starts and, 500 ms later, setMode
 * picks a rectangular or square frame whose panels layoutPreview sizes. A handler repeats
 * autofocus every 2 seconds between onResume and onPause. The capture button crops the shot to the
 * frame, writes it to the output path and opens ConfirmPictureActivity; a PictureCatchEvent then
 * closes this screen with RESULT_OK.
 */
package com.chaos.customer.module.mine.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.event.PictureCatchEvent;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.LogUtils;
import com.fenmemex.app.android.camera.CameraEngine;
import com.fenmemex.app.android.camera.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaskCameraActivity extends BaseActivity implements View.OnClickListener {

    private int screenWidth;
    private int screenHeight;
    /**
     * Written only by layoutPreview, which also uses it for the side-panel widths and focus-frame
     * margins; being static, it is shared by all instances.
     */
    private static int sidePadding;
    /**
     * Starts at -1 so the first setMode call never matches and always lays out; layoutPreview
     * treats 1 as a square frame, 2 as a frame whose height is its width divided by 1.65, and
     * anything else as no frame.
     */
    private int aspectMode = -1;//0:默认，1:正方形，2:长方形

    private View cornerTopLeft;
    private View cornerTopRight;
    private View cornerBottomLeft;
    private View cornerBottomRight;

    private CameraPreview cameraPreview;
    private ConstraintLayout previewContainer;

    private View topPanel;
    private View bottomPanel;
    private ConstraintLayout bottomBar;
    private View topBar;
    private View sideLeftPanel;

    private ImageButton flashButton;
    private ImageView flashIcon;
    private TextView tipText;

    private View focusFrame;

    private String outputPath;

    /**
     * Set in onCreate; the handler and the delayed setup runnable return early while it is still
     * null.
     */
    private Context context2;

    private DisplayMetrics displayMetrics;

    /**
     * Set true when the camera opens and false when opening fails; setFlash, toggleFlash and
     * syncDeviceIfWhitelisted do nothing while it is false.
     */
    private boolean cameraReady;

    /**
     * previewWidth and previewHeight are the preview view's size in pixels, measured by setMode;
     * cropPreview uses previewWidth as the crop width.
     */
    private int previewWidth;

    private int previewHeight;
    private ImageView modeIconOne;
    private ImageView modeIconTwo;
    private ImageView modeIconThree;
    private String savedFlashMode;
    /**
     * Toggled between 0 and 3 by toggleFlash and reapplied by setFlash each time the camera opens.
     */
    private int flashMode;
    Intent originalIntent;
    /**
     * Read from the "mode" extra, default 0; only 4, 5 and 6 change the tip text, and 6 selects
     * the square frame.
     */
    int captureMode;
    /**
     * Time of the last accepted capture in milliseconds; it starts at 0, so the first capture
     * always passes the 2-second throttle.
     */
    private long lastCaptureTime;

    /**
     * Drives repeating autofocus while the screen is resumed; message 1 re-triggers it.
     */
    private Handler autoFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Messages that arrive before onCreate has set context2 are dropped.
                if (context2 == null) return;
                startAutoFocus();
            }
        }
    };

    /**
     * Re-reads the display height on each call and stores it in screenHeight; if the display query
     * throws, the resource display metrics are used instead.
     */
    public int getScreenHeight() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception ex) {
            //这个方法不显示虚拟按键的高度。
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Returns the width cached by initScreenSize, so it is 0 if called before onCreate has run
     * that.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /*
     * 自动聚焦*/
    private void startAutoFocus() {
        // Dropping any pending message keeps a single repeat chain; without it, each preview tap
        // would start another loop and focus would fire more often.
        autoFocusHandler.removeMessages(1);
        // The focus result is ignored; the next attempt comes from the fixed 2-second delay below.
        CameraEngine.autoFocus(
                new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
        // Autofocus repeats every 2000 ms until the screen pauses.
        autoFocusHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /*
     * 更新照明灯的icon状态*/
    private void updateFlashIcon() {
        // Level 1 for the square and rectangular frames and the initial -1; level 0 only for mode
        // 0.
        boolean visible = aspectMode != 0;
        flashButton.setImageLevel(visible ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_tv) {
            syncDeviceIfWhitelisted();
        } else if (id == R.id.close_btn) {
            onBackPressed();
        } else if (id == R.id.camera_preview_scroll_view) {
            // Tapping the preview focuses at once and restarts the 2-second cycle from now.
            startAutoFocus();
        } else if (id == R.id.flash) {
            cameraPreview.switchCamera();
        }
    }

    /**
     * Runs on the main thread for any posted PictureCatchEvent and returns the launching intent as
     * result data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureCatchEvent data) {
        //拍摄完成关闭页面
        this.setResult(RESULT_OK, originalIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context2 = this;
        originalIntent = getIntent();
        // Registration is undone in onDestroy; until then, any PictureCatchEvent posted anywhere
        // finishes this screen.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        displayMetrics = getResources().getDisplayMetrics();
        // On API 23 and above the camera permission is requested when missing; the request is
        // asynchronous, so setup below continues without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MaskCameraActivity.this.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                MaskCameraActivity.this
                        .requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
        // A missing extra leaves outputPath null, and new File(outputPath) in capturePicture would
        // then throw NullPointerException.
        outputPath = getIntent().getStringExtra("output");
        captureMode = getIntent().getIntExtra("mode", 0);
        // initScreenSize must run first because getScreenWidth, used by the crop and layout math,
        // only returns the width it caches.
        initScreenSize();
        initPreview();
        initViews();
        afterInitViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置是否保持屏幕常亮
     */
    private void setKeepScreenOn(boolean status) {
        if (status) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on is cleared here and set again in onResume, so the screen stays lit only
        // while the camera is in use.
        setKeepScreenOn(false);
        // the camera is released below; onResume starts focusing again
        autoFocusHandler.removeMessages(1);
        if (cameraPreview != null) {
            cameraPreview.onPause();
            cameraPreview.releaseCamera(savedFlashMode == null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setKeepScreenOn(true);
        if (cameraPreview != null) {
            cameraPreview.onResume();
            // Opens the back-facing camera; the listener below finishes setup once it opens, and a
            // failure leaves cameraReady false.
            cameraPreview.openCamera(
                    cameraPreview.resolveCameraId(Camera.CameraInfo.CAMERA_FACING_BACK),
                    new CameraEngine.Listener() {
                        @Override
                        public void onCameraOpened(Camera camera, int cameraId,
                                                   boolean supportFlash) {
                            // This must be set before the setFlash calls below, which return early
                            // while cameraReady is false.
                            cameraReady = true;
                            CameraEngine.setDisplayOrientation(context2);
                            CameraEngine.setPreviewFrameRate2(24);
                            // Takes CameraEngine's preview size choice for 1280x720, the landscape
                            // form of the 720x1280 surface set in initPreview.
                            CameraEngine.setPreviewSize2(
                                    CameraEngine.getOptimalPreviewSize(1280, 720));
                            CameraEngine.setFocusMode("off");
                            if (supportFlash) {
                                if (flashIcon != null) {
                                    flashIcon.setImageLevel(0);
                                    setFlash(0);
                                }
                                if (flashIcon != null) {
                                    flashIcon.setOnClickListener(null);
                                }
                            } else {
                                if (flashIcon != null) {
                                    flashIcon.setOnClickListener(
                                            v -> toggleFlash("count"));
                                }
                            }
                            // Reapplies the stored flash mode, so after a pause and reopen the
                            // previous choice of 0 or 3 comes back.
                            setFlash(flashMode);
                            cameraPreview.attachTexture();
                            CameraEngine.startPreview();

                            // Runs 500 ms later on the main thread through autoFocusHandler, so
                            // setMode reads the preview size after that delay; a size still 0
                            // falls back to the screen size.
                            autoFocusHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context2 == null) return;

                                    // The rectangle is the default for every captureMode; because
                                    // setMode returns when the mode is unchanged, cases 4 and 5
                                    // only change the tip text, while case 6 lays out again as a
                                    // square.
                                    setMode(2);

                                    switch (captureMode) {
                                        case 4:
                                            tipText.setText(R.string.page_id_camera_in_the_frame);
                                            setMode(2);
                                            break;
                                        case 5:
                                            tipText.setText(R.string.page_id_camera_take_off);
                                            setMode(2);
                                            break;
                                        case 6:
                                            tipText.setText(R.string.page_id_camera_the_face);
                                            setMode(1);
                                            break;
                                    }
                                }
                            }, 500);
                        }

                        @Override
                        public void onCameraOpenFailed2(Exception e) {
                            // Capture and flash controls stay inert, since they check cameraReady
                            // first.
                            cameraReady = false;
                        }

                        @Override
                        public void onCameraClosed() {
                        }
                    },null);
            // Starts the repeating focus chain at once, without waiting for onCameraOpened.
            startAutoFocus();
        }
    }


    private void capturePicture() {
        // Drops taps within 2000 ms of the last accepted one: after a capture at 10000 ms, a tap
        // at 11500 ms is ignored and one at 12000 ms proceeds.
        if (System.currentTimeMillis() - lastCaptureTime < 2000) {
            return;
        }
        lastCaptureTime = System.currentTimeMillis();
        // The bitmap arrives in a callback; any mode other than 0 is cropped to the frame, then
        // the JPEG is written and the confirm screen is opened with the same path.
        cameraPreview.setBitmapCallback(bitmap -> {
            if (aspectMode != 0) {
                bitmap = cropPreview(bitmap);
            }
            saveBitmap(new File(outputPath), bitmap);
            ConfirmPictureActivity.start(context2,outputPath);
        }, true);
    }

    /**
     * Stores the mode and applies it; any extra argument, whatever its value, also sets flashIcon
     * to level 0 for mode 0 and to level 1 otherwise.
     */
    private void setFlash(int flash, String... autoSwitch) {
        if (!cameraReady) {
            return;
        }
        flashMode = flash;
        CameraEngine.setFlashMode(flashMode);
        if (autoSwitch.length != 0) {
            if (flashMode == 0) {
                flashIcon.setImageLevel(0);
            } else {
                flashIcon.setImageLevel(1);
            }
        }
    }

    /**
     * Flips 0 to 3 and any other value to 0, passing on only the first extra argument, so the icon
     * updates only when one was given; toggleFlash("count") from 0 sets mode 3 and icon level 1.
     */
    private void toggleFlash(String... autoSwitch) {
        if (!cameraReady) {
            return;
        }
        if (flashMode == 0) {
            flashMode = 3;
        } else {
            flashMode = 0;
        }
        if (autoSwitch.length == 0) {
            setFlash(flashMode);
        } else {
            setFlash(flashMode, autoSwitch[0]);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    private int dpToPx(Context context, float dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets topBar's height; topBar's bottom becomes the top edge of the crop in cropPreview.
     */
    private void setTopPanelHeight(int height) {
        ViewGroup.LayoutParams lp = topBar.getLayoutParams();
        lp.height = height;
        topBar.setLayoutParams(lp);
    }

    /**
     * Sets bottomPanel's height; its top marks the lower edge of the crop in cropPreview.
     */
    private void setBottomPanelHeight(int height) {
        ViewGroup.LayoutParams lp = bottomPanel.getLayoutParams();
        lp.height = height;
        bottomPanel.setLayoutParams(lp);
    }

    /**
     * Caches width and height from the default display, falling back to the resource display
     * metrics if that throws.
     */
    private void initScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception ex) {
            //这个方法不显示虚拟按键的高度。
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    private void initViews() {
        previewContainer = findViewById(R.id.camera_bg);
        focusFrame = findViewById(R.id.capture_cropview_ll);
        cornerTopLeft = findViewById(R.id.capture_cropview_top_left_corner);
        cornerTopRight = findViewById(R.id.capture_cropview_top_right_corner);
        cornerBottomLeft = findViewById(R.id.capture_cropview_bottom_left_corner);
        cornerBottomRight = findViewById(R.id.capture_cropview_bottom_right_corner);
        bottomBar = findViewById(R.id.camera_bottom_bar);

        findViewById(R.id.close_btn).setOnClickListener(this);

        flashButton = findViewById(R.id.flash);
        final DrawableUtils.LevelListBuilder flashIconBuilder =
                DrawableUtils.newLevelListBuilder();
        flashIconBuilder.addDrawableRes(this, R.drawable.selector_camera_flash_off);
        flashIconBuilder.addDrawableRes(this, R.drawable.selector_camera_flash_off);
        flashIconBuilder.buildInto(flashButton);
        flashButton.setOnClickListener(this);

        ImageButton buttonTake = (ImageButton) findViewById(R.id.video_tv);
        final DrawableUtils.StateListBuilder buttonTakeBuilder =
                DrawableUtils.newStateListBuilder();
        buttonTakeBuilder.addStateRes(this, R.drawable.selector_capture_button_video_start,
                true);
        buttonTakeBuilder.setDefaultDrawableRes(this,
                R.drawable.selector_capture_button_video_end);
        buttonTake.setImageDrawable(buttonTakeBuilder.build());
        buttonTake.setOnClickListener(this);

        topPanel = findViewById(R.id.blur_top);
        topBar = findViewById(R.id.top_bar);
        sideLeftPanel = findViewById(R.id.blur_side_left);
        bottomPanel = findViewById(R.id.blur_bottom);

        flashIcon = (ImageView) findViewById(R.id.flash_icon);
        if (flashIcon != null) {
            final DrawableUtils.LevelListBuilder flashIconBuilder2 =
                    DrawableUtils.newLevelListBuilder();
            flashIconBuilder2.addDrawableRes(this, R.drawable.selector_camera_icon_flash_off);
            flashIconBuilder2.addDrawableRes(this, R.drawable.selector_camera_icon_flash_on);
            flashIconBuilder2.buildInto(flashIcon);
        }
        tipText = findViewById(R.id.tip_tv);

        modeIconOne = (ImageView) findViewById(R.id.mode_iv_one);
        modeIconTwo = (ImageView) findViewById(R.id.mode_iv_two);
        modeIconThree = (ImageView) findViewById(R.id.mode_iv_three);
        // Logs the card type from AuthenStep2Activity, or the text "null" when no instance exists.
        LogUtils.logTagged("initView", (AuthenStep2Activity.instance == null ? null : AuthenStep2Activity.instance.cardType) + "");
        // Card type "13" swaps the three mode icons for passport drawables; the instance is
        // checked first, and its cardType must then be non-null for equals.
        if (AuthenStep2Activity.instance != null && AuthenStep2Activity.instance.cardType.equals("13")) {
            modeIconOne.setImageResource(R.drawable.passport_01);
            modeIconTwo.setImageResource(R.drawable.passport_03);
            modeIconThree.setImageResource(R.drawable.passport_02);
        }
    }

    /**
     * Sizes the tap area to the full screen width and a 9:16 height that matches the fixed
     * 720x1280 surface: width 1080 gives 1080 * 1280 / 720 = 1920.
     */
    private void initPreview() {
        int width = displayMetrics.widthPixels;
        int height = width * 1280 / 720;
        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        cameraPreview.getHolder().setFixedSize(720, 1280);
        cameraPreview.setAspectRatio(720, 1280);
        View scrollView = findViewById(R.id.camera_preview_scroll_view);
        scrollView.setOnClickListener(this);
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        scrollView.setLayoutParams(lp);
    }

    /**
     * left and top are a position, but right and bottom are a width and a height, all in preview
     * pixels; every value is scaled by bitmap width over right so the box lands on the bitmap's
     * own resolution, and a null source returns null.
     */
    private static Bitmap cropBitmap(Bitmap srcBitmap, int left, int top, int right, int bottom,
                                     boolean recycle, int offset) {
        if (srcBitmap == null) {
            return null;
        }
        if (srcBitmap.getWidth() != right) {
            // A 720-wide bitmap with right 1080 gives ratio 0.667, so top 300 becomes 200, height
            // 1200 becomes 800 and offset 27 becomes 18.
            final float ratio = (float) srcBitmap.getWidth() / (float) right;
            left = (int) (left * ratio);
            top = (int) (top * ratio);
            right = (int) (right * ratio);
            bottom = (int) (bottom * ratio);
            offset = (int) (offset * ratio);
        }
        // A box running past the right edge is shifted left to end at it, or, if wider than the
        // bitmap, reset to its full width from 0; the vertical check below does the same with the
        // height.
        if (left + right > srcBitmap.getWidth()) {
            if (srcBitmap.getWidth() > right) {
                left = srcBitmap.getWidth() - right;
            } else {
                left = 0;
                right = srcBitmap.getWidth();
            }
        }
        if (top + bottom > srcBitmap.getHeight()) {
            if (srcBitmap.getHeight() > bottom) {
                top = srcBitmap.getHeight() - bottom;
            } else {
                top = 0;
                bottom = srcBitmap.getHeight();
            }
        }
        // offset is trimmed from both sides: left 0, width 720 and offset 18 give a crop that
        // starts at x 18 and is 684 wide.
        Bitmap dstBitmap = Bitmap
                .createBitmap(srcBitmap, left + offset, top, right - 2 * offset, bottom, null, false);
        // cropPreview passes true, so the camera bitmap is recycled and must not be used after
        // this call.
        if (recycle) {
            srcBitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Crops the area between topBar's bottom and bottomPanel's top across the preview width.
     */
    private Bitmap cropPreview(Bitmap src) {
        final int left = topBar.getLeft();
        final int top = topBar.getBottom();
        final int right = previewWidth;
        final int bottom = bottomPanel.getTop() - topBar.getBottom();
        // 60 / 6 is integer division, so this is 10 dp in pixels; the offset drops to 0 when the
        // screen minus two such margins is still wider than the preview, the same case in which
        // layoutPreview centres the frame.
        final int paddingEx = dpToPx(context2, 60 / 6);
        int offset = paddingEx;
        if (getScreenWidth() - paddingEx * 2 > previewWidth) {
            offset = 0;
        }
        return cropBitmap(src, left, top, right, bottom, true, offset);
    }

    /**
     * 将图片以JPEG格式保存到文件
     */
    public void saveBitmap(File file, Bitmap bm) {
        // Writes at quality 100; failures are printed and swallowed, so capturePicture opens the
        // confirm screen even if nothing was written, and the stream is closed in finally either
        // way.
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fOut) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void layoutPreview() {
        final int screenHeight = getScreenHeight();
        int footerShiftHeight = bottomBar.getHeight();
        // When the screen is taller than the preview, the bottom bar is lifted by the difference:
        // screen 2200 and preview 1920 give a 280 px margin, which is also added to
        // footerShiftHeight.
        if (screenHeight > previewHeight) {
            final ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) bottomBar.getLayoutParams();
            lp.bottomMargin = screenHeight - previewHeight;

            footerShiftHeight += lp.bottomMargin;

            bottomBar.setLayoutParams(lp);
        }
        final int centerOffset = DensityUtils.dpToPx(context2, 25);//对焦框按钮对与对焦框的底部间距的偏移
        // paddingCenter is subtracted before the remaining height is halved and then lands in
        // bottomHeight, so the frame sits higher by half of it.
        int paddingCenter = footerShiftHeight + centerOffset;
        int paddingSide = dpToPx(context2, 60 / 6);
        sidePadding = paddingSide;
        // Side padding is 10 dp unless the preview is narrower than the screen minus two such
        // margins; in that case it becomes half the gap, so the frame is centred on the preview.
        if (getScreenWidth() - paddingSide * 2 > previewWidth) {
            paddingSide = (getScreenWidth() - previewWidth) / 2;
            sidePadding = paddingSide;
        }
        /*cameraShotY : 预览的相机拍摄区域剩余的 预览区域高度*/
        final int cameraShotY =
                topBar.getHeight() + topPanel.getHeight()
                        + bottomPanel.getHeight();

        int topHeight = 0;
        int bottomHeight = 0;
        int centerPadding;
        switch (aspectMode) {
            // For a square frame, the height equals the width: the screen width less both side
            // paddings.
            case 1:
                centerPadding = getScreenWidth() - sidePadding * 2;
                topHeight = (cameraShotY - centerPadding - paddingCenter) / 2;
                bottomHeight = cameraShotY - topHeight - centerPadding;
                break;
            // With screen width 1080 and sidePadding 28, the frame is 1024 wide and (int)(1024 /
            // 1.65) = 620 tall; with cameraShotY 1800 and paddingCenter 400, topHeight is 390 and
            // bottomHeight is 1800 - 390 - 620 = 790.
            case 2:
                centerPadding = (int) ((getScreenWidth() - sidePadding * 2) / 1.65F);
                topHeight = (cameraShotY - centerPadding - paddingCenter) / 2;
                bottomHeight = cameraShotY - topHeight - centerPadding;
                break;
            // Mode 0 and the initial -1 collapse both panels to zero height.
            default:
                topHeight = 0;
                bottomHeight = 0;
                break;
        }
        setTopPanelHeight(topHeight);
        setBottomPanelHeight(bottomHeight);
        // topPanel and sideLeftPanel take the side padding as their width, which marks the frame's
        // horizontal bounds.
        ViewGroup.LayoutParams lp = topPanel.getLayoutParams();
        lp.width = sidePadding;
        topPanel.setLayoutParams(lp);
        lp = sideLeftPanel.getLayoutParams();
        lp.width = sidePadding;
        sideLeftPanel.setLayoutParams(lp);
        cornerTopLeft.setVisibility(View.VISIBLE);
        cornerTopRight.setVisibility(View.VISIBLE);
        cornerBottomLeft.setVisibility(View.VISIBLE);
        cornerBottomRight.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        final ConstraintLayout.LayoutParams flp =
                (ConstraintLayout.LayoutParams) focusFrame.getLayoutParams();
        // Each margin is a panel size less 5 dp, so the focus frame and its corners reach 5 dp
        // past the masked area on every side.
        flp.topMargin = topHeight - dpToPx(context2, 5);
        flp.leftMargin = sidePadding - dpToPx(context2, 5);
        flp.rightMargin = sidePadding - dpToPx(context2, 5);
        flp.bottomMargin = bottomHeight - dpToPx(context2, 5);
        focusFrame.setLayoutParams(flp);
    }

    /**
     * Returns when the mode is unchanged, so repeated calls do not lay out again; a preview still
     * measured as 0 falls back to the screen size.
     */
    private void setMode(int mode) {
        if (aspectMode == mode) {
            return;
        }
        aspectMode = mode;
        previewHeight = cameraPreview.getHeight();
        if (previewHeight == 0) {
            previewHeight = getScreenHeight();
        }
        previewWidth = cameraPreview.getWidth();
        if (previewWidth == 0) {
            previewWidth = getScreenWidth();
        }
        layoutPreview();
        updateFlashIcon();
    }

    /**
     * Entry point for the capture button; taps are ignored before the camera opens or after
     * opening failed.
     */
    public void syncDeviceIfWhitelisted() {
        if (!cameraReady) {
            return;
        }
        capturePicture();
    }
}
