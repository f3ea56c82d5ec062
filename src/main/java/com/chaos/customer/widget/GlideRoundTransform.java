/*
 * Rounds the corners of images loaded through Glide. Each bitmap is first center-cropped to the
 * requested output size, then redrawn through a bitmap shader into a rounded rectangle on a pooled
 * or new bitmap. The pixel radius is fixed per instance and is the only state used by the cache
 * key, equals and hashCode, so Glide treats two instances with the same radius as the same
 * transformation.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, held per instance.
     */
    private float radius = 0f;

    /**
     * 默认为4
     *
     * @param context 设置上下文
     */
    public GlideRoundTransform(Context context) {
        // Delegates with a radius of 4 dp.
        this(context, 4);
    }

    /**
     * @param context 上下文
     * @param dp      圆角半径（dp）
     */
    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density, not the passed context. For example, density 3.0 and dp
        // 4 give 12.0 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        // Cropping first makes the source exactly the output size, so the rounded rectangle below
        // covers the whole visible image.
        Bitmap b = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, b);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // 优先从位图池复用
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_4444);
        // Falls back to a new bitmap when the pool has none of this size and config. Both paths
        // use ARGB_4444, which keeps an alpha channel for the corners.
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                    Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        // Only the area inside the rounded rectangle is painted with source pixels. The rectangle
        // matches the bitmap size exactly, so the clamped shader maps one to one.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the class name followed by the float radius, so a 12 px radius appends
        // "12.0" and each radius gets its own cache entries.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Combines the class-name hash with the radius's float bits, so equal radii give equal
        // hashes, as equals requires.
        return 31 * getClass().getName().hashCode() + Float.floatToIntBits(radius);
    }
}
