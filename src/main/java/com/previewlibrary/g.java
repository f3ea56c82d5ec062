/*
 * Process-wide holder: b() returns the one instance, a() installs the loader, and getImageLoader
 * returns it, which is null until a() runs. The field is volatile, so a loader set on one thread
 * is visible on others.
 */
package com.previewlibrary;

import com.previewlibrary.loader.PreviewImageLoader;

/**
 * Holds the image loader the preview pages load their pictures with. The application installs it
 * once at start.
 */
public class g {
    private static final g INSTANCE = new g();
    private volatile PreviewImageLoader imageLoader;

    public static g b() {
        return INSTANCE;
    }

    public void a(PreviewImageLoader loader) {
        this.imageLoader = loader;
    }

    public PreviewImageLoader getImageLoader() {
        return imageLoader;
    }
}
