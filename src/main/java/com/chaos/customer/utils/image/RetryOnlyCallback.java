/*
 * Completes RetryOnlyListener's retry: it loads the downloaded file into the parent's view using
 * the parent's options.
 */
package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chaos.customer.base.MainApplication;

import java.io.File;

class RetryOnlyCallback implements ImageLoader.FileCallback {
    
    final RetryOnlyListener parent;

    RetryOnlyCallback(RetryOnlyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String path) {
        final ImageView view = parent.view;
        final RequestOptions options = parent.options;
        // Posted because downloadToFile calls back off the main thread. timingListener has no
        // retry, so there is at most one download per failure.
        view.postDelayed(() -> {
            RequestBuilder<Drawable> retry = Glide.with(MainApplication.getAppContext()).load(new File(path)).apply(options);
            retry.listener(parent.imageLoader.timingListener);
            retry.into(view);
        }, 0);
    }

    @Override
    public void onFailure() {

    }
}
