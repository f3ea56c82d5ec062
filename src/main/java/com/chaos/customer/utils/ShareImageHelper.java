/*
 * Holds only the callback interface by which an image picker reports a chosen local path or its
 * closing.
 */
package com.chaos.customer.utils;

public class ShareImageHelper {

    /**
     * Reports the local path of an image the user picked, or that the picker was closed.
     */
    public interface ImageSelectListener {
        void onImageSelected(String localPath);

        void onDismiss();
    }
}
