/*
 * Draws a rounded card with a drop shadow behind the children of a ConstraintLayout. The
 * constructor reads sizes in dp from XML attributes, converts them to pixels and builds two fill
 * paints in the background color. onSizeChanged renders the shape once per size into an offscreen
 * bitmap, and onDraw copies that bitmap to the canvas. onDraw relies on onSizeChanged having
 * created shadowBitmap. Children are drawn after onDraw, so the card stays behind them.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class UniversalShadowView extends ConstraintLayout {
    /**
     * Holds pixels after construction; with no attributes these sizes and both colors stay 0.
     */
    float shadowRadius, cornerRadius;
    int shadowColor, backgroundColor;
    float shadowDx, shadowDy;

    boolean roundTop;

    Paint shadowPaint;
    Paint cornerPaint;
    Bitmap shadowBitmap;
    Canvas bitmapCanvas;

    private int viewWidth, viewHeight;

    public UniversalShadowView(Context context) {
        this(context, null);
    }

    public UniversalShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (ValidateUtils.isNotNull(attrs)) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UniversalShadowView);
            shadowRadius = typedArray.getFloat(R.styleable.UniversalShadowView_usv_shadow_radius, 6f);
            shadowRadius = DensityUtils.dpToPx(context, shadowRadius);

            shadowDx = typedArray.getFloat(R.styleable.UniversalShadowView_usv_shadow_dx, 0);
            shadowDx = DensityUtils.dpToPx(context, shadowDx);

            shadowDy = typedArray.getFloat(R.styleable.UniversalShadowView_usv_shadow_dy, 3f);
            shadowDy = DensityUtils.dpToPx(context, shadowDy);

            cornerRadius = typedArray.getFloat(R.styleable.UniversalShadowView_usv_corner_radius, 15f);
            cornerRadius = DensityUtils.dpToPx(context, cornerRadius);

            shadowColor = typedArray.getColor(R.styleable.UniversalShadowView_usv_shadow_color, getResources().getColor(R.color.shadow_material));
            backgroundColor = typedArray.getColor(R.styleable.UniversalShadowView_usv_background_color, getResources().getColor(R.color.white));

            typedArray.getBoolean(R.styleable.UniversalShadowView_usv_round_top_left, false);
            typedArray.getBoolean(R.styleable.UniversalShadowView_usv_round_top_right, false);
            roundTop = typedArray.getBoolean(R.styleable.UniversalShadowView_usv_round_top, false);
            typedArray.getBoolean(R.styleable.UniversalShadowView_usv_round_bottom, false);

            typedArray.recycle();
        }
        initPaints(context);
    }

    private void initPaints(Context context) {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(backgroundColor);
        cornerPaint.setStyle(Paint.Style.FILL);

        // ViewGroups skip onDraw by default; without this call the bitmap would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(shadowBitmap, 0f, 0f, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        shadowBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        // Only shadowPaint carries the shadow layer, so the corner patches drawn with cornerPaint
        // cast no shadow.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        bitmapCanvas = new Canvas(shadowBitmap);
        // Clears the new bitmap so everything outside the shape stays fully transparent.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Raises the bottom by the shadow radius, cut to an int, plus dy, so the shadow below
        // still fits in the bitmap: a height of 200 with a 12 px radius and 6 px dy gives a bottom
        // of 182.
        RectF rectF = new RectF(0, 0,
                viewWidth, viewHeight - (int) shadowRadius - shadowDy);
        bitmapCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);

        // square off the two top corners
        if (!roundTop) {
            // Each patch is a cornerRadius square at a top corner that covers the rounded arc with
            // plain background color.
            bitmapCanvas.drawRect(0, 0, cornerRadius, cornerRadius, cornerPaint);
            bitmapCanvas.drawRect(viewWidth - cornerRadius, 0, viewWidth, cornerRadius, cornerPaint);
        }
    }
}
