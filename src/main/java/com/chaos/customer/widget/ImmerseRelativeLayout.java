/*
 * Relative layout that paints a white rectangle with a drop shadow behind its children. The shadow
 * offset, blur radius and color come from styled attributes given in dp and are converted to
 * pixels once in the constructor. The bottom padding reserves room for the shadow under the
 * rectangle, and the rectangle is shortened by the same amount whenever the size changes. Painting
 * happens in onDraw, which for a view group runs before its children are drawn.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class ImmerseRelativeLayout extends RelativeLayout {

    int shadowColor;
    float shadowRadius;
    float shadowDx, shadowDy;
    private int width, height;
    private Paint shadowPaint;
    private RectF shadowRect;
    private Path shadowPath;

    public ImmerseRelativeLayout(Context context) {
        this(context, null);
    }

    public ImmerseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ImmerseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, radius, offsets and color keep their zero defaults, so no padding is
        // reserved and the shadow color is fully transparent.
        if (ValidateUtils.isNotNull(attrs)) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImmerseRelativeLayout);

            // Styleable indices 2, 0, 1 and 3 are read as radius (default 3 dp), dx (0 dp), dy (3
            // dp) and color.
            shadowRadius = typedArray.getFloat(2, 3);
            shadowRadius = DensityUtils.dpToPx(context, shadowRadius);

            shadowDx = typedArray.getFloat(0, 0);
            shadowDx = DensityUtils.dpToPx(context, shadowDx);

            shadowDy = typedArray.getFloat(1, 3);
            shadowDy = DensityUtils.dpToPx(context, shadowDy);

            shadowColor = typedArray.getColor(3,
                    getResources().getColor(2131099893));

            typedArray.recycle();
        }
        init(context);

    }

    private void init(Context context) {
        // View groups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        // Hardware rendering before Android 9 supports shadow layers only on text, so this view
        // draws in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.WHITE);
        // Needs shadowPaint created on the line above.
        applyShadow();
        shadowRect = new RectF();
        shadowPath = new Path();
        onInit();
    }

    private void onInit() {
    }

    private void updateRect() {
        // For example, a radius of 6 px and dy of 6 px give a rectangle from the top down to
        // height - 12, leaving the bottom strip for the shadow's blur and offset.
        shadowRect.set(0, 0, width, height - (int)shadowRadius - shadowDy);
    }

    private void applyShadow() {
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shadowPath.reset();
        shadowPath.addRect(shadowRect, Path.Direction.CW);
        canvas.drawPath(shadowPath, shadowPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves (int) radius + (int) dy pixels at the bottom on every measure, overriding any
        // other bottom padding, so children stay above the shadow strip.
        setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                (int)shadowRadius + (int)shadowDy
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // onDraw uses whichever rectangle was last set here.
        updateRect();
    }


    public void setShadowColor(int shadowColor) {
        // Stores the color and asks for a new layout and draw.
        this.shadowColor = shadowColor;
        requestLayout();
        invalidate();

    }


}
