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
import com.previewlibrary.loader.a_2;
import com.previewlibrary.loader.b_2;

public class GlideImageLoader implements a_2 {

    @Override
    public void a(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void a(Fragment fragmentContext, String thumbnail, final ImageView imageView,
                  final b_2 listener) {

        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(fragmentContext).load(thumbnail);
        drawableRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.a();
                return false;
            }
        });
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void b(Fragment fragmentContext, String url, final ImageView imageView,
                  final b_2 listener) {
    }

    @Override
    public void a(Fragment fragment) {
        Glide.with(fragment).onStop();
    }
}
