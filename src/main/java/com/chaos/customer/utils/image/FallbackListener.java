/*
 * Glide request listener that, when a network image load fails, downloads the URL to a file
 * through ImageLoader.downloadToFile and then retries from that file. The retry runs through a
 * FallbackRetryCallback, which reads the view, options and imageLoader back from this listener, so
 * the file load reuses the options of the first request.
 */
package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

class FallbackListener implements RequestListener<Drawable> {

    final ImageLoader imageLoader;
    final String url;
    final ImageView view;
    final RequestOptions options;

    FallbackListener(ImageLoader imageLoader, String url, ImageView view, RequestOptions options) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.view = view;
        this.options = options;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The loaded drawable also becomes the view background; returning false lets Glide still
        // set it as the view's image.
        view.setBackground(resource);
        b.h.a.a_2.a("load 成功");
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        b.h.a.a_2.a("load 失败");
        // Returning false below lets Glide show the error resource while this download runs on its
        // own thread.
        imageLoader.downloadToFile(url, new FallbackRetryCallback(this));
        return false;
    }
}
