// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core.QRCodeView): camera preview that hands
// preview frames to a decoder until one holds a code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * h() opens the back camera into the preview, j() starts decoding frames, l() stops decoding,
 * k() closes the camera, e() releases everything; f() / a() turn the torch on / off. After a
 * code is found decoding stops until j() is called again.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean dark);
    }

    /** Mean luma below which the scene counts as dark. */
    private static final int DARK_LUMA = 60;

    private final SurfaceView surfaceView;
    private Delegate delegate;
    private Camera camera;
    private int cameraId;
    private boolean surfaceReady;
    private boolean spotting;
    private boolean decoding;
    private Boolean dark;
    private ExecutorService decoder;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Only the preview surface is added, and attrs go no further than the superclass;
        // BGAQRCode's QRCodeView also adds a ScanBoxView overlay styled from those layout
        // attributes.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes one preview frame (NV21, luma first); null when it holds no code. Runs off the main thread.
     */
    protected abstract String decode(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Opens the back camera and shows its preview.
     */
    public void h() {
        if (camera != null) {
            return;
        }
        try {
            cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        try {
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    /**
     * Closes the camera; decoding stops with it.
     */
    public void k() {
        l();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts decoding preview frames.
     */
    public void j() {
        spotting = true;
        requestFrame();
    }

    /**
     * Stops decoding preview frames; the preview stays.
     */
    public void l() {
        spotting = false;
    }

    /**
     * Releases the camera, the decoder thread and the delegate.
     */
    public void e() {
        k();
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
        delegate = null;
    }

    /** Torch on. */
    public void f() {
        setTorch(true);
    }

    /** Torch off. */
    public void a() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager != null ? windowManager.getDefaultDisplay().getRotation() * 90 : 0;
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        if (camera != null && spotting && !decoding) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (!spotting || data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = frameCamera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        checkBrightness(data, width, height);
        if (decoder == null) {
            decoder = Executors.newSingleThreadExecutor();
        }
        decoding = true;
        decoder.execute(() -> {
            final String result = decode(data, width, height);
            post(() -> {
                decoding = false;
                if (!spotting) {
                    return;
                }
                if (result != null && !result.isEmpty()) {
                    spotting = false;
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(result);
                    }
                } else {
                    requestFrame();
                }
            });
        });
    }

    /**
     * Tells the delegate when the mean luma of the frame crosses into dark or back.
     */
    private void checkBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int samples = 0;
        int pixels = Math.min(width * height, data.length);
        for (int i = 0; i < pixels; i += 97) {
            sum += data[i] & 0xFF;
            samples++;
        }
        if (samples == 0) {
            return;
        }
        boolean nowDark = sum / samples < DARK_LUMA;
        if (dark == null || dark != nowDark) {
            dark = nowDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(nowDark);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
