// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib.PictureSelectionModel): the
// options of one pick, started with forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MIME, mimeType);
    }

    /** Re-encode picked images as JPEG. */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    /** Kept for the caller; the crop here is a centre crop with no gestures. */
    public PictureSelectionModel scaleEnabled(boolean enabled) {
        // The flag is dropped. In PictureSelector it lets the user zoom the picture on the crop
        // screen.
        return this;
    }

    /** Crop picked images to the aspect ratio, around their centre. */
    public PictureSelectionModel enableCrop(boolean crop) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP, crop);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, x).putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, y);
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MULTIPLE, mode == PictureConfig.MULTIPLE);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    /** JPEG quality (0-100) of the written images. */
    public PictureSelectionModel cropCompressQuality(int quality) {
        intent.putExtra(PictureSelectorActivity.EXTRA_QUALITY, quality);
        return this;
    }

    /**
     * Opens the picker; the activity gets the result in onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
