/*
 * Static helpers used by the keyboards: load a drawable named by a resource-class field as a
 * Bitmap, shuffle key labels with SecureRandom, and convert dp to pixels.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

/**
 * Helpers of the keyboards: key images by name, key order and sizes.
 */
public class ImageLoader {

    /**
     * Reads the drawable id held in the int field fieldName of the holder class and returns that
     * drawable as a bitmap, or null when the holder has no such field.
     */
    public static Bitmap loadBitmap(Context context, Class<?> holder, String fieldName) {
        int resId;
        try {
            // getField finds only public fields, and getInt with null reads a static field, so the
            // holder must be a class of public static int ids.
            resId = holder.getField(fieldName).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes and other drawables are drawn at their intrinsic size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Puts the values in random order, in place.
     */
    public static void shuffle(String[] values) {
        // Arrays.asList is a fixed-size view backed by the array, so shuffling the list reorders
        // the caller's array.
        Collections.shuffle(Arrays.asList(values), new SecureRandom());
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
