package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.o.q;
import com.bumptech.glide.p.g;
import com.bumptech.glide.p.h;
import com.bumptech.glide.p.l.j;

/**
 * Retry listener for rounded loads; success needs no extra work.
 */
class RetryTransformListener implements g<Drawable> {

    final ImageLoader imageLoader;
    final String url;
    final ImageView view;
    final h options;

    RetryTransformListener(ImageLoader imageLoader, String url, ImageView view, h options) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.view = view;
        this.options = options;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, j<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(q e, Object model, j<Drawable> target, boolean isFirstResource) {
        // Each failure starts a new download thread with no retry limit.
        imageLoader.downloadToFile(url, new RetryTransformCallback(this));
        // False keeps Glide's error handling for the failed attempt.
        return false;
    }
}
