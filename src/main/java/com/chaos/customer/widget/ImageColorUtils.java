/*
 * Picks one color to stand for an ImageView's picture. A ColorDrawable gives its own color. A
 * BitmapDrawable gives the Palette dominant swatch of the bitmap's bottom quarter, then the whole
 * bitmap's swatch, then a fixed hex color. Any other drawable gets that fixed color.
 */
package com.chaos.customer.widget;

import androidx.palette.graphics.Palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ImageColorUtils {


    public static int getDominantColor(ImageView iv) {

        int dominantColor;

        if (iv.getDrawable() instanceof ColorDrawable) {
            dominantColor = ((ColorDrawable) iv.getDrawable()).getColor();
        } else if (iv.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

            Palette.Swatch swatch = Palette.from(bitmap).generate().getDominantSwatch();
            int backupColor = swatch != null ? swatch.getRgb()
                    : Color.parseColor("#8D8D8D");

            // sample the bottom quarter of the image
            Bitmap backdropBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 4) * 3,
                    bitmap.getWidth(), bitmap.getHeight() / 4);

            // Uses the slice's swatch when Palette finds one, else backupColor; a bitmap 100
            // pixels tall gives a slice from y 75 that is 25 rows high.
            dominantColor = Palette.from(backdropBitmap).generate()
                    .getDominantSwatch() != null ? Palette.from(backdropBitmap).generate().getDominantSwatch().getRgb() : backupColor;

        } else {
            dominantColor = Color.parseColor("#8D8D8D");
        }

        return dominantColor;
    }
}
