/*
 * Holds one Bitmap, fixed by the constructor and read back through getBitmap, which returns
 * whatever was passed, null included.
 */
package com.chaos.customer.module.home.event;

import android.graphics.Bitmap;

/**
 * Posted when the payment code is drawn anew; carries the new code bitmap.
 */
public class CodeRefreshEvent {
    private Bitmap bitmap;

    public CodeRefreshEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
