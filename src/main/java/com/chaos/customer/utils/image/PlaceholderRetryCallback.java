/*
 * Receives the downloaded file path for PlaceholderListener and loads that file into the parent's
 * view with the parent's options.
 */
package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chaos.customer.base.MainApplication;

import java.io.File;

class PlaceholderRetryCallback implements ImageLoader.FileCallback {
    
    final PlaceholderListener parent;

    PlaceholderRetryCallback(PlaceholderListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String path) {
        b.h.a.a_2.a("load 成功1");
        final ImageView view = parent.view;
        final RequestOptions options = parent.options;
        // The callback arrives on the download thread, so the Glide call is posted to the view's
        // main thread. timingListener never retries, so a failed file load stops here.
        view.postDelayed(() -> {
            RequestBuilder<Drawable> retry = Glide.with(MainApplication.getAppContext()).load(new File(path)).apply(options);
            retry.listener(parent.imageLoader.timingListener);
            retry.into(view);
        }, 0);
    }

    @Override
    public void onFailure() {
        b.h.a.a_2.a("load 失败1");
    }
}
