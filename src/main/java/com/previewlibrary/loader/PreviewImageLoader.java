/*
 * Contract for a pluggable image loader: it is set up with a context, bound to the current preview
 * fragment, then asked to load or preload a URL into an ImageView, reporting back through
 * ImageLoadListener.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface PreviewImageLoader {

    /**
     *  初始化配置
     */
    void initialize(Context context);

    /**
     * 绑定当前图片浏览页面
     */
    void bindFragment(Fragment fragment);

    /**
     * 加载图片
     */
    void loadImage(Fragment fragment, String url, ImageView imageView, ImageLoadListener loadListener);


    /**
     * 预加载图片
     */
    void preloadImage(Fragment fragment, String url, ImageView imageView, ImageLoadListener loadListener);
}
