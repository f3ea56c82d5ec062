/*
 * Rounds the corners of the image view. It renders the view into an offscreen bitmap that has an
 * alpha channel, erases a wedge at each corner with a DST_OUT paint, and then copies the bitmap
 * onto the real canvas. The caller's radius is stored as given and clamped to half the shorter
 * side of the current size. onSizeChanged repeats the clamping whenever the view is resized, and
 * the drawing uses the clamped radius.
 */
package com.chaos.customer.widget.shadowimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 实现圆角化图片view
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    /**
     * Clamped radius used by all four corner paths; both axes always hold the same value because
     * setRound assigns them together.
     */
    private int radiusX = 0;
    private int radiusY = 0;
    /**
     * Unclamped radius from the last setRound call, kept so a later size change can clamp it again
     * against the new bounds.
     */
    private int requestedRadius = 0;
    private Paint cornerPaint, bitmapPaint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears the destination wherever this opaque paint covers, so the white colour
        // never shows and the corner areas become transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }
    /**
     * Path covers only the square corner outside the quarter ellipse: from (0, radiusY) to the
     * corner (0,0) to (radiusX, 0), then a 90-degree arc back, so the image inside the arc is left
     * intact.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path mPath = new Path();
        mPath.moveTo(0, radiusY);
        mPath.lineTo(0, 0);
        mPath.lineTo(radiusX, 0);
        mPath.arcTo(new RectF(0, 0,
                radiusX * 2, radiusY * 2), -90, -90);
        mPath.close();

        canvas.drawPath(mPath, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path mPath = new Path();
        mPath.moveTo(0, getHeight() - radiusY);
        mPath.lineTo(0, getHeight());
        mPath.lineTo(radiusX, getHeight());
        mPath.arcTo(new RectF(0, getHeight() - (radiusY * 2),
                radiusX * 2, getHeight()), 90, 90);
        mPath.close();

        canvas.drawPath(mPath, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path mPath = new Path();
        mPath.moveTo(getWidth() - radiusX, getHeight());
        mPath.lineTo(getWidth(), getHeight());
        mPath.lineTo(getWidth(), getHeight() - (radiusY));
        // Each corner uses a 2*radius bounding box flush with that corner, and the arc sweeps the
        // quarter nearest it.
        mPath.arcTo(new RectF(getWidth() - (radiusX * 2), getHeight() - (radiusY * 2),
                getWidth(), getHeight()), 0, 90);
        mPath.close();

        canvas.drawPath(mPath, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path mPath = new Path();
        mPath.moveTo(getWidth(), radiusY);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth() - (radiusX), 0);
        mPath.arcTo(new RectF(getWidth() - (radiusX * 2), 0,
                getWidth(), 0 + (radiusY * 2)), -90, 90);
        mPath.close();

        canvas.drawPath(mPath, cornerPaint);
    }


    @Override
    public void draw(Canvas canvas) {

        // Bitmap.createBitmap rejects zero width or height, so before layout the view draws
        // normally without rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // Allocated on every draw at the view's full size; the alpha channel is what lets the
        // erased corners stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);

        //super 调用onDraw 绘制 出来 内容图片，  绘制在 bitmap上 ， 圆角 四个 都为0 的 情况下 ， bitmap 和原图一模一样
        super.draw(c);

        //只需要在 绘制出来的内容图片的四个角 绘制 背景颜色区域的Path 即可 实现了圆角
        drawTopLeftCorner(c);
        drawBottomLeftCorner(c);

        drawTopRightCorner(c);
        drawBottomRightCorner(c);

        // The bitmap is recycled only after it has been drawn onto the real canvas.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }


    /**
     * 需要传入px ，这里需要传入做圆角值
     */
    public void setRound(int radius) {
        // Uses the current size, so a call made before layout sees 0 and clamps the radius to 0
        // until onSizeChanged applies the requested radius again.
        requestedRadius = radius;
        // Example: width 100, height 60, radius 40; 40 exceeds 60/2, height is the shorter side,
        // so the radius becomes 30.
        if (radius > getWidth() / 2 || radius > getHeight() / 2) {
            //半径不超过较短边的一半
            if (getWidth() > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = getWidth() / 2;
            }
        }
        radiusX = radiusY = radius;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the stored request so the clamp uses the new width and height.
        setRound(requestedRadius);
    }
}
