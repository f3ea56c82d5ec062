package com.chaos.customer.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j;
import com.bumptech.glide.p.h;
import com.chaos.customer.base.MainApplication;

import java.io.File;

/**
 * Loads the downloaded file into the view after a failed network load from a FallbackListener.
 */
class FallbackRetryCallback implements ImageLoader.FileCallback {
    
    final FallbackListener parent;

    FallbackRetryCallback(FallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String path) {
        b.h.a.a_2.a("load 成功1");
        final ImageView view = parent.view;
        final h options = parent.options;
        // Posted to the view so the Glide call runs on the main thread.
        view.postDelayed(() -> {
            j<Drawable> retry = b_2.d(MainApplication.getAppContext()).a(new File(path)).a(options);
            // The File model is not an http URL, so the timing listener reports nothing for this
            // load.
            retry.b(parent.imageLoader.timingListener);
            retry.a(view);
        }, 0);
    }

    @Override
    public void onFailure() {
        b.h.a.a_2.a("load 失败1");
    }
}
