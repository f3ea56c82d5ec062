// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config.PictureMimeType).
package com.luck.picture.lib.config;

/**
 * What the picker offers: images only, or (from the camera) the app's masked card/face camera.
 */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofMask() {
        return 3;
    }
}
