/*
 * Shows a camera preview by streaming frames into an OpenGL ES 2 external texture and drawing them
 * on demand. Camera opening, switching and preview start run on a private background thread, while
 * texture setup, size tracking and drawing run on the GL thread through the Renderer callbacks.
 * Each new camera frame triggers onFrameAvailable, which requests a render; onDrawFrame then
 * latches the frame, sets up the renderer for the preview size once, and draws it. An optional
 * SurfaceTextureCallback can read the frame into a pixel buffer and return a different texture to
 * show. Camera and surface lifetimes meet in setCamera, which attaches the current SurfaceTexture
 * and starts preview once a preview size is set.
 */
package com.fenmemex.app.android.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenmemex.app.android.camera.gl.GlUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 基于GLSurfaceView的Android Camera实现
 */
@TargetApi(9)
public class CameraGLSurfacePreview extends GLSurfaceView implements GLSurfaceView.Renderer,
    SurfaceTexture.OnFrameAvailableListener {

  private FrameRenderer renderer;
  private SurfaceTexture surfaceTexture;
  private HandlerThread handlerThread;
  private Handler handler;
  private Surface surface;
  /**
   * Set on the first onDrawFrame and never cleared in this class.
   */
  private boolean firstFrameDrawn;
  private boolean frameAvailable;
  /**
   * Holds a Camera.CameraInfo facing value once setCamera succeeds; -1 means no camera has been
   * set yet, which reopenCamera treats as nothing to reopen.
   */
  private int cameraId = -1;
  private Camera camera;
  private int previewWidth;
  private int previewHeight;
  private int surfaceWidth;
  private int surfaceHeight;
  /**
   * Both zero means no fixed ratio, so onMeasure falls back to the default measuring.
   */
  private int aspectWidth = 0;
  private int aspectHeight = 0;
  /**
   * Id of the external OES texture backing surfaceTexture; set on the GL thread and reset to -1 in
   * onPause.
   */
  private int textureId = -1;
  private float[] textureMatrix;
  private float[] projectionMatrix;
  private SurfaceTextureCallback surfaceTextureCallback;
  private ByteBuffer pixelBuffer;
  private CameraEngine.Listener cameraListener;
  private Camera.PreviewCallback previewCallback;
  private int renderMode;

  public CameraGLSurfacePreview(Context context) {
    super(context);
    init();
  }

  public CameraGLSurfacePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // configure runs before setRenderer so subclasses can still change EGL settings; GLSurfaceView
    // rejects them once a renderer is set.
    setEGLContextClientVersion(2);
    configure();
    setRenderer(this);
    renderMode = RENDERMODE_WHEN_DIRTY;
    setRenderMode(renderMode);
    renderer = new FrameRenderer();
    projectionMatrix = new float[16];
    Matrix.setIdentityM(projectionMatrix, 0);
    textureMatrix = new float[16];
    // Camera open and switch calls are posted to this thread rather than run on the UI or GL
    // thread.
    handlerThread = new HandlerThread("CameraHandlerThread");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
  }

  /**
   * Reopens the last requested camera with the listener and preview callback saved by openCamera;
   * does nothing if no camera was ever set.
   */
  private void reopenCamera() {
    onWindowVisibilityChanged(View.VISIBLE);
    if (camera == null || cameraId == -1) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        Camera camera = CameraEngine.openCamera(cameraId, cameraListener, previewCallback);
        setCamera(camera);
      }
    });
  }

  /**
   * Switch between front-facing and rear-facing cameras.
   */
  public void switchCamera() {
    if (camera == null) {
      return;
    }
    if (CameraEngine.getNumberOfCameras() <= 0) {
      return;
    }

    if (CameraEngine.getNumberOfCameras() == 1) {
      return;
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        Camera camera = CameraEngine.switchCamera();
        // Zeroing the preview size makes the next onDrawFrame read the new camera's size and set
        // up the renderer again.
        previewWidth = previewHeight = 0;
        setCamera(camera);
      }
    });
  }

  /**
   * Return the current camera id.
   *
   * @return Camera id or -1 means null.
   */
  public int getCameraId() {
    return cameraId;
  }

  protected void configure() {
  }

  /**
   * 把Surface暴露出来,给其他需要使用的地方
   */
  public Surface getSurface() {
    return surface;
  }

  @Override
  public final void onDrawFrame(GL10 gl) {
    if (!firstFrameDrawn) {
      firstFrameDrawn = true;
    }

    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    if (surfaceTexture == null) {
      return;
    }
    // Latches the newest camera frame into textureId before any early return, so queued frames
    // keep being consumed.
    surfaceTexture.updateTexImage();
    if (camera == null) {
      return;
    }

    if (surfaceWidth == 0 || surfaceHeight == 0) {
      return;
    }

    if (!CameraEngine.isPreviewSizeSet()) {
      return;
    }

    // Runs on the first frame, after switchCamera or surfaceDestroyed zeroed the size, and after
    // onPause released the renderer.
    if (previewWidth == 0 || previewHeight == 0 || !renderer.isInitialized()) {
      Camera.Size size = camera.getParameters().getPreviewSize();
      previewWidth = size.width;
      previewHeight = size.height;

      if (surfaceWidth * previewWidth != surfaceHeight * previewHeight) {
        String format = "%s x %s VS %s x %s";
        final String error = String.format(format, surfaceWidth, surfaceHeight, previewHeight,
            previewWidth);
        String message = "CameraPreview[GLSurfaceView] getPreviewSize() not match aspect ratio: " + error;
      }

      final boolean isFacingFront = CameraEngine.isFacingFront();
      final int displayOrientation = CameraEngine.getCameraInfo().orientation;

      final String str = String.format("%s, %s, %s, %s", previewWidth, previewHeight, isFacingFront, displayOrientation);
      String message = "CameraPreview[GLSurfaceView] " + ("onPreviewSizeChanged(" + str + ").");
      // Height is passed before width, so a 1280x720 preview sets the renderer up as 720 by 1280;
      // the callback below still gets width first.
      renderer.init2(previewHeight, previewWidth);
      renderer.setCrop(previewHeight, previewWidth, surfaceWidth, surfaceHeight);
      renderer.setRotation(displayOrientation, isFacingFront);

      if (surfaceTextureCallback != null) {
        surfaceTextureCallback.onPreviewSizeChanged2(previewWidth, previewHeight, isFacingFront, displayOrientation);
      }
    }
    // Defaults to the camera texture; replaced by whatever texture processFrame returns.
    int textureId = this.textureId;
    surfaceTexture.getTransformMatrix(textureMatrix);

    if (surfaceTextureCallback != null) {
      // Allocates at 4 bytes per RGBA pixel, e.g. 1280*720*4 = 3686400 bytes. It is allocated
      // again only when a later and larger preview size would not fit.
      if (pixelBuffer == null || pixelBuffer.capacity() < previewHeight * previewWidth * 4) {
        pixelBuffer = ByteBuffer.allocate(previewHeight * previewWidth * 4);
      }

      pixelBuffer.rewind();
      // Draws the camera texture into pixelBuffer; its result is the input handed to processFrame.
      int result = renderer.drawOes(this.textureId, pixelBuffer);
      int resultTextureId = surfaceTextureCallback.processFrame(result, pixelBuffer,
          surfaceWidth,
          surfaceHeight, previewWidth, previewHeight);
      textureId = resultTextureId;
    }

    renderFrame(textureId, surfaceWidth, surfaceHeight, null);
  }

  /**
   * With no buffer, drawFrame is called and its boolean is true only when the texture is the
   * camera's OES texture; with a buffer, drawTexture2d is used and width and height are ignored.
   */
  protected final void renderFrame(int textureId, int width, int height, ByteBuffer pixelBuffer) {
    if (textureId == this.textureId) {
      if (pixelBuffer == null) {
        renderer.drawFrame(textureId, width, height, null, true,
            projectionMatrix, textureMatrix);
      } else {
        renderer.drawTexture2d(textureId, pixelBuffer);
      }
    } else {
      if (pixelBuffer == null) {
        renderer.drawFrame(textureId, width, height, null, false,
            projectionMatrix, textureMatrix);
      } else {
        renderer.drawTexture2d(textureId, pixelBuffer);
      }
    }
  }

  @Override
  public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // Set once and never cleared in this class.
    if (!frameAvailable) {
      frameAvailable = true;
    }
    // In continuous mode GLSurfaceView redraws by itself, so only the on-demand mode needs an
    // explicit request.
    if (renderMode == RENDERMODE_WHEN_DIRTY) {
      requestRender();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Fits the largest box of the requested ratio inside the given size: for 1080x1920 with 3:4,
    // 1920*3/4 = 1440 exceeds 1080, so the view measures 1080 x 1440.
    if (aspectWidth > 0 && aspectHeight > 0) {
      final int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
      final int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
      if (maxWidth < maxHeight * aspectWidth / aspectHeight) {
        setMeasuredDimension(
            maxWidth,
            maxWidth * aspectHeight / aspectWidth);
      } else {
        setMeasuredDimension(
            maxHeight * aspectWidth / aspectHeight,
            maxHeight);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void onPause() {
    // The id is copied and the field cleared at once, so later code compares against -1 while the
    // GL thread deletes the old texture.
    final int textureIdToDelete = this.textureId;
    this.textureId = -1;
    // Deletion and release are queued because they need the GL context, which is current only on
    // the GL thread.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (textureIdToDelete != -1) {
          GlUtil.deleteTexture(textureIdToDelete);
        }
        if (renderer != null) {
          renderer.release();
        }
        if (surfaceTextureCallback != null) {
          surfaceTextureCallback.onRelease();
        }
      }
    });
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public final void onSurfaceChanged(GL10 unused, final int width, final int height) {
    String message = "CameraPreview[GLSurfaceView] " + ("onSurfaceChanged(" + width + ", " + height + ").");
    // Stored sizes gate onDrawFrame, which draws nothing while either is zero.
    GLES20.glViewport(0, 0, width, height);
    surfaceWidth = width;
    surfaceHeight = height;
    if (surfaceTextureCallback != null) {
      surfaceTextureCallback.onSurfaceChanged2(surfaceWidth, surfaceHeight);
    }
    if (camera == null) {
      return;
    }
    // A camera that was already open is reopened and attached to the new SurfaceTexture.
    reopenCamera();
  }

  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    GLES20.glDisable(GL10.GL_DEPTH_TEST);
    GLES20.glEnable(GL10.GL_CULL_FACE);
    gl.glCullFace(GL10.GL_BACK);
    // A new surface gets a fresh texture and SurfaceTexture, so the Surface returned by getSurface
    // changes each time.
    textureId = GlUtil.createOesTexture();
    surfaceTexture = new SurfaceTexture(textureId);
    surfaceTexture.setOnFrameAvailableListener(this);
    surface = new Surface(surfaceTexture);
    if (surfaceTextureCallback != null) {
      surfaceTextureCallback.onSurfaceReady();
    }
    if (camera == null) {
      return;
    }
    reopenCamera();
  }

  public void setSurfaceTextureCallback(SurfaceTextureCallback callback2) {
    String message = "CameraPreview[GLSurfaceView] " + ("setSurfaceTextureCallback(" + callback2.getClass().getSimpleName() + ").");
    this.surfaceTextureCallback = callback2;
  }

  /**
   * 当GLSurfaceView被系统调用destory时候调用
   *
   * @param holder SurfaceHolder
   */
  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
    surfaceTexture = null;
    surface = null;
    // Zeroed sizes make onDrawFrame skip drawing and read the preview size again on the next valid
    // frame.
    previewWidth = previewHeight = surfaceWidth = surfaceHeight = 0;
    releaseCamera(false);
  }

  public void release() {
    if (handler != null) {
      // Drops camera open and switch tasks not yet run; posts made after quit are not run.
      handler.removeCallbacksAndMessages(null);
    }

    if (handlerThread != null) {
      handlerThread.quit();
      handlerThread.interrupt();
    }
  }

  public void attachTexture() {
    CameraEngine.setPreviewTexture(surfaceTexture);
  }

  /**
   * 决定了GLSurfaceView的尺寸
   */
  public void setAspectRatio(int aspectWidth, int aspectHeight) {
    // Zero is accepted and turns the fixed ratio off; layout is only requested when a value
    // changes.
    if (aspectWidth < 0 || aspectHeight < 0) {
      throw new IllegalArgumentException("Aspect ratio size cannot be negative.");
    }
    if (this.aspectWidth != aspectWidth || this.aspectHeight != aspectHeight) {
      this.aspectWidth = aspectWidth;
      this.aspectHeight = aspectHeight;
      requestLayout();
    }
  }

  /**
   * Runs on the camera thread; a null camera or missing camera info leaves the previous camera
   * fields unchanged.
   */
  private void setCamera(Camera camera) {
    if (camera == null) {
      return;
    }
    Camera.CameraInfo cameraInfo = CameraEngine.getCameraInfo();
    if (cameraInfo == null) {
      return;
    }
    this.camera = camera;
    // The facing value becomes the id, matching the two values openCamera accepts.
    cameraId = cameraInfo.facing;
    CameraEngine.setPreviewTexture(surfaceTexture);
    // Without a preview size the preview is not started here.
    if (CameraEngine.isPreviewSizeSet()) {
      CameraEngine.startPreview();
    }
  }

  /**
   * 释放Camera
   */
  public void releaseCamera(boolean hide) {
    // Only the hide path calls onWindowVisibilityChanged; surfaceDestroyed passes false.
    if (hide) {
      onWindowVisibilityChanged(INVISIBLE);
    }
    if (camera == null) {
      return;
    }
    CameraEngine.release();
    camera = null;
  }

  public void openCamera(final int cameraId, final CameraEngine.Listener cameraListener,
      final Camera.PreviewCallback previewCallback) {
    onWindowVisibilityChanged(VISIBLE);
    // Only the back and front facing constants are accepted; anything else throws before any work
    // is posted.
    if (cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
      if (cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT) {
        throw new IllegalArgumentException("Camera id is not correct : " + cameraId);
      }
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The fields are written on the camera thread, so reopenCamera and a later open see the
        // last request.
        CameraGLSurfacePreview.this.cameraId = cameraId;
        CameraGLSurfacePreview.this.cameraListener = cameraListener;
        CameraGLSurfacePreview.this.previewCallback = previewCallback;
        Camera camera = CameraEngine.openCamera(CameraGLSurfacePreview.this.cameraId,
            cameraListener, previewCallback);
        setCamera(camera);
      }
    });
  }

  public int resolveCameraId(int defaultId) {
    return cameraId != -1 ? cameraId : defaultId;
  }

  /**
   * onSurfaceReady, onSurfaceChanged2, onPreviewSizeChanged2 and processFrame are invoked from the
   * renderer callbacks, and onRelease from the event queued in onPause.
   */
  public interface SurfaceTextureCallback {
    void onSurfaceReady();

    void onSurfaceChanged2(int width, int height);

    void onPreviewSizeChanged2(int width, int height, boolean flipHorizontal, int rotation);

    void onRelease();

    /**
     * Returns the texture to show; returning an id other than the camera texture makes renderFrame
     * call drawFrame with false.
     */
    int processFrame(int input, ByteBuffer pixelBuffer, int viewportWidth,
        int viewportHeight, int rotatedFrameWidth, int rotatedFrameHeight);
  }
}
