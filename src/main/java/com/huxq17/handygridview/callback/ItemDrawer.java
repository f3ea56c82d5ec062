/*
 * Callback for drawing at an x, y point on a Canvas.
 */
package com.huxq17.handygridview.callback;

import android.graphics.Canvas;

public interface ItemDrawer {
    void onDraw(Canvas canvas, int x, int y);
}
