/*
 * Glide listener for rounded loads that leaves successes alone and, on failure, downloads the URL
 * with imageLoader.downloadToFile. A RetryTransformCallback then loads that file with the options
 * stored here, keeping the transform.
 */
package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

class RetryTransformListener implements RequestListener<Drawable> {

    final ImageLoader imageLoader;
    final String url;
    final ImageView view;
    final RequestOptions options;

    RetryTransformListener(ImageLoader imageLoader, String url, ImageView view, RequestOptions options) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.view = view;
        this.options = options;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide fall back to its error or placeholder handling while the
        // download runs on its own thread.
        imageLoader.downloadToFile(url, new RetryTransformCallback(this));
        return false;
    }
}
