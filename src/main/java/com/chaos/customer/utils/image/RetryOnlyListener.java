/*
 * Glide listener that does nothing on success and, on a failed network load, downloads the URL
 * through imageLoader.downloadToFile. A RetryOnlyCallback then shows the file using the view and
 * options kept here.
 */
package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

class RetryOnlyListener implements RequestListener<Drawable> {

    final ImageLoader imageLoader;
    final String url;
    final ImageView view;
    final RequestOptions options;

    RetryOnlyListener(ImageLoader imageLoader, String url, ImageView view, RequestOptions options) {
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
        // Returning false lets Glide show the error resource from the options until the retry
        // finishes.
        imageLoader.downloadToFile(url, new RetryOnlyCallback(this));
        return false;
    }
}
