/*
 * Image view that paints a bitmap given through setImage into an offscreen buffer with a blurred
 * shadow beneath it, then draws that buffer over the normal image view content. onSizeChanged
 * sizes the buffer to the view and picks the shadow color from the drawable. dispatchDraw refills
 * the buffer during each draw pass, and draw copies it onto the real canvas afterward. The buffer
 * exists only after the first size change, so drawing depends on layout having happened.
 */
package com.chaos.customer.widget;

import androidx.palette.graphics.Palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class ShadowImageT1View extends AppCompatImageView {

    public ShadowImageT1View(Context context) {
        this(context, null);
    }

    Bitmap shadowBitmap;
    Canvas bufferCanvas;
    Paint clearPaint;
    Paint fillPaint;
    Context context;

    /**
     * Radius and vertical offset are converted to pixels once here; the shadow's x offset is
     * always zero, so it stays horizontally centered.
     */
    void initPaints(Context context) {
        this.context = context;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);

        shadowRadius = DensityUtils.dpToPx(context, 6f);
        DensityUtils.dpToPx(context, 0f);
        shadowOffsetY = DensityUtils.dpToPx(context, 3f);
        DensityUtils.dpToPx(this.context, 5f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Clearing first stops pixels from an earlier pass or an earlier image from piling up in
        // the reused buffer.
        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // deepenColor makes the shadow color a step darker and more saturated on each pass, and
        // the stored shadowColor itself is left unchanged.
        fillPaint.setShadowLayer(shadowRadius, 0F, shadowOffsetY, deepenColor(shadowColor));
        // The bottom of the image rectangle is raised by the offset plus the radius, leaving room
        // inside the view height for the shadow below the image.
        RectF rectF = new RectF(0F, 0f, width, height - shadowOffsetY - shadowRadius);

        if (ValidateUtils.isNotNull(image)) {
            bufferCanvas.drawBitmap(image, null, rectF, fillPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // super.draw has already run dispatchDraw, so the buffer holds this frame's image and
        // shadow when it is copied here at the view's origin.
        canvas.drawBitmap(shadowBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    float shadowRadius;
    float shadowOffsetY;
    int shadowColor = Color.parseColor("#80e4e5ea");
    private int width;
    private int height;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Both dimensions are clamped to at least one pixel because createBitmap rejects a zero
        // size.
        shadowBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_4444);
        bufferCanvas = new Canvas(shadowBitmap);
        // A plain color drawable gives the shadow its color directly. For a bitmap, the dominant
        // color of the whole image is taken first and is then replaced by the dominant color of
        // the bottom quarter when one is found.
        if (getDrawable() instanceof ColorDrawable) {
            shadowColor = ((ColorDrawable) getDrawable()).getColor();
        } else if (getDrawable() instanceof BitmapDrawable) {
            Bitmap colorBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            Palette.Swatch vibrant = Palette.from(colorBitmap).generate().getDominantSwatch();
            if (vibrant != null) {
                shadowColor = vibrant.getRgb();
            }
            // 取图片底部四分之一区域的颜色
            Bitmap bottomBitmap = Bitmap.createBitmap(colorBitmap, 0, (colorBitmap.getHeight() / 4 * 3), colorBitmap.getWidth(), Math.max(1, colorBitmap.getHeight() / 4));
            vibrant = Palette.from(bottomBitmap).generate().getDominantSwatch();
            if (vibrant != null) {
                shadowColor = Palette.from(bottomBitmap).generate().getDominantSwatch().getRgb();
            }
        }
    }

    Bitmap image;

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    public ShadowImageT1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageT1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);

    }

    /**
     * Adds 0.1 to saturation and subtracts 0.1 from value in HSV, so a color with saturation 0.5
     * and value 0.9 becomes 0.6 and 0.8 with the same hue.
     */
    public int deepenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] + 0.1f;
        hsv[2] = hsv[2] - 0.1f;
        color = Color.HSVToColor(hsv);
        return color;
    }
}
