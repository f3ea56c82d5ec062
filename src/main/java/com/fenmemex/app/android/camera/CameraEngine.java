/*
 * Wraps the legacy android.hardware.Camera API in process-wide static state guarded by the class
 * lock, so one camera at a time is opened, configured and released from any thread. openCamera
 * releases whatever was open, opens the requested camera, forces NV21 preview and installs a
 * buffered frame callback. The setters then adjust size, frame rate, flash, focus and display
 * orientation on that same camera. Listener events are posted to the main thread through a shared
 * Handler, and release cancels any still queued before it announces the close. Each call that
 * needs a camera returns quietly while none is open.
 */
package com.fenmemex.app.android.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraEngine {
    /**
     * Receives open, failure and close events. It is set by openCamera and cleared by release, so
     * queued events that check it after a release find null and are dropped.
     */
    private static Listener listener;
    /**
     * Main-thread Handler created lazily by runOnMainThread; release removes all its pending posts
     * and drops it.
     */
    private static Handler handler;
    /**
     * Frame consumer given to openCamera or setPreviewCallback, kept so that switchCamera and
     * setPreviewSize2 can reinstall it.
     */
    private static Camera.PreviewCallback previewCallback;
    /**
     * The single callback buffer queued to the camera, sized for the current preview size and
     * format.
     */
    private static byte[] previewBuffer;

    // 支持的摄像头数量
    private static final int cameraCount = Camera.getNumberOfCameras();
    // 当前正在使用的Camera
    private static Camera camera = null;
    // 当前使用的CameraInfo
    private static Camera.CameraInfo cameraInfo;
    // 当前摄像头朝向
    private static int facing = -1;
    // 当前摄像头方向
    private static int orientation = -1;
    // 预览尺寸是否已设置成功
    private static boolean previewSizeSet;
    /**
     * Set only when a startPreview or stopPreview call returns without throwing; setPreviewSize2
     * reads it to restore the preview after a size change.
     */
    private static boolean previewRunning;

    /**
     * Each callback is delivered on the main thread through runOnMainThread, not on the thread
     * that called into the engine.
     */
    public interface Listener {
        void onCameraOpened(Camera camera, int facing, boolean facingFront);
        void onCameraOpenFailed2(Exception exception);
        void onCameraClosed();
    }

    /**
     * Null until a camera has opened, and null again after release.
     */
    public static synchronized Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * Requires an open camera. If the first read throws a RuntimeException, the camera is locked
     * and the read is tried once more; a second failure propagates to the caller.
     */
    private static synchronized Camera.Parameters getParameters2() {
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            String log = "CameraEngine getParameters() failed: " + e;
            camera.lock();
            return camera.getParameters();
        }
    }

    public static int getNumberOfCameras() {
        return cameraCount;
    }

    /**
     * facing is -1 while no camera is open, so both this and isFacingFront return false then.
     */
    public static synchronized boolean isFacingBack() {
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public static synchronized boolean isFacingFront() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * True only after setPreviewSize2 wrote a size since the last open or release.
     */
    public static synchronized boolean isPreviewSizeSet() {
        return previewSizeSet;
    }

    /**
     * 释放当前Camera资源.
     */
    @SuppressLint("NewApi")
    public static synchronized void release() {
        // State is cleared before the null check, so calling this with no open camera still drops
        // the listener, pending main-thread posts and the preview buffer. The listener is kept
        // aside so it can still be told the camera closed.
        previewSizeSet = false;
        final Listener closedListener = listener;
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        previewCallback = null;
        previewBuffer = null;

        if (camera == null) {
            return;
        }

        // Re-takes the camera lock in case it was handed off with unlock; a failure does not stop
        // the teardown.
        try {
            camera.lock();
        } catch (Exception e) {
            String log = "Camera.lock() failed: " + e;
        }
        // The preview is stopped and both display targets are detached before the hardware is
        // released.
        stopPreview();
        setPreviewDisplay((SurfaceHolder) null);
        setPreviewTexture((SurfaceTexture) null);

        // Each callback is cleared in its own try, so one failing call does not skip the others;
        // the first two also swallow Errors. Version checks skip calls that older API levels lack.
        try {
            camera.cancelAutoFocus();
        } catch (Exception e) {
            String log = "Camera.cancelAutoFocus() failed: " + e;
        } catch (Error e) {}
        try {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                camera.setAutoFocusMoveCallback(null);
            }
        } catch (Exception e) {
            String log = "Camera.setAutoFocusMoveCallback(null) failed: " + e;
        } catch (Error e) {}

        try {
            camera.setErrorCallback(null);
        } catch (Exception e) {}

        try {
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                camera.setFaceDetectionListener(null);
            }
        } catch (Exception e) {
            String log = "Camera.setFaceDetectionListener(null) failed: " + e;
        }

        try {
            camera.setZoomChangeListener(null);
        } catch (Exception e) {
            String log = "Camera.setZoomChangeListener(null) failed: " + e;
        }

        try {
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            String log = "Camera.setPreviewCallback(null) failed: " + e;
        }

        try {
            camera.setPreviewCallbackWithBuffer(null);
        } catch (Exception e) {
            String log = "Camera.setPreviewCallbackWithBuffer(null) failed: " + e;
        }

        try {
            camera.setOneShotPreviewCallback(null);
        } catch (Exception e) {
            String log = "Camera.setOneShotPreviewCallback(null) failed: " + e;
        }

        // The fields below are reset even when Camera.release throws, so the engine always ends up
        // in the closed state.
        try {
            long previous = System.currentTimeMillis();
            camera.release();
            String log = String.format("Camera.release() cost %sms in Thread[%s].", System.currentTimeMillis() - previous,
                    Thread.currentThread().getName());
        } catch (Exception e) {
            String log = "Camera.release() failed: " + e;
        }
        camera = null;
        cameraInfo = null;
        facing = -1;
        orientation = -1;
        // runOnMainThread creates a fresh Handler here because the old one was dropped above, so
        // this close event is the only post that survives the release.
        if (closedListener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    closedListener.onCameraClosed();
                }
            });
        }
    }

    public static synchronized void startPreview() {
        if (camera == null) {
            return;
        }
        // previewRunning becomes true only when startPreview returns normally; a failure leaves it
        // unchanged.
        try {
            long previous = System.currentTimeMillis();
            camera.startPreview();
            previewRunning = true;
            String log = String.format("Camera.startPreview() cost %sms in Thread[%s].",
                    System.currentTimeMillis() - previous,
                    Thread.currentThread().getName());
        } catch (Exception e) {
            String log = "Camera.startPreview() failed: " + e;
        }
    }

    public static synchronized void stopPreview() {
        if (camera == null) {
            return;
        }
        // previewRunning becomes false only when stopPreview returns normally.
        try {
            long previous = System.currentTimeMillis();
            camera.stopPreview();
            previewRunning = false;
            String log = String.format("Camera.stopPreview() cost %sms in Thread[%s].",
                    System.currentTimeMillis() - previous,
                    Thread.currentThread().getName());
        } catch (Exception e) {
            String log = "Camera.stopPreview() failed: " + e;
        }
    }

    /**
     * 切换摄像头，如果机器只有一个camera，则无效.
     * @return 返回切换后的camera;如果机器中没有camera或者出现异常，则返回null.
     */
    public static synchronized Camera switchCamera() {
        // With no cameras, or none open, the result is null; with a single camera the open one is
        // returned unchanged.
        if (cameraCount <= 0) {
            return null;
        }
        if (camera == null) {
            return null;
        }
        if (cameraCount == 1) {
            return camera;
        }
        // The current listener and callback are read as arguments before openCamera's release
        // clears the fields, so both carry over to the new camera. When facing is neither front
        // nor back, the open camera is returned unchanged.
        boolean isFacingBack = isFacingBack();
        String log = "Switch camera, current is facing back camera: " + isFacingBack;
        if (isFacingBack) {
            return openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, listener, previewCallback);
        } else if (isFacingFront()) {
            return openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, listener, previewCallback);
        }
        return camera;
    }

    /**
     * @param id {@link Camera.CameraInfo#facing}
     * @return 如果机器中没有camera或打开失败，则返回null.
     * 打开并返回id指定的摄像头Camera.
     * 释放已打开的Camera，设置监听器，设置preview格式为NV21，设置preview回调.
     */
    public static synchronized Camera openCamera(int id, Listener listener, Camera.PreviewCallback callback) {
        if (cameraCount <= 0) {
            return null;
        }
        // Only the two facing constants are accepted, and the same value then serves as the camera
        // index passed to Camera.open and getCameraInfo.
        if (id != Camera.CameraInfo.CAMERA_FACING_BACK && id != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            throw new IllegalArgumentException("Camera id is not correct : " + id);
        }
        // Asking again for the facing already open returns early, keeping the existing listener
        // and callback and posting no event.
        if (camera != null && id == facing) {
            return camera;
        }

        // 释放上一次已经打开的Camera资源
        release();
        CameraEngine.listener = listener;
        // On a device with one camera, a request for index 1 (front) falls back to index 0.
        if (id >= cameraCount) {
            id = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // If any step below throws, the failure event is posted and null is returned. A
        // Camera.open failure leaves camera null, since release cleared it.
        try {
            long previous = System.currentTimeMillis();
            camera = Camera.open(id);
            String log = String.format("Camera.open(%s) cost %sms in Thread[%s].", id,
                    System.currentTimeMillis() - previous,
                    Thread.currentThread().getName());
            // Info is read for the index actually opened, so facing and orientation describe this
            // camera rather than the requested value.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            cameraInfo = info;
            facing = info.facing;
            orientation = info.orientation;
            log = String.format("Camera[%s] orientation is %s.", facing, orientation);

            Camera.Parameters parameters = getParameters2();
            List<Integer> formats = parameters.getSupportedPreviewFormats();
            // NV21 is written only when the driver returns a format list at all.
            if (formats != null) {
                for (int format : formats) {
                    if (format != ImageFormat.NV21 && format != ImageFormat.YUV_420_888 && format != ImageFormat.YV12) {
                        log = "CameraEngine supported preview format: " + Integer.toHexString(format);
                    }
                }
                parameters.setPreviewFormat(ImageFormat.NV21); // 所有设备都支持NV21格式
                camera.setParameters(parameters);
            }
            // 设置preview回调
            setPreviewCallback(callback);

            if (CameraEngine.listener != null) {
                // The posted task reads camera, facing and listener when it runs on the main
                // thread, not when it was posted. A release in between clears the listener and the
                // event is skipped.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraEngine.listener != null) {
                            CameraEngine.listener.onCameraOpened(camera, facing, isFacingFront());
                        }
                    }
                });
            }
            return camera;
        } catch (final Exception e) {
            // 如果camera处于被占用状态，open方法会throw一个exception
            if (CameraEngine.listener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String log = "CameraEngine onCameraOpenFailed() : " + String.valueOf(e);
                        if (CameraEngine.listener != null) {
                            CameraEngine.listener.onCameraOpenFailed2(e);
                        }
                    }
                });
            }
        }
        return null;
    }

    /** 根据窗口旋转方向设置Camera显示预览帧方向.*/
    public synchronized static void setDisplayOrientation(Context context) {
        if (camera == null) {
            return;
        }
        // The facing value is reused as the camera index, the same convention openCamera follows.
        int cameraId = facing;
        int degrees = getDisplayOrientation(context, cameraId);
        try {
            // An exception from this call is caught.
            camera.setDisplayOrientation(degrees);
            String log = String.format("Camera.setDisplayOrientation(%s)", degrees);
        } catch (Exception e) {
            String log = String.format("Camera.setDisplayOrientation(%s) failed: " + e, degrees);
        }
    }

    /** 获取Camera显示预览帧方向，供{@link #setDisplayOrientation(Context)}所用.*/
    public static int getDisplayOrientation(Context context, int cameraId) {
        // A rotation outside the four Surface constants leaves degrees at 0.
        int degrees = 0;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        String infoa = "Window display rotation: " + degrees;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        String infob = "CameraInfo orientation: " + info.orientation;

        // Front cameras add the window rotation to the sensor angle, then negate the sum to undo
        // the mirrored preview: sensor 270 at rotation 0 gives 270, then (360 - 270) % 360 = 90.
        // Back cameras subtract, with +360 keeping the value non-negative: sensor 90 at rotation
        // 90 gives 0, and at rotation 270 gives (90 - 270 + 360) % 360 = 180.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        String log = "Camera display orientation: " + result;
        return result;
    }

    public static synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        // The callback is stored before the camera check; with no camera open, nothing else
        // happens.
        previewCallback = callback;
        if (camera == null) {
            return;
        }
        if (callback != null) {
            Camera.Parameters parameters = getParameters2();
            // Buffer length is width × height × bits per pixel / 8 for the current preview. For
            // example, 1280×720 NV21 at 12 bits gives 1,382,400 bytes. Each call allocates a new
            // buffer and replaces the field.
            previewBuffer = new byte[parameters.getPreviewSize().width * parameters.getPreviewSize().height
                    * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
            camera.addCallbackBuffer(previewBuffer);
            // Only one buffer circulates: each frame puts it back in the queue before handing the
            // data on. Once release clears the fields, a late frame is neither re-queued nor
            // delivered.
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (previewCallback != null && previewBuffer != null) {
                        camera.addCallbackBuffer(previewBuffer);
                        previewCallback.onPreviewFrame(data, camera);
                    }
                }
            });
        } else {
            // A null callback removes the buffered callback from the camera.
            camera.setPreviewCallbackWithBuffer(null);
        }
    }

    /**
     * 根据显示尺寸(长宽)获取对应该尺寸合适的预览尺寸(长宽).
     * 规则：
     * 1. 若显示尺寸的宽高比接近4:3或16:9，则在Camera所支持的预览尺寸中查找宽高完全匹配的尺寸；如果完全匹配，则返回该预览尺寸.
     * 2. 同时只有宽高比例与显示尺寸的宽高比例相差不超过0.1的预览尺寸才会被接受.
     * 3. 在上一步筛选出的宽高比合适的预览尺寸中，选出宽高与显示尺寸的宽高相差最小的一个.
     * 4. 若没有宽高比例合适的预览尺寸，就在Camera所有支持的预览尺寸中选择一个宽高相差最小的尺寸.
     * 5. 仍然没有则返回当前的预览尺寸.
     */
    public static synchronized Camera.Size getOptimalPreviewSize(int width, int height) {
        Camera.Parameters parameters = CameraEngine.getParameters2();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                String log = "Camera support preview size : " + size.width + " x " + size.height;
            }
        }
        // When the driver lists no sizes, or the list is empty, the size currently set on the
        // camera is returned instead.
        Camera.Size optimalSize = findOptimalSize(sizes, width, height);
        if (optimalSize == null) {
            optimalSize = parameters.getPreviewSize();
        }

        if (optimalSize != null) {
            String log = "Camera preview size for " + width + " x " + height + " : " + optimalSize.width + " x " + optimalSize.height;
        } else {
            String log = "Camera preview size for " + width + " x " + height + " : null";
        }

        return optimalSize;
    }

    private static Camera.Size findOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        float ratio = 0;
        // Dimensions are put in landscape order, so a 720×1280 request compares exactly like
        // 1280×720.
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        // A ratio within 0.1 of 4:3 or 16:9 enables the aspect filter. Any other ratio sets it to
        // 0, and only the plain distance search below runs; for example, 2400/1080 = 2.22 is 0.44
        // away from 16:9.
        float displayRatio = (float) width / height;
        if (Math.abs(displayRatio - 1.3333f) < 0.1f
                || Math.abs(displayRatio - 1.7778f) < 0.1f) {
            ratio = displayRatio;
        } else {
            ratio = 0;
            String log = "CameraEngine.getOptimalSupportedSize() : " + width + " x " + height + " is not 4:3 or 16:9";
        }

        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;
        if (ratio != 0) {
            // An exact width and height match ends the loop at once, even if a candidate was
            // already chosen. Otherwise, sizes whose ratio differs by more than 0.1 are skipped,
            // and the smallest sum of width and height differences wins. For 1280×720 with
            // 1920×1080 and 1280×960 listed, 1280×960 is skipped (ratio 1.333) and 1920×1080 wins
            // with diff 640 + 360 = 1000.
            for (Camera.Size size : sizes) {
                if (size.width == width && size.height == height) {
                    optimalSize = size;
                    break;
                }
                // Try to check if any of the supported preview sizes fits the display aspect ratio
                if (Math.abs((float) size.width / size.height - ratio) > 0.1f) {
                    continue;
                }
                float diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }

        // Cannot find the one match the display aspect ratio, ignore the requirement
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                float diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }
        return optimalSize;
    }

    /**
     * 设置Camera捕获的视频帧尺寸.
     */
    public static synchronized void setPreviewSize2(Camera.Size size) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = getParameters2();

        // last remembers the size in effect so a rejected write can be rolled back. It stays null
        // if reading it fails, and then no rollback is tried.
        Camera.Size last = null;
        try {
            last = parameters.getPreviewSize();
            String log = "Camera current preview size : " + last.width + " x " + last.height;
        } catch (Exception e) {}
        String log = String.format("Camera.getParameters().setPreviewSize(%s, %s)", size.width, size.height);
        // Some drivers reject a size change while the preview runs, so it is stopped first and
        // started again afterwards.
        boolean wasRunning = previewRunning;
        if (wasRunning) {
            stopPreview();
        }
        try {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // The size is read back from fresh parameters after the write.
            Camera.Size current = getParameters2().getPreviewSize();
            log = "Camera.getParameters().getPreviewSize(): " + current.width + " x " + current.height;
            previewSizeSet = true;

            // previewSizeSet stays false when the write fails. The callback buffer is allocated
            // again so that it matches the new size.
            if (previewCallback != null) {
                setPreviewCallback(previewCallback);
            }
        }
        catch(Exception e) {
            log = "Camera.setParameters(PreviewSize) failed: "+e;
            if (last != null) {
                // reset parameters
                try {
                    parameters.setPreviewSize(last.width, last.height); camera.setParameters(parameters);
                } catch(Exception e2) {
                    log = "Camera.setParameters(PreviewSize) RESET failed: "+e2;
                }
            }
        }
        // The preview is restarted whether the write succeeded or was rolled back.
        if (wasRunning) {
            startPreview();
        }
    }

    /**
     * 设置Camera捕获的视频帧数(帧率).
     */
    public static synchronized void setPreviewFrameRate2(int preferredFrameRate) {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = getParameters2();

        // When the driver lists no frame rates, the preferred value stays the target for the fps
        // range step.
        int expectRate = preferredFrameRate;
        // 通过setPreviewFrameRate()设置帧率
        {
            List<Integer> frameRates = null;
            frameRates = parameters.getSupportedPreviewFrameRates();
            if (frameRates != null && !frameRates.isEmpty()) {
                // Ascending order makes the scans below pick the smallest rate above the preferred
                // one, and makes the last element the highest. With [15, 24, 30], a preferred rate
                // of 25 has no exact match and takes 30; a preferred rate of 60 finds nothing
                // larger and also falls back to 30.
                Collections.sort(frameRates);
                for (int fps : frameRates) {
                    String log = "Camera support preview frame rate : " + fps;
                }

                expectRate = 0;
                for (int i : frameRates) {
                    if (i == preferredFrameRate) {
                        expectRate = i;
                        break;
                    }
                }

                if (expectRate == 0) {
                    for (int i : frameRates) {
                        if (i > preferredFrameRate) {
                            expectRate = i;
                            break;
                        }
                    }
                }

                if (expectRate == 0) {
                    expectRate = frameRates.get(frameRates.size() - 1);
                }

                // 获取当前Camera预览的帧率，可以用来对出错情况做恢复
                int currentRate = 0;
                try {
                    currentRate = parameters.getPreviewFrameRate();
                    String log = "Camera current preview frame rate : " + currentRate;
                } catch (Exception ignore) {}

                String log = String.format("Camera.getParameters().setPreviewFrameRate(%s)", expectRate);
                try {
                    parameters.setPreviewFrameRate(expectRate);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    log = "Camera.setParameters(PreviewFrameRate) failed: " + e;
                    // Without a known current rate, the method returns here and skips the fps
                    // range step too; after a rollback attempt it continues.
                    if (currentRate > 0) {
                        // reset parameters
                        try {
                            parameters.setPreviewFrameRate(currentRate);
                            camera.setParameters(parameters);
                        } catch (Exception e2) {
                            log = "Camera.setParameters(PreviewFrameRate) RESET failed: " + e2;
                        }
                    } else {
                        return;
                    }
                }
            }
        }

        // 通过setPreviewFpsRange()设置帧率范围
        {
            // Fps ranges are only queried from API level 9 on.
            if (android.os.Build.VERSION.SDK_INT < 9) {
                return;
            }

            List<int[]> fpsRanges = null;
            try {
                fpsRanges = parameters.getSupportedPreviewFpsRange();
            } catch (Exception e) {
                String log = "Camera.Parameters.getSupportedPreviewFpsRange() failed: " + e;
            }
            if (fpsRanges != null && !fpsRanges.isEmpty()) {
                int[] previewFpsRange = null;
                for (int[] i : fpsRanges) {
                    String log = "Camera supported preview fps range : [" + i[0] + ", " + i[1] + "]";
                }

                // A single supported range is used as it is. Otherwise the target in thousandths
                // of fps (30 → 30000) is compared in driver order against four candidates: an
                // exact fixed range, then the first fixed range above it, then the first range
                // whose minimum is above it, and finally the last listed range.
                if (fpsRanges.size() == 1) {
                    previewFpsRange = fpsRanges.get(0);
                } else {
                    int previewFps = expectRate * 1000;
                    // 优先选择与目标帧率完全一致的固定范围
                    for (int[] i : fpsRanges) {
                        if (previewFps == i[0] && previewFps == i[1]) {
                            previewFpsRange = i;
                            break;
                        }
                    }

                    if (previewFpsRange == null) {
                        for (int[] i : fpsRanges) {
                            if (i[0] > previewFps && i[0] == i[1]) {
                                previewFpsRange = i;
                                break;
                            }
                        }
                    }
                    if (previewFpsRange == null) {
                        for (int[] i : fpsRanges) {
                            if (i[0] > previewFps) {
                                previewFpsRange = i;
                                break;
                            }
                        }
                    }
                }
                if (previewFpsRange == null) {
                    previewFpsRange = fpsRanges.get(fpsRanges.size() - 1);
                }

                // 获取当前Camera预览的帧率，可以用来对出错情况做恢复
                int[] currentFpsRange = null;
                try {
                    int[] range = new int[2];
                    parameters.getPreviewFpsRange(range);
                    String log = "Camera current preview fps range : [" + range[0] + ", " + range[1] + "]";
                    currentFpsRange = range;
                } catch (Exception ignore) {}

                try {
                    // The chosen range only supplies its maximum here, and the written range is
                    // always fixed. It is set at the preferred rate when that maximum reaches it,
                    // otherwise at the maximum. With [15000, 30000] chosen, a preferred rate of 25
                    // writes (25000, 25000) and a preferred rate of 60 writes (30000, 30000).
                    int max = previewFpsRange[1], min;
                    if (max < (preferredFrameRate * 1000)) {
                        min = previewFpsRange[1];
                        max = previewFpsRange[1];
                    } else {
                        min = preferredFrameRate * 1000;
                        max = min;
                    }
                    parameters.setPreviewFpsRange(min, max);
                    String log = String.format("Camera.getParameters().setPreviewFpsRange(%s, %s)", min, max);
                    camera.setParameters(parameters);
                }
                catch(Exception e) {
                    String log = "Camera.setParameters(PreviewFpsRange) failed: "+e;
                    if (currentFpsRange != null) {
                        // reset parameters
                        try {
                            parameters.setPreviewFpsRange(currentFpsRange[0], currentFpsRange[1]);
                            camera.setParameters(parameters);
                        } catch(Exception e2) {
                            log = "Camera.setParameters(PreviewFpsRange) RESET failed: "+e2;
                        }
                    }
                }
            }
        }
    }

    public static synchronized void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // Failures are swallowed; release passes null here to detach the surface.
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            String log = "Camera.setPreviewDisplay(SurfaceHolder holder) failed: "  + e;
        }
    }

    public static synchronized void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            // Skipped below API level 11, where setPreviewTexture is not available.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                camera.setPreviewTexture(texture);
            }
        } catch (Exception e) {
            String log = "Camera.setPreviewTexture(SurfaceTexture texture) failed: "  + e;
        }
    }

    /**
     * 设置闪光灯模式：0关闭，1自动，2开启，3常亮，其他值按关闭处理.
     */
    public static synchronized void setFlashMode(int flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = getParameters2();
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes != null) {
            for (String mode : supportedFlashModes) {
                String log = "Camera support flash mode : " + mode;
            }
        }

        String mode = Camera.Parameters.FLASH_MODE_OFF;
        if (flashMode == 0) {
            mode = Camera.Parameters.FLASH_MODE_OFF;
        } else if (flashMode == 1) {
            mode = Camera.Parameters.FLASH_MODE_AUTO;
        } else if (flashMode == 2) {
            mode = Camera.Parameters.FLASH_MODE_ON;
        } else if (flashMode == 3) {
            mode = Camera.Parameters.FLASH_MODE_TORCH;
        }

        // A mode the driver does not list, or a missing list, leaves the flash unchanged.
        if (supportedFlashModes != null && supportedFlashModes.indexOf(mode) >= 0) {
            try {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            } catch (Exception e) {
                String log = "Camera.setFlashMode() failed: " + e;
            }
        }
    }

    /**
     * 触发一次自动对焦.
     */
    public static synchronized void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera == null || callback == null) {
            return;
        }
        // Any exception from the driver is swallowed, and in that case the callback is not invoked
        // by this call.
        try {
            camera.autoFocus(callback);
        } catch (Exception e) {}
    }

    public static synchronized void setFocusMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = getParameters2();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null) {
            for (String focusMode : supportedFocusModes) {
                String log = "Camera support focus mode : " + focusMode;
            }
        }
        // A mode the driver does not list, or a missing list, leaves the focus mode unchanged.
        if (supportedFocusModes != null && supportedFocusModes.indexOf(mode) >= 0) {
            try {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            } catch (Exception e) {
                String log = "Camera.setFocusMode() failed: " + e;
            }
        }
    }

    /**
     * One Handler bound to the main looper is reused until release drops it, so all pending posts
     * can be cancelled together.
     */
    private static synchronized void runOnMainThread(Runnable action) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(action);
    }

}
