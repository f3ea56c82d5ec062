package com.chaos.customer.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.o.q;
import com.bumptech.glide.p.g;
import com.bumptech.glide.p.h;
import com.bumptech.glide.p.l.j;
import com.bumptech.glide.q.c_2;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.GlideCircleTransform;
import com.chaos.customer.utils.FileUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.GlideRoundTransform;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Single shared loader; every request goes through the application context, so loads are not tied
 * to an activity or fragment lifecycle.
 */
public enum ImageLoader {
    INSTANCE;

    // Reports the download time of network images once they are loaded.
    g<Drawable> timingListener = new g<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, j<Drawable> target, a_2 dataSource, boolean isFirstResource) {
            // The model is the requested URL, so its string form matches the key used when timing
            // was started.
            recordLoadTime(model.toString());
            // Returning false lets Glide go on to set the drawable on the target.
            return false;
        }

        @Override
        public boolean onLoadFailed(q e, Object model, j<Drawable> target, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Grows with every distinct URL reported and is never cleared, so each URL is reported at most
     * once per process.
     */
    private List<String> loadedUrls = new ArrayList<>();

    public void loadImage(ImageView view, String url) {
        // Must run before the request starts so the timer covers the whole download.
        ensureCached(url);
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        com.bumptech.glide.p.h options = new h().b(2131623944)
                .c();
        dr.b(timingListener);
        dr.a(options).a(view);
    }

    public void loadImageIfVisible(ImageView view, String url) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        ensureCached(url);
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr.b(new g<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, j<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(q e, Object model, j<Drawable> target, boolean isFirstResource) {
                // On failure the same URL is fetched as a raw file on a worker thread and loaded
                // again from disk.
                downloadToFile(url, new FileCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // The download callback runs on the worker thread; posting to the view
                        // moves the retry back to the main thread.
                        view.postDelayed(() -> {
                            com.bumptech.glide.j<Drawable> drFile = b_2.d(MainApplication.getAppContext()).a(new File(path));
                            drFile.b(timingListener);
                            drFile.a(view);
                        }, 0);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                // False keeps Glide's own error handling, so the error placeholder is shown until
                // the retry succeeds.
                return false;
            }
        });
        // This path has no timing listener, so load time is only reported if the file retry
        // succeeds.
        dr.a(new h().b(2131623944)).a(view);
    }

    public void loadPlaceholderImage(ImageView view, String url) {
        loadImageWithDownloadFallback(view, url, 2131624257);
    }

    public void loadImageWithFallback(ImageView view, String url, int placeholder) {
        ensureCached(url);
        // The placeholder argument is ignored; a fixed resource is used instead.
        h options = new h().b(2131231059)
                .b();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url).a(options);
        // The listener also sets the loaded image as the view background and retries through a
        // file download on failure.
        dr.b(new FallbackListener(this, url, view, options));
        dr.a(view);

    }

    public void loadImageWithDownloadFallback(ImageView view, String url, int placeholder) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        // An empty URL skips timing but the request is still issued.
        ensureCached(url);
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr.b(new g<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, j<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(q e, Object model, j<Drawable> target, boolean isFirstResource) {
                downloadToFile(url, new FileCallback() {
                    @Override
                    public void onSuccess(String path) {
                        view.postDelayed(() -> {
                            com.bumptech.glide.j<Drawable> retry = b_2.d(MainApplication.getAppContext()).a(new File(path));
                            h options = new h().b(2131624257)
                                .b();
                            retry.a(options).a(view);
                        }, 0);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                return false;
            }
        });
        // The caller's placeholder is used both while loading and on error.
        h options = new h().a(placeholder)
                .b(placeholder)
                .b();
        dr.a(options).a(view);
    }

    public void loadImageCropped(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        h options = new h().b(placeHolder)
                .a(placeHolder)
                .b().d();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr = dr.a(options);
        dr.b(timingListener);
        dr.a(view);

    }

    public void loadImageSized(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        h options = new h().b(placeHolder)
                .a(placeHolder);

        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr = dr.a(options);
        dr.b(timingListener);
        dr.a(view);

    }

    public void loadImageWithCopy(ImageView view, String url) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        // Starts a copy into the merchant directory in parallel with the normal network load
        // below; whichever finishes last sets the view.
        downloadAndCopy(MainApplication.getAppContext(), url, new CopyCallback() {
            @Override
            public void onSuccess() {
                view.postDelayed(() -> {
                    // The file name from the URL must match the name used in downloadAndCopy, or
                    // this file will not exist.
                    com.bumptech.glide.j<Drawable> drCopy = b_2.d(MainApplication.getAppContext()).a(new File(AppConstants.MERCHANT_DIR + "/" + FileUtils.getFileName(url)));
                    drCopy.b(timingListener);
                    h options = new h().b(2131624257)
                            .c();
                    drCopy.a(options).a(view);
                }, 0);
            }

            @Override
            public void onFailure() {

            }
        });
        ensureCached(url);
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr.b(timingListener);
        h options = new h().b(2131624257)
                .c();
        dr.a(options).a(view);

    }

    public void loadRoundImage(ImageView view, String url, int roundingPx) {
        ensureCached(url);
        h options = new h().b(2131623944).f()
                .a(new GlideRoundTransform(MainApplication.getAppContext(), roundingPx));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);
        dr.a(options).a(view);
    }

    public void downloadAndCopy(Context context, String url, CopyCallback copyCallback) {
        // Runs on a plain thread because get() blocks until the download ends and must not run on
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    b.h.a.a_2.a("下载开始" + FileUtils.getFileName(url));
                    com.bumptech.glide.j<File> dr = b_2.d(MainApplication.getAppContext())
                            .c();
                    dr.b(fileListener);
                    File cacheFile = dr
                            .a(url).S().get();
                    b.h.a.a_2.a("下载成功" + FileUtils.getFileName(url));
                    // Callbacks are invoked on this worker thread, not the main thread.
                    if (FileUtils.copyFile(cacheFile, new File(AppConstants.MERCHANT_DIR + "/" + FileUtils.getFileName(url)))) {
                        copyCallback.onSuccess();
                        b.h.a.a_2.a("复制成功" + FileUtils.getFileName(url));
                    } else {
                        b.h.a.a_2.a("复制失败" + FileUtils.getFileName(url));
                        copyCallback.onFailure();
                    }
                } catch (InterruptedException e) {
                    copyCallback.onFailure();
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    copyCallback.onFailure();
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public void downloadToFile(String url, FileCallback fileCallback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    b.h.a.a_2.a("下载开始" + FileUtils.getFileName(url));
                    com.bumptech.glide.j<File> dr = b_2.d(MainApplication.getAppContext())
                            .c();
                    dr.b(fileListener);
                    // Unlike downloadAndCopy, this request is built with a(false) before the URL
                    // is set.
                    File cacheFile = dr.a(false)
                            .a(url).S().get();
                    b.h.a.a_2.a("下载成功" + FileUtils.getFileName(url));
                    // The path points into Glide's cache, so the file can be evicted later.
                    fileCallback.onSuccess(cacheFile.getPath());

                } catch (InterruptedException e) {
                    fileCallback.onFailure();
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    fileCallback.onFailure();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public interface CopyCallback {
        void onSuccess();
        void onFailure();
    }

    public interface FileCallback {
        void onSuccess(String path);
        void onFailure();
    }

    /**
     * Used only by the file downloads; it formats a message and returns false, so it never
     * consumes the result.
     */
    private g<File> fileListener = new LoggingRequestListener<File>();


    public void loadImageWithCache(ImageView view, String url) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        ensureCached(url);
        h options = new h().b(2131623954)
                .a(2131623954)
                .b().d();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url).a(options);
        dr.b(1.0f);
        dr.b(timingListener);

        dr.a(view);
    }

    public void loadImageWithListener(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        h options = new h().b(placeHolder);
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);
        dr = dr.a(options);
        dr.b(new RetryOnlyListener(this, url, view, options));
        dr.a(view);
    }

    public void loadRoundImageWithBackground(ImageView view, String url, int round) {
        ensureCached(url);
        h options = new h()
                .b(2131231059)
                .b()
                .a(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr = dr.a(options);
        dr.b(new PlaceholderListener(this, url, view, options));
        dr.a(view);
    }

    public void loadRoundImageWithDrawable(ImageView view, String url, int placeBitmap, int round) {
        ensureCached(url);
        // Uses the view's current drawable, so the old image stays visible until the new one
        // arrives; call on the main thread.
        h options = new h()
                .a(placeBitmap)
                .a(view.getDrawable()).a(false).e().b()
                .a(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr = dr.a(options);
        dr.b(new RetryTransformListener(this, url, view, options));
        dr.a(view);
    }

    public void loadImageWithDrawable(ImageView view, String url, int placeBitmap) {
        ensureCached(url);
        h options = new h()
                .a(view.getDrawable()).a(placeBitmap).b().d();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url).a(options);
        dr.b(1.0f);
        dr.b(timingListener);
        dr.a(view);
    }

    public void loadRoundImageWithDrawableBackground(ImageView view, String url, int placeBitmap, int round) {
        ensureCached(url);
        h options = new h()
                .a(placeBitmap)
                .a(view.getDrawable()).a(false)
                .a(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);
        dr = dr.a(options);
        dr.b(timingListener);
        dr.a(view);
    }

    public void loadRoundImageWithPlaceholder(ImageView view, String url, int round) {
        ensureCached(url);
        h options = new h()
                .b(2131623954)
                .a(2131623954)
                .b()
                .a(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url);
        dr.b(1.0f);

        dr = dr.a(options);
        dr.b(timingListener);
        dr.a(view);
    }


    public void loadCircleImage(ImageView view, String url, int placeHolder, int colorId) {
        ensureCached(url);
        h options = new h().b(placeHolder)
                .a(placeHolder)
                .a(new GlideCircleTransform(MainApplication.getAppContext(), 0.5f, MainApplication.getAppContext().getResources().getColor(colorId)));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(url).a(options);
        dr.b(timingListener);
        dr.a(view);

    }

    public void loadResourceImage(ImageView view, int placeBitmap) {
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(placeBitmap);
        dr.b(1.0f);
        dr.a(view);
    }

    // Starts load timing for URLs that are not yet in the disk cache.
    private void ensureCached(String url) {
        // Empty or null URLs are never timed.
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        if (!isCached(url)) {
            AnalyticsUtils.startTimer(url);
        }
    }

    public void loadResourceImageIfVisible(ImageView view, int placeBitmap) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(placeBitmap);
        dr.b(1.0f);
        dr.a(new h().b()).a(view);
    }

    public void loadResourceImageWithoutTransform(ImageView view, int placeBitmap) {
       h options = new h().b().d();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(placeBitmap).a(options);
        dr.b(1.0f);
        dr.a(view);
    }


    public void loadRoundResourceImage(ImageView view, int placeBitmap, int round) {
        h options = new h().b()
                .a(false)
                .a(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(placeBitmap);
        dr.b(1.0f);
        dr.a(options).a(view);
    }


    public void loadResourceImageWithPlaceholder(ImageView view, int placeBitmap, int placeHolder) {
        h options = new h().b(placeHolder)
                .a(placeHolder)
                .b().d();
        com.bumptech.glide.j<Drawable> dr = b_2.d(MainApplication.getAppContext()).a(placeBitmap).a(options);
        dr.b(1.0f);
        dr.a(view);
    }

    private void recordLoadTime(String url) {
        try {
            // Only http and https URLs are reported; file retries pass a File model and are
            // filtered out here.
            if (TextUtils.isEmpty(url) || !url.startsWith("http"))
                return;

            long elapsed = AnalyticsUtils.getElapsedMillis(url);
            // Zero elapsed time means no timer was started, for example because the image was
            // already cached.
            if (elapsed != 0 && !loadedUrls.contains(url)) {
                loadedUrls.add(url);
                // Elapsed milliseconds are sent as a string, with the URL as the single extra
                // entry.
                AnalyticsUtils.onEvent(MainApplication.getAppContext(), "网络图片下载_时长", elapsed + "", AnalyticsUtils.singleEntryMap("链接", url));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Any exception counts as cached, so lookup errors suppress timing instead of starting it.
     */
    public boolean isCached(String imageUri) {
        try {
            return null != getCacheFile(MainApplication.getAppContext(), imageUri);
        } catch (Exception e) {
            return true;
        }
    }

    public class LoggingRequestListener<T> implements g<T> {
        @Override
        public boolean onLoadFailed(q e,
                                    Object model,
                                    j<T> target,
                                    boolean isFirstResource) {
            String provider = String.format(Locale.ROOT,
                    "onException(%s, %s, %s, %s)", e, model, target, isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(T resource,
                                       Object model,
                                       j<T> target,
                                       a_2 dataSource,
                                       boolean isFirstResource) {
            String provider = String.format(Locale.ROOT,
                    "onResourceReady(%s, %s, %s,  %s)", resource, model, target, isFirstResource);
            return false;
        }
    }

    /**
     * Reads Glide's disk cache directly by rebuilding its data cache key from the URL and an empty
     * signature.
     */
    private File getCacheFile(Context context, String imageUrl) {
        long start = System.currentTimeMillis();

        // The key has to hash the same way as Glide's own data key, or lookups always miss.
        DataCacheKey cacheKey = new DataCacheKey(new com.bumptech.glide.load.model.g(imageUrl), c_2.a());
        String safeKey = new com.bumptech.glide.load.engine.cache.h().a(cacheKey);
        try {
            // Directory name, version 1, one value per entry and 262144000 bytes (250 MiB) must
            // match the values Glide opens the cache with; a mismatch can invalidate the cache.
            com.bumptech.glide.m.a_2 diskLruCache = com.bumptech.glide.m.a_2.a(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 262144000L);
            // Returns null when the key is absent; value.a(0) is the file of the single value
            // slot.
            com.bumptech.glide.m.a_2.e_2 value = diskLruCache.c(safeKey);
            if (value != null) {
                // Logs lookup time only on a hit.
                LogUtils.logTagged("getCacheFile", "timeing:" + (System.currentTimeMillis() - start));
                return value.a(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Key of a cached source file: the URL key followed by the signature, in that order, as feeds
     * the digest.
     */
    private class DataCacheKey implements com.bumptech.glide.load.g {
        private final com.bumptech.glide.load.g sourceKey;
        private final com.bumptech.glide.load.g signature;

        public DataCacheKey(com.bumptech.glide.load.g sourceKey, com.bumptech.glide.load.g signature) {
            this.sourceKey = sourceKey;
            this.signature = signature;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            sourceKey.updateDiskCacheKey(messageDigest);
            signature.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof DataCacheKey) {
                DataCacheKey other = (DataCacheKey) o;
                return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = sourceKey.hashCode();
            // Standard 31-multiplier combine, consistent with equals over both fields.
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "DataCacheKey{" +
                    "sourceKey=" + sourceKey +
                    ", signature=" + signature +
                    '}';
        }
    }

}
