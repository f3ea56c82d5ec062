/*
 * Connects Glide to the preview library's PreviewImageLoader interface. It loads image URLs into
 * ImageViews tied to a fragment's lifecycle and tells the library's listener whether each load
 * worked. initialize empties Glide's memory cache, and bindFragment pauses a fragment's requests.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.ImageLoadListener;
import com.previewlibrary.loader.PreviewImageLoader;

public class GlideImageLoader implements PreviewImageLoader {

    @Override
    public void initialize(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void loadImage(Fragment fragmentContext, String thumbnail, final ImageView imageView,
                  final ImageLoadListener listener) {

        // Glide.with(fragment) ties the request to that fragment, so Glide cancels it when the
        // fragment is destroyed.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(fragmentContext).load(thumbnail);
        drawableRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Passes null as the failure drawable. Returning false here and below lets Glide
                // still apply its normal handling to the ImageView target.
                listener.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadComplete();
                return false;
            }
        });
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void preloadImage(Fragment fragmentContext, String url, final ImageView imageView,
                  final ImageLoadListener listener) {
    }

    @Override
    public void bindFragment(Fragment fragment) {
        // Pauses this fragment's in-flight requests, as a lifecycle stop would. They resume on the
        // fragment's next start.
        Glide.with(fragment).onStop();
    }
}
