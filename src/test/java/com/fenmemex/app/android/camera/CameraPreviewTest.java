/*
 * Feeds two identical frames to a CameraPreview built on a Robolectric activity, then checks the
 * value each call returns and how many bitmaps reached the callback, with their size.
 */
package com.fenmemex.app.android.camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture as MaskCameraActivity asks for it: one callback set, the next frame handed over once
 * as a bitmap of the rotated frame's size, later frames pass through untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Test
    public void deliversOneBitmapPerCapture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraPreview preview = new CameraPreview(activity);
        final List<Bitmap> bitmaps = new ArrayList<>();
        preview.setBitmapCallback(bitmap -> bitmaps.add(bitmap), true);

        assertEquals(7, preview.processFrame(7, null, 720, 1280, 12, 16));
        // The second frame arrives after the callback has already fired once, so the list must
        // still hold exactly one bitmap.
        assertEquals(7, preview.processFrame(7, null, 720, 1280, 12, 16));
        assertEquals(1, bitmaps.size());
        // The bitmap's width and height are the last two arguments in swapped order: 12 and 16 go
        // in, and a bitmap 16 wide and 12 high comes out.
        assertEquals(16, bitmaps.get(0).getWidth());
        assertEquals(12, bitmaps.get(0).getHeight());
    }
}
