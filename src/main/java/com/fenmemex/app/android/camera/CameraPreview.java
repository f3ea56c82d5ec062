/*
 * Extends the GL camera preview with filtering and one-shot frame capture by acting as its own
 * SurfaceTextureCallback. Surface creation and size changes are forwarded to a CameraFilter. When
 * a BitmapCallback is set, the next processed frame is read back into a buffer, turned into a
 * Bitmap and handed to that callback. The frame passes through processFrame unchanged.
 */
package com.fenmemex.app.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.fenmemex.app.android.camera.gl.GlUtil;

import java.nio.ByteBuffer;

public class CameraPreview extends CameraGLSurfacePreview implements
    CameraGLSurfacePreview.SurfaceTextureCallback {

  private CameraFilter helper;
  private ByteBuffer bitmapBuffer;
  private BitmapCallback bitmapCallback;
  private boolean captureRequested;

  public CameraPreview(Context context) {
    super(context);
    initHelper(context);
  }

  private void initHelper(Context context) {
    // Runs after the superclass constructor, so helper does not exist yet while configure is
    // running.
    helper = new CameraFilter(context, (String) getTag());
  }

  @Override
  protected void configure() {
    setSurfaceTextureCallback(this);
    Object tag = getTag();
    String message = "CameraPreview tag: " + tag;
    if (tag != null && tag instanceof String) {
      String tType = (String) tag;
      setEGLContextClientVersion(2);
      // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil buffer.
      setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    }
  }

  @Override
  public void release() {
    super.release();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onSurfaceReady() {
    helper.onSurfaceCreated();
    // Called on the GL thread right after the camera texture and Surface are created.
    helper.scheduleRender(this);
  }

  public CameraPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHelper(context);
  }

  @Override
  public void onSurfaceChanged2(int width, int height) {
    String message = "CameraPreview " + ("onSurfaceChanged(" + width + ", " + height + ").");
    helper.onSurfaceChanged(width, height);
  }

  @Override
  public void onPreviewSizeChanged2(int width, int height, boolean cameraFacingFront,
      int displayOrientation) {
    final String str = String.format("%s, %s, %s, %s", width, height, cameraFacingFront,
        displayOrientation);
    String message = "CameraPreview " + ("onPreviewSizeChanged(" + str + ").");
  }

  @Override
  public int processFrame(int input, ByteBuffer pixelBuffer, int viewportWidth,
      int viewportHeight, int rotatedFrameWidth, int rotatedFrameHeight) {
    if (bitmapCallback != null) {
      // The callback is cleared before the readback, so each setBitmapCallback yields at most one
      // Bitmap.
      final BitmapCallback callbackToSend = bitmapCallback;
      bitmapCallback = null;
      if (bitmapBuffer == null
          || bitmapBuffer.capacity() != rotatedFrameHeight * rotatedFrameWidth * 4) {
        // Allocated at 4 bytes per pixel, again whenever the frame size changes.
        bitmapBuffer = ByteBuffer.allocate(rotatedFrameHeight * rotatedFrameWidth * 4);
      }
      bitmapBuffer.rewind();
      // Read the current frame back into bitmapBuffer and hand it over as a Bitmap
      renderFrame(input, rotatedFrameHeight, rotatedFrameWidth, bitmapBuffer);
      callbackToSend.onBitmap(
          GlUtil.frameToBitmap(bitmapBuffer, rotatedFrameHeight, rotatedFrameWidth, false));
    }

    // Returning input unchanged means the parent draws the same frame it passed in.
    return input;
  }

  @Override
  public void onRelease() {
  }

  /**
   * The callback is consumed by the next processFrame on the GL thread.
   */
  public void setBitmapCallback(BitmapCallback callback, boolean wasRequested) {
    this.bitmapCallback = callback;
    this.captureRequested = wasRequested;
  }

  public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
  }
}
