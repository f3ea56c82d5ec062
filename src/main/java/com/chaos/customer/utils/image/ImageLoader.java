/*
 * Loads images into ImageViews with Glide, using preset scaling, rounding and placeholder options,
 * and times network loads for analytics. Most URL loaders first call ensureCached, which starts a
 * timer when the URL is absent from Glide's disk cache. The timer is read back by timingListener
 * through recordLoadTime when the image arrives. Several loaders fall back on failure to
 * downloadToFile, a blocking download on a new thread, then post a second load of the cached file
 * back to the view. loadImageWithCopy instead copies the download to a fixed directory through
 * downloadAndCopy.
 */
package com.chaos.customer.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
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
 * Single-constant enum, so INSTANCE is the only loader and its fields, loadedUrls and the
 * listeners, are shared by every caller.
 */
public enum ImageLoader {
    INSTANCE;

    // Reports the download time of network images once they are loaded.
    RequestListener<Drawable> timingListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // model is what the request loaded: the URL string for network loads, or a File for
            // retries, whose path fails the "http" check in recordLoadTime, so retries are not
            // timed.
            recordLoadTime(model.toString());
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide show the error resource; nothing retries from here, so
            // each file retry that uses this listener gets one attempt only.
            return false;
        }
    };

    /**
     * URLs already reported by recordLoadTime, kept so each URL is reported at most once while
     * this process lives.
     */
    private List<String> loadedUrls = new ArrayList<>();

    /**
     * Plain network load with a fixed error resource and fitCenter; the load is timed if the URL
     * was not yet on disk.
     */
    public void loadImage(ImageView view, String url) {
        // The timer must start before the request so timingListener can read the elapsed time when
        // the request completes.
        ensureCached(url);
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        // A size multiplier of 1.0 asks for the thumbnail at the full target size.
        dr.thumbnail(1.0f);

        RequestOptions options = new RequestOptions().error(2131623944)
                .fitCenter();
        dr.listener(timingListener);
        dr.apply(options).into(view);
    }

    public void loadImageIfVisible(ImageView view, String url) {
        // The early return skips the whole load, including the timer.
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        ensureCached(url);
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On network failure, the URL is fetched again through Glide's download-only path
                // on a worker thread, and the resulting cache file is shown.
                downloadToFile(url, new FileCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Posting moves the Glide call from the download thread to the main
                        // thread.
                        view.postDelayed(() -> {
                            com.bumptech.glide.RequestBuilder<Drawable> drFile = Glide.with(MainApplication.getAppContext()).load(new File(path));
                            drFile.listener(timingListener);
                            // No options are applied here, so the file load has no error resource
                            // or scaling of its own.
                            drFile.into(view);
                        }, 0);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                return false;
            }
        });
        dr.apply(new RequestOptions().error(2131623944)).into(view);
    }

    public void loadPlaceholderImage(ImageView view, String url) {
        // The same fixed resource serves as placeholder and as error image.
        loadImageWithDownloadFallback(view, url, 2131624257);
    }

    public void loadImageWithFallback(ImageView view, String url, int placeholder) {
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(2131231059)
                .centerCrop();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url).apply(options);
        // The options go with the listener, so a retry from file keeps this error resource and
        // centerCrop.
        dr.listener(new FallbackListener(this, url, view, options));
        dr.into(view);

    }

    public void loadImageWithDownloadFallback(ImageView view, String url, int placeholder) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        ensureCached(url);
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                downloadToFile(url, new FileCallback() {
                    @Override
                    public void onSuccess(String path) {
                        view.postDelayed(() -> {
                            com.bumptech.glide.RequestBuilder<Drawable> retry = Glide.with(MainApplication.getAppContext()).load(new File(path));
                            // This retry has no listener, so a failed file load does not start
                            // another download.
                            RequestOptions options = new RequestOptions().error(2131624257)
                                .centerCrop();
                            retry.apply(options).into(view);
                        }, 0);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                return false;
            }
        });
        // The caller's placeholder shows while loading and after a network failure, until the file
        // retry replaces it.
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder)
                .centerCrop();
        dr.apply(options).into(view);
    }

    public void loadImageCropped(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        // Placeholder and error share one resource.
        RequestOptions options = new RequestOptions().error(placeHolder)
                .placeholder(placeHolder)
                .centerCrop().dontTransform();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr = dr.apply(options);
        dr.listener(timingListener);
        dr.into(view);

    }

    public void loadImageSized(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(placeHolder)
                .placeholder(placeHolder);

        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr = dr.apply(options);
        dr.listener(timingListener);
        dr.into(view);

    }

    /**
     * Starts two loads at once: a background download that is copied under MERCHANT_DIR, and the
     * normal network load shown in the meantime.
     */
    public void loadImageWithCopy(ImageView view, String url) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        downloadAndCopy(MainApplication.getAppContext(), url, new CopyCallback() {
            @Override
            public void onSuccess() {
                view.postDelayed(() -> {
                    // Rebuilds the exact path downloadAndCopy writes to: MERCHANT_DIR plus "/"
                    // plus FileUtils.getFileName(url).
                    com.bumptech.glide.RequestBuilder<Drawable> drCopy = Glide.with(MainApplication.getAppContext()).load(new File(AppConstants.MERCHANT_DIR + "/" + FileUtils.getFileName(url)));
                    drCopy.listener(timingListener);
                    RequestOptions options = new RequestOptions().error(2131624257)
                            .fitCenter();
                    // A later into() on the same view replaces the request already bound to it, so
                    // the copied file takes over from the network load.
                    drCopy.apply(options).into(view);
                }, 0);
            }

            @Override
            public void onFailure() {

            }
        });
        ensureCached(url);
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr.listener(timingListener);
        RequestOptions options = new RequestOptions().error(2131624257)
                .fitCenter();
        dr.apply(options).into(view);

    }

    /**
     * Timed only for the cache check; no timingListener is attached, so no duration is reported.
     */
    public void loadRoundImage(ImageView view, String url, int roundingPx) {
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(2131623944).centerInside()
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), roundingPx));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);
        dr.apply(options).into(view);
    }

    /**
     * Downloads the URL into Glide's disk cache on a new thread, copies the cache file to
     * MERCHANT_DIR under the URL's file name, and reports through copyCallback on that thread.
     */
    public void downloadAndCopy(Context context, String url, CopyCallback copyCallback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    b.h.a.a_2.a("下载开始" + FileUtils.getFileName(url));
                    // submit().get() blocks until the download finishes, which is why this runs on
                    // its own thread rather than the caller's.
                    com.bumptech.glide.RequestBuilder<File> dr = Glide.with(MainApplication.getAppContext())
                            .downloadOnly();
                    dr.listener(fileListener);
                    File cacheFile = dr
                            .load(url).submit().get();
                    b.h.a.a_2.a("下载成功" + FileUtils.getFileName(url));
                    // onSuccess fires only when copyFile reports true; a false result goes to
                    // onFailure.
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


    /**
     * Like downloadAndCopy but without the copy: it hands back the path of Glide's own cache file
     * on the worker thread. Each failure listener in this package uses it as the retry source.
     */
    public void downloadToFile(String url, FileCallback fileCallback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    b.h.a.a_2.a("下载开始" + FileUtils.getFileName(url));
                    com.bumptech.glide.RequestBuilder<File> dr = Glide.with(MainApplication.getAppContext())
                            .downloadOnly();
                    dr.listener(fileListener);
                    // Unlike downloadAndCopy, this request is built with skipMemoryCache(false)
                    // before the URL is set.
                    File cacheFile = dr.skipMemoryCache(false)
                            .load(url).submit().get();
                    b.h.a.a_2.a("下载成功" + FileUtils.getFileName(url));
                    // The path points into Glide's disk cache, not at a copy.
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

    /**
     * Result of downloadAndCopy, called on the download thread.
     */
    public interface CopyCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Result of downloadToFile with the cache file path, called on the download thread.
     */
    public interface FileCallback {
        void onSuccess(String path);
        void onFailure();
    }

    /**
     * Attached to both download requests; its callbacks return false, so the submitted future
     * completes or fails as usual.
     */
    private RequestListener<File> fileListener = new LoggingRequestListener<File>();


    /**
     * Uses one fixed resource as both placeholder and error image, with centerCrop and a timed
     * load.
     */
    public void loadImageWithCache(ImageView view, String url) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(2131623954)
                .placeholder(2131623954)
                .centerCrop().dontTransform();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url).apply(options);
        dr.thumbnail(1.0f);
        dr.listener(timingListener);

        dr.into(view);
    }

    /**
     * On failure, RetryOnlyListener retries once from a downloaded file with these same options.
     */
    public void loadImageWithListener(ImageView view, String url, int placeHolder) {
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(placeHolder);
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);
        dr = dr.apply(options);
        dr.listener(new RetryOnlyListener(this, url, view, options));
        dr.into(view);
    }

    /**
     * Rounded, center-cropped load; PlaceholderListener sets the result as the view background too
     * and retries from file on failure.
     */
    public void loadRoundImageWithBackground(ImageView view, String url, int round) {
        ensureCached(url);
        RequestOptions options = new RequestOptions()
                .error(2131231059)
                .centerCrop()
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr = dr.apply(options);
        dr.listener(new PlaceholderListener(this, url, view, options));
        dr.into(view);
    }

    /**
     * view.getDrawable() is read now, before into() starts the new request, so the image the view
     * already shows goes into the options. skipMemoryCache(false) keeps Glide's memory cache in
     * use.
     */
    public void loadRoundImageWithDrawable(ImageView view, String url, int placeBitmap, int round) {
        ensureCached(url);
        RequestOptions options = new RequestOptions()
                .placeholder(placeBitmap)
                .placeholder(view.getDrawable()).skipMemoryCache(false).dontAnimate().centerCrop()
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr = dr.apply(options);
        // RetryTransformListener passes these options, rounding included, to the file retry.
        dr.listener(new RetryTransformListener(this, url, view, options));
        dr.into(view);
    }

    public void loadImageWithDrawable(ImageView view, String url, int placeBitmap) {
        ensureCached(url);
        RequestOptions options = new RequestOptions()
                .placeholder(view.getDrawable()).placeholder(placeBitmap).centerCrop().dontTransform();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url).apply(options);
        dr.thumbnail(1.0f);
        dr.listener(timingListener);
        dr.into(view);
    }

    public void loadRoundImageWithDrawableBackground(ImageView view, String url, int placeBitmap, int round) {
        ensureCached(url);
        RequestOptions options = new RequestOptions()
                .placeholder(placeBitmap)
                .placeholder(view.getDrawable()).skipMemoryCache(false)
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);
        dr = dr.apply(options);
        dr.listener(timingListener);
        dr.into(view);
    }

    public void loadRoundImageWithPlaceholder(ImageView view, String url, int round) {
        ensureCached(url);
        RequestOptions options = new RequestOptions()
                .error(2131623954)
                .placeholder(2131623954)
                .centerCrop()
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url);
        dr.thumbnail(1.0f);

        dr = dr.apply(options);
        dr.listener(timingListener);
        dr.into(view);
    }


    /**
     * The border colour is resolved from colorId when the call is made; no thumbnail is requested
     * here.
     */
    public void loadCircleImage(ImageView view, String url, int placeHolder, int colorId) {
        ensureCached(url);
        RequestOptions options = new RequestOptions().error(placeHolder)
                .placeholder(placeHolder)
                .transform(new GlideCircleTransform(MainApplication.getAppContext(), 0.5f, MainApplication.getAppContext().getResources().getColor(colorId)));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(url).apply(options);
        dr.listener(timingListener);
        dr.into(view);

    }

    /**
     * Loads a local resource by id, so there is no URL to check or time.
     */
    public void loadResourceImage(ImageView view, int placeBitmap) {
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(placeBitmap);
        dr.thumbnail(1.0f);
        dr.into(view);
    }

    // Starts load timing for URLs that are not yet in the disk cache.
    private void ensureCached(String url) {
        // An empty or null URL gets no disk lookup and no timer.
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        // isCached opens the disk cache on the calling thread each time.
        if (!isCached(url)) {
            AnalyticsUtils.startTimer(url);
        }
    }

    /**
     * Returns early unless ValidateUtils.isNotNull accepts the view.
     */
    public void loadResourceImageIfVisible(ImageView view, int placeBitmap) {
        if (!ValidateUtils.isNotNull(view)) {
            return ;
        }
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(placeBitmap);
        dr.thumbnail(1.0f);
        dr.apply(new RequestOptions().centerCrop()).into(view);
    }

    public void loadResourceImageWithoutTransform(ImageView view, int placeBitmap) {
       RequestOptions options = new RequestOptions().centerCrop().dontTransform();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(placeBitmap).apply(options);
        dr.thumbnail(1.0f);
        dr.into(view);
    }


    public void loadRoundResourceImage(ImageView view, int placeBitmap, int round) {
        RequestOptions options = new RequestOptions().centerCrop()
                .skipMemoryCache(false)
                .transform(new GlideRoundTransform(MainApplication.getAppContext(), round));
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(placeBitmap);
        dr.thumbnail(1.0f);
        dr.apply(options).into(view);
    }


    public void loadResourceImageWithPlaceholder(ImageView view, int placeBitmap, int placeHolder) {
        RequestOptions options = new RequestOptions().error(placeHolder)
                .placeholder(placeHolder)
                .centerCrop().dontTransform();
        com.bumptech.glide.RequestBuilder<Drawable> dr = Glide.with(MainApplication.getAppContext()).load(placeBitmap).apply(options);
        dr.thumbnail(1.0f);
        dr.into(view);
    }

    /**
     * Reports once per URL how long a network image took, using the timer ensureCached started.
     * Any exception is swallowed so a reporting error never reaches Glide.
     */
    private void recordLoadTime(String url) {
        try {
            if (TextUtils.isEmpty(url) || !url.startsWith("http"))
                return;

            long elapsed = AnalyticsUtils.getElapsedMillis(url);
            // An elapsed time of 0 is skipped; a second load of a URL already in loadedUrls is
            // skipped as well, even if its time differs.
            if (elapsed != 0 && !loadedUrls.contains(url)) {
                loadedUrls.add(url);
                AnalyticsUtils.onEvent(MainApplication.getAppContext(), "网络图片下载_时长", elapsed + "", AnalyticsUtils.singleEntryMap("链接", url));
            }
        } catch (Exception e) {

        }
    }

    /**
     * True when the disk cache has an entry for the URL. An exception also counts as cached, so
     * ensureCached starts no timer for that URL.
     */
    public boolean isCached(String imageUri) {
        try {
            return null != getCacheFile(MainApplication.getAppContext(), imageUri);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Listener for the download-only requests; both callbacks return false, so Glide's normal
     * handling goes on.
     */
    public class LoggingRequestListener<T> implements RequestListener<T> {
        @Override
        public boolean onLoadFailed(GlideException e,
                                    Object model,
                                    Target<T> target,
                                    boolean isFirstResource) {
            String provider = String.format(Locale.ROOT,
                    "onException(%s, %s, %s, %s)", e, model, target, isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(T resource,
                                       Object model,
                                       Target<T> target,
                                       DataSource dataSource,
                                       boolean isFirstResource) {
            String provider = String.format(Locale.ROOT,
                    "onResourceReady(%s, %s, %s,  %s)", resource, model, target, isFirstResource);
            return false;
        }
    }

    /**
     * Looks up the URL in Glide's disk cache directory by opening the cache, reading one key and
     * closing it again. It is synchronized on INSTANCE, so two lookups never hold the cache open
     * at once. It returns null on a miss or an IOException.
     */
    private synchronized File getCacheFile(Context context, String imageUrl) {
        long start = System.currentTimeMillis();

        // The key combines a GlideUrl of the URL with the empty signature, and SafeKeyGenerator
        // hashes it into the string used as the cache entry name.
        DataCacheKey cacheKey = new DataCacheKey(new com.bumptech.glide.load.model.GlideUrl(imageUrl), EmptySignature.obtain());
        String safeKey = new com.bumptech.glide.load.engine.cache.SafeKeyGenerator().getSafeKey(cacheKey);
        com.bumptech.glide.disklrucache.DiskLruCache diskLruCache = null;
        try {
            // Glide's default disk cache directory name and size: 262144000 bytes is 250 × 1024 ×
            // 1024. App version 1 and one value per entry explain getFile(0) below.
            diskLruCache = com.bumptech.glide.disklrucache.DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 262144000L);
            // Returns null when the key is absent; value.getFile(0) is the file of the single value
            // slot.
            com.bumptech.glide.disklrucache.DiskLruCache.Value value = diskLruCache.get(safeKey);
            if (value != null) {
                LogUtils.logTagged("getCacheFile", "timeing:" + (System.currentTimeMillis() - start));
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the opened cache whether the lookup hit, missed or
            // failed.
            if (diskLruCache != null) {
                try {
                    diskLruCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Disk key made of a source key and a signature; equal keys must agree on both.
     */
    private class DataCacheKey implements com.bumptech.glide.load.Key {
        private final com.bumptech.glide.load.Key sourceKey;
        private final com.bumptech.glide.load.Key signature;

        public DataCacheKey(com.bumptech.glide.load.Key sourceKey, com.bumptech.glide.load.Key signature) {
            this.sourceKey = sourceKey;
            this.signature = signature;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Order matters: the source key is digested before the signature, and swapping them
            // changes the safe key and so misses existing entries.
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
            // With a source hash of 2 and a signature hash of 5, the result is 31 × 2 + 5 = 67.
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
