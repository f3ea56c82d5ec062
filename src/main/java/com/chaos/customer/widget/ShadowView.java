/*
 * View that draws only a soft drop shadow around an invisible rounded rectangle. Each draw clears
 * a view-sized offscreen buffer and paints a rounded rectangle with a shadow layer. It then erases
 * the rectangle itself with a clearing paint, so only the blurred rim remains, and copies the
 * buffer onto the canvas. Radius and offsets come from XML attributes in dp, onSizeChanged
 * rebuilds the buffer and the clearing paint, and setShadowColor triggers a redraw.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.chaos.customer.R;
import com.chaos.customer.utils.ColorUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

public class ShadowView extends View {
    public ShadowView(Context context) {
        this(context, null);
    }

    Bitmap buffer;
    Canvas bufferCanvas;
    Paint paint;
    Paint clearPaint;
    Context context;

    void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // No buffer exists before the first size change or while either dimension is zero, so
        // nothing extra is drawn then.
        if (bufferCanvas == null) {
            return;
        }
        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setColor(shadowColor);
        // The shadow is shifted down by half the configured vertical offset and uses the fill
        // color itself.
        paint.setShadowLayer(shadowRadius, 0, shadowOffsetY / 2, shadowColor);
        // The rectangle is inset on the left, right and bottom by the radius plus 2 dp plus half
        // the offset, which leaves room inside the buffer for the blur. Its top edge sits at zero.
        RectF rectF = new RectF(shadowRadius + dpToPx(2) + shadowOffsetY / 2, 0F
                , width - shadowRadius - dpToPx(2) - shadowOffsetY / 2, height - (int) shadowRadius - dpToPx(2) - shadowOffsetY / 2);

        bufferCanvas.drawRoundRect(rectF, dpToPx(5), dpToPx(5), paint);
        // Drawing the same rounded rectangle with the CLEAR paint erases its interior, fill
        // included, and leaves only the shadow that spread past its edge.
        bufferCanvas.drawRoundRect(rectF, dpToPx(5), dpToPx(5), clearPaint);
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    float shadowRadius;
    float shadowOffsetX;
    float shadowOffsetY;
    int shadowColor = Color.parseColor("#80e4e5ea");

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 5 dp at density 2.75 gives 13.75 +
     * 0.5 = 14.25, which truncates to 14.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int width;
    private int height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The buffer is dropped for a zero-sized view because createBitmap rejects zero
        // dimensions.
        if (width > 0 && height > 0) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bufferCanvas = new Canvas(buffer);
        } else {
            buffer = null;
            bufferCanvas = null;
        }
        paint.setColor(shadowColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The clearing paint is created here and not in initPaint, so draw relies on a size change
        // having happened; the bufferCanvas check in draw guarantees that.
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = ColorUtils.brighten(shadowColor, 0);
        this.shadowColor = ColorUtils.brighten(this.shadowColor, 0);
        invalidate();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without XML attributes the radius and offsets stay zero. With attributes the defaults are a
     * 6 dp radius, a 0 dp x offset and a 3 dp y offset, each converted to pixels.
     */
    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (ValidateUtils.isNotNull(attrs)) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
            shadowRadius = typedArray.getFloat(R.styleable.ShadowView_shadowRadius, 6);
            shadowRadius = DensityUtils.dpToPx(context, shadowRadius);
            shadowOffsetX = typedArray.getFloat(R.styleable.ShadowView_shadowOffsetX, 0);
            shadowOffsetX = DensityUtils.dpToPx(context, shadowOffsetX);
            shadowOffsetY = typedArray.getFloat(R.styleable.ShadowView_shadowOffsetY, 3);
            shadowOffsetY = DensityUtils.dpToPx(context, shadowOffsetY);
            typedArray.recycle();
        }
        initPaint(context);
    }
}
