package com.chaos.customer.widget;

import a.n.a.b_2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ImageColorUtils {


    /**
     * Returns the color of a ColorDrawable, the swatch of a bitmap's bottom quarter, or gray for
     * any other drawable.
     */
    public static int getDominantColor(ImageView iv) {

        int dominantColor;

        if (iv.getDrawable() instanceof ColorDrawable) {
            dominantColor = ((ColorDrawable) iv.getDrawable()).getColor();
        } else if (iv.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

            b_2.d_2 swatch = b_2.a(bitmap).a().b();
            // The whole-image swatch is used when the bottom quarter yields none.
            int backupColor = swatch != null ? swatch.d()
                    : Color.parseColor("#8D8D8D");

            // sample the bottom quarter of the image
            Bitmap backdropBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 4) * 3,
                    bitmap.getWidth(), bitmap.getHeight() / 4);

            dominantColor = b_2.a(backdropBitmap).a()
                    .b() != null ? b_2.a(backdropBitmap).a().b().d() : backupColor;

        } else {
            dominantColor = Color.parseColor("#8D8D8D");
        }

        return dominantColor;
    }
}
