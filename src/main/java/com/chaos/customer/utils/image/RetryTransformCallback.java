package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j;
import com.bumptech.glide.p.h;
import com.chaos.customer.base.MainApplication;

import java.io.File;

/**
 * Loads the downloaded file into the view after a failed load from a RetryTransformListener.
 */
class RetryTransformCallback implements ImageLoader.FileCallback {
    
    final RetryTransformListener parent;

    RetryTransformCallback(RetryTransformListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String path) {
        final ImageView view = parent.view;
        final h options = parent.options;
        // Posted to the view so the Glide call runs on the main thread.
        view.postDelayed(() -> {
            // The same options carry the rounded transform, so the retried image is rounded as
            // well.
            j<Drawable> retry = b_2.d(MainApplication.getAppContext()).a(new File(path)).a(options);
            retry.b(parent.imageLoader.timingListener);
            retry.a(view);
        }, 0);
    }

    @Override
    public void onFailure() {

    }
}
