/*
 * Container that paints a translucent overlay with two transparent half-circle notches, one
 * centred on each side edge at mid-height. onSizeChanged allocates an offscreen bitmap of the
 * view's size, filled with a colour resource. dispatchDraw punches the notches into that bitmap
 * with a clearing paint, and onDraw paints the bitmap onto the view's canvas.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class TransparentRoundView extends ConstraintLayout {

    private Paint paint;
    /**
     * Notch radius in pixels: the attribute value in dp, defaulting to 20 and converted by
     * DensityUtils; it stays 0 when no attributes are supplied.
     */
    float radius;
    /**
     * Canvas bound to the offscreen bitmap, not the view canvas passed to the draw methods.
     */
    Canvas canvas;
    private int width;
    private int height;
    Bitmap bitmap;

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        String text = radius + "";
        // 在离屏图层的左右两边挖出透明半圆
        this.canvas.drawCircle(0, height / 2f, radius, paint);
        // For a 200 by 100 view this circle is centred at (200, 50), and only the half that lies
        // inside the bitmap is cleared.
        this.canvas.drawCircle(width, height / 2f, radius, paint);
    }

    public TransparentRoundView(Context context) {
        this(context,null);
    }

    void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLEAR mode makes the covered pixels fully transparent instead of painting colour, which
        // is what cuts the notches.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.FILL);
        // Layouts skip onDraw by default; this enables it so the bitmap gets painted.
        setWillNotDraw(false);
    }
    public TransparentRoundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TransparentRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(ValidateUtils.isNotNull(attrs)){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TransparentRoundView);
            radius = typedArray.getFloat(0,20);
            String text = radius + "";
            radius = DensityUtils.dpToPx(context,radius);
            String text2 = radius + "";
            typedArray.recycle();
        }
        initPaint(context);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap,0,0,null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size has no bitmap to allocate, so the previous bitmap and canvas are kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        width = w;
        height = h;
        // A new bitmap is created on every resize to a non-empty size, filled with the translucent
        // colour, and the notches are cut again in dispatchDraw.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.transparent5_black));

    }
}
