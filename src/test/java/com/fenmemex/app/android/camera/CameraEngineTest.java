/*
 * Registers one back camera with Robolectric's ShadowCamera and opens it through CameraEngine's
 * static methods. The listener then does what the activity does: from onCameraOpened it sets the
 * frame rate, picks and sets a preview size, and starts the preview. The test feeds one frame
 * through the shadow and releases the camera. The events list records listener calls in order, so
 * the final string proves the camera opened and closed once each and never failed.
 */
package com.fenmemex.app.android.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The identity-verification camera as MaskCameraActivity drives it: open the back camera, size and
 * start the preview, receive a frame, close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraEngineTest {

    @Test
    public void opensPreviewsHandsOnAFrameAndCloses() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        final List<String> events = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();

        // as MaskCameraActivity.onResume: open, then size and start the preview once opened
        Camera camera = CameraEngine.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK,
                new CameraEngine.Listener() {
                    @Override
                    public void onCameraOpened(Camera camera, int facing, boolean facingFront) {
                        events.add("opened " + facing + " " + facingFront);
                        CameraEngine.setPreviewFrameRate2(24);
                        CameraEngine.setPreviewSize2(CameraEngine.getOptimalPreviewSize(1280, 720));
                        CameraEngine.startPreview();
                    }

                    @Override
                    public void onCameraOpenFailed2(Exception exception) {
                        events.add("failed");
                    }

                    @Override
                    public void onCameraClosed() {
                        events.add("closed");
                    }
                }, (data, cam) -> frames.add(data));
        assertNotNull(camera);
        // The main looper is idled before events are read, so an opened callback that was posted
        // rather than run inside openCamera has run.
        shadowOf(Looper.getMainLooper()).idle();
        // opened 0 false: facing is CAMERA_FACING_BACK, whose value is 0, and facingFront is
        // false.
        assertEquals("[opened 0 false]", events.toString());
        assertTrue(CameraEngine.isPreviewSizeSet());
        assertTrue(shadowOf(camera).isPreviewing());

        // a preview frame reaches the caller's callback
        byte[] frame = {1, 2, 3};
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(1, frames.size());
        // The callback receives the same bytes that the shadow delivered.
        assertArrayEquals(frame, frames.get(0));

        CameraEngine.release();
        // Idled again so that any posted close callback has run before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[opened 0 false, closed]", events.toString());
        assertTrue(shadowOf(camera).isReleased());
    }
}
