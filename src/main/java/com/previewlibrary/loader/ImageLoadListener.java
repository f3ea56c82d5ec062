/*
 * Callback that reports whether an image load finished or failed.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    void onLoadComplete();
    void onLoadFailed(Drawable errorDrawable);
}
