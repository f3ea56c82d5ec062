/*
 * Draws a tooltip-shaped background behind its children: a rounded rectangle filled with a
 * vertical color gradient, and a triangular arrow on its top edge. Both shapes are painted into an
 * offscreen bitmap created in onSizeChanged and copied onto the view's canvas in onDraw, so a size
 * change must happen before the first draw. Arrow size, arrow offset, corner radius, colors and
 * arrow position mode come from styled attributes; the sizes are converted from dp to pixels.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class NewHintTagView extends ConstraintLayout {
    Bitmap offscreenBitmap;
    Canvas bitmapCanvas;
    /**
     * The 10 dp arrow and 20 dp offset defaults apply only when no attrs are given; with attrs,
     * the attribute values replace them.
     */
    float arrowSize = DensityUtils.dpToPx(MainApplication.getAppContext(), 10);
    float cornerRadius;
    int startColor, endColor;
    LinearGradient gradient;
    Paint paint;
    int rectanglePositionMode = 0;
    private int viewWidth, viewHeight;
    float arrowOffset = DensityUtils.dpToPx(MainApplication.getAppContext(), 20);
    float midPositionX = 0;
    Context context;

    public NewHintTagView(Context context) {
        this(context, null);
    }

    public NewHintTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        // ConstraintLayout skips onDraw by default; this makes it call onDraw.
        setWillNotDraw(false);

    }

    public NewHintTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (ValidateUtils.isNotNull(attrs)) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewHintTagView);

            arrowSize = a.getFloat(0, 9);
            arrowOffset = a.getFloat(3, 25);
            // Mode 0 puts the arrow in the middle. Modes 1 and 2 put it arrowSize + arrowOffset
            // from the left or right edge.
            rectanglePositionMode = a.getInteger(1, 0);
            startColor = a.getColor(5, getResources().getColor(2131099788));
            endColor = a.getColor(2, getResources().getColor(2131099788));
            cornerRadius = a.getFloat(4, 6);

            // The attributes are dp floats; for example, 9 dp at density 2.0 becomes 18 px.
            arrowSize = DensityUtils.dpToPx(this.context, arrowSize);
            arrowOffset = DensityUtils.dpToPx(this.context, arrowOffset);
            cornerRadius = DensityUtils.dpToPx(this.context, cornerRadius);
            a.recycle();
        }

        initPaint(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by arrowSize on every side; the top inset leaves room for the arrow, which reaches
        // up to y 0.
        RectF rectangleRect = new RectF(arrowSize, arrowSize, viewWidth - arrowSize, viewHeight - arrowSize);
        // The gradient is rebuilt on each draw and spans the full view height, so color setters
        // take effect at the next draw and the arrow takes colors from the start end.
        gradient = new LinearGradient(0, 0, 0, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        bitmapCanvas.drawRoundRect(rectangleRect, cornerRadius, cornerRadius, paint);

        switch (rectanglePositionMode) {

            case 0:
                // For width 200, arrowSize 18 and arrowOffset 50: mode 0 gives 100, mode 1 gives
                // 68 and mode 2 gives 132. Any other mode keeps the previous draw's value, which
                // is 0 at first.
                midPositionX = viewWidth / 2.0F;
                break;
            case 1:
                midPositionX = arrowSize + arrowOffset;
                break;
            case 2:
                midPositionX = viewWidth - arrowSize - arrowOffset;
                break;
        }

        drawArrow(midPositionX);
        // Children are drawn afterwards by dispatchDraw, so they appear on top of the bitmap.
        canvas.drawBitmap(offscreenBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // A new bitmap is created on every size change. A side of 0 is raised to 1.
        offscreenBitmap = Bitmap.createBitmap(Math.max(1, viewWidth), Math.max(1, viewHeight), Bitmap.Config.ARGB_4444);
        bitmapCanvas = new Canvas(offscreenBitmap);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    void drawArrow(float centerPositionX) {
        Path path = new Path();
        // The triangle's base lies on the rectangle's top edge at y = arrowSize and is 2 *
        // arrowSize wide; its point is at y 0 above centerPositionX. It uses the paint's current
        // gradient shader, so it must run after onDraw sets the shader.
        path.moveTo(centerPositionX - arrowSize, arrowSize);
        path.lineTo(centerPositionX, 0);
        path.lineTo(centerPositionX + arrowSize, arrowSize);
        path.close();
        bitmapCanvas.drawPath(path, paint);
    }

    public int getEndColor() {
        return endColor;
    }

    public float getMidPositionX() {
        // X of the arrow point from the last draw, 0 before any draw.
        return midPositionX;
    }

    public int getRectangle_position_mode() {
        return rectanglePositionMode;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setEndColor(int endColor) {
        // Only stored; the next draw uses it to build the gradient.
        this.endColor = endColor;
    }

    public void setRectangle_position_mode(int rectangle_position_mode) {
        this.rectanglePositionMode = rectangle_position_mode;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
