/*
 * Paints a coupon-shaped background. A horizontal gradient rectangle is drawn into an off-screen
 * bitmap, transparent notches are cut from it with a clearing paint, and the bitmap is then copied
 * onto the view's canvas. onSizeChanged records the size and allocates that bitmap and its canvas,
 * so onDraw needs it to have run first. Top notches are a centered row of half-circles along the
 * top edge. Side notches are quarter-circles at the chosen corners plus a centered column of
 * half-circles on that edge. The two compute methods fill the count and offset fields just before
 * the draw methods read them, and optional grey strokes trace the cut edges.
 */
package com.chaos.customer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

@SuppressWarnings("unused")
public class CouponView extends ConstraintLayout {

	/**
	 * Size from the last onSizeChanged; the bitmap, the gradient and every notch position are
	 * based on it.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Number of side half-circles and the y where their column starts; written by
	 * computeVerticalLayout and read in drawSideNotches.
	 */
	private int arcCount;
	private int startOffsetY;

	/**
	 * Slack left at each end of the top notch row, and the notch count; both written by
	 * computeHorizontalLayout.
	 */
	private int leftMargin;
	private int circleCount;

	boolean drawBoundary = false;

	private Paint fillPaint;
	/**
	 * Fills with PorterDuff CLEAR, so any shape drawn with it erases bitmap pixels to transparent
	 * instead of painting them.
	 */
	private Paint clearPaint;
	private Paint strokePaint;

	int startColor;
	int endColor;
	LinearGradient gradient;

	boolean topNotches;
	boolean sideNotches;
	boolean leftStyle;
	boolean rightStyle;
	/**
	 * Private drawing target for onDraw: clearing on this bitmap leaves transparent holes, which
	 * show through when the bitmap is copied onto the view.
	 */
	Bitmap cacheBitmap;
	Canvas cacheCanvas;

	Context appContext;

	/**
	 * Pixel sizes: the constructor reads them from attributes as dp and converts them, and the
	 * setters convert the same way. They stay 0 when no attributes are passed and no setter is
	 * called.
	 */
	private float mVerticalGapSize;
	private float mHorizontalGapSize;

	private float mBigRadius;
	private float mSmallRadius;
	private float mCircleRadius;

	public CouponView(Context context) {
		this(context, null);
	}

	public CouponView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DensityUtils.dpToPx(MainApplication.getAppContext(), 0);
		appContext = context;
		if (ValidateUtils.isNotNull(attrs)) {
			// The indices are positions in the styleable array; the float defaults are in dp and
			// are converted below.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponView);

			mVerticalGapSize = typedArray.getFloat(10, 6);
			mHorizontalGapSize = typedArray.getFloat(3, 6);

			mBigRadius = typedArray.getFloat(9, 13);
			mSmallRadius = typedArray.getFloat(11, 5);
			mCircleRadius = typedArray.getFloat(4, 5);

			//px
			mVerticalGapSize = DensityUtils.dpToPx(appContext, mVerticalGapSize);
			mHorizontalGapSize = DensityUtils.dpToPx(appContext, mHorizontalGapSize);
			mBigRadius = DensityUtils.dpToPx(appContext, mBigRadius);
			mSmallRadius = DensityUtils.dpToPx(appContext, mSmallRadius);
			mCircleRadius = DensityUtils.dpToPx(appContext, mCircleRadius);

			typedArray.getColor(0, getResources().getColor(R.color.white));
			// Both gradient ends fall back to white, so without these attributes the background is
			// plain white.
			startColor = typedArray.getColor(8, getResources().getColor(R.color.white));
			endColor = typedArray.getColor(2, getResources().getColor(R.color.white));

			//top notches
			topNotches = typedArray.getBoolean(5, false);

			//side notches
			sideNotches = typedArray.getBoolean(12, false);
			leftStyle = typedArray.getBoolean(6, false);
			rightStyle = typedArray.getBoolean(7, false);
			drawBoundary = typedArray.getBoolean(1, false);
			typedArray.recycle();

		}
		// Runs whether or not attributes were given, so the paints exist before any draw.
		initPaints(context);
	}

	private void initPaints(Context context) {
		appContext = context;

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setStyle(Paint.Style.FILL);

		//set clear paint
		clearPaint = new Paint();
		clearPaint.setAntiAlias(true);
		clearPaint.setDither(true);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setStyle(Paint.Style.FILL);
		// A ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
		setWillNotDraw(false);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		// One-dp grey stroke, used for the optional boundary lines and notch outlines.
		strokePaint.setStrokeWidth(DensityUtils.dpToPx(appContext, 1));
		strokePaint.setColor(this.getResources().getColor(R.color.color_E6E6E6));
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@SuppressLint("DrawAllocation")
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		int blurWidth = 6;
		float dx = DensityUtils.dpToPx(appContext, blurWidth);
		float dy = DensityUtils.dpToPx(appContext, 6);
		float radius = DensityUtils.dpToPx(appContext, blurWidth);
		paint.setShadowLayer(radius, dx, dy, this.getResources().getColor(R.color.color_E6E6E6));
		// Order matters: the gradient is painted first, then the edge lines, then the notches are
		// cleared out of both; the last step copies the finished bitmap with no paint.
		drawGradientBackground(cacheCanvas);
		if (drawBoundary) {
			// Lines are drawn on the top, right and bottom edges only.
			cacheCanvas.drawLine(0, 0, viewWidth, 0, strokePaint);
			cacheCanvas.drawLine(viewWidth, 0, viewWidth, viewHeight, strokePaint);
			cacheCanvas.drawLine(0, viewHeight, viewWidth, viewHeight, strokePaint);
		}
		if (topNotches) {
			drawTopNotches(cacheCanvas);
		}

		if (sideNotches) {
			drawSideNotches(cacheCanvas);
		}
		canvas.drawBitmap(cacheBitmap, 0, 0, null);//将缓存位图绘制到画布上
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// A side of 0 is raised to 1, and a new bitmap is allocated on every size change.
		// ARGB_4444 keeps an alpha channel so cleared notches stay transparent.
		cacheBitmap = Bitmap.createBitmap(Math.max(1, viewWidth), Math.max(1, viewHeight), Bitmap.Config.ARGB_4444);
		cacheCanvas = new Canvas(cacheBitmap);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	void drawGradientBackground(Canvas canvas) {
		// The gradient runs left to right across the full width and is rebuilt on each draw, so it
		// follows the current size; CLAMP extends the edge colors beyond its ends.
		Rect rect = new Rect(0, 0, viewWidth, viewHeight);
		gradient = new LinearGradient(0, 0, viewWidth, 0, startColor, endColor, Shader.TileMode.CLAMP);
		fillPaint.setShader(gradient);
		canvas.drawRect(rect, fillPaint);
	}

	private void drawTopNotches(Canvas canvas) {
		computeHorizontalLayout(mHorizontalGapSize);

		// The first center sits after leftMargin and one gap. For example, width 100 px, gap 6 and
		// radius 5 give 5 circles and leftMargin 7, with centers at 18, 34, 50, 66 and 82, leaving
		// 7 px after the last gap.
		float cx = leftMargin + mHorizontalGapSize + mCircleRadius;
		for (int i = 0; i < circleCount; ++i) {
			// Each circle is centered on y 0, so only its lower half lands inside the bitmap and a
			// half-circle is cut from the top edge.
			canvas.drawCircle(cx, 0, mCircleRadius, clearPaint);
			cx += 2 * mCircleRadius + mHorizontalGapSize;
		}
	}

	private void drawSideNotches(Canvas canvas) {
		RectF rectF = new RectF();
		computeVerticalLayout(mVerticalGapSize);
		if (leftStyle) {
			// The big circles are centered on the corners, so a quarter of each is cut from the
			// top-left and bottom-left.
			canvas.drawCircle(0, 0, mBigRadius, clearPaint);
			canvas.drawCircle(0, viewHeight, mBigRadius, clearPaint);

			//draw left boundary
			if (drawBoundary) {
				canvas.drawCircle(0, 0, mBigRadius, strokePaint);
				canvas.drawCircle(0, viewHeight, mBigRadius, strokePaint);
			}

			for (int j = 0; j < arcCount; j++) {
				// The box is centered on x 0. The arc from -90 degrees sweeping 180 is the right
				// half, and it is filled because the paint is FILL and the chord closes the shape.
				rectF.left = -mSmallRadius;
				// Each arc starts one gap below the previous one. With height 100 px, gap 6, big
				// radius 13 and small radius 5, arcCount is 4, startOffsetY is 15, and the tops
				// fall at 21, 37, 53 and 69.
				rectF.top = startOffsetY + mVerticalGapSize * (j + 1) + j * 2 * mSmallRadius;
				rectF.right = mSmallRadius;
				rectF.bottom = rectF.top + 2 * mSmallRadius;
				canvas.drawArc(rectF, -90, 180, false, clearPaint);

				if (drawBoundary) {
					canvas.drawArc(rectF, -90, 180, false, strokePaint);
				}
			}
		}

		if (rightStyle) {
			canvas.drawCircle(viewWidth, 0, mBigRadius, clearPaint);
			canvas.drawCircle(viewWidth, viewHeight, mBigRadius, clearPaint);

			//draw right boundary
			if (drawBoundary) {
				canvas.drawCircle(viewWidth, 0, mBigRadius, strokePaint);
				canvas.drawCircle(viewWidth, viewHeight, mBigRadius, strokePaint);
			}

			for (int j = 0; j < arcCount; j++) {
				// Mirror of the left side: the box is centered on viewWidth, and the arc from 90
				// degrees sweeping 180 is the left half of the circle.
				rectF.left = viewWidth - mSmallRadius;
				rectF.top = startOffsetY + mVerticalGapSize * (j + 1) + j * mSmallRadius * 2;
				rectF.right = rectF.left + 2 * mSmallRadius;
				rectF.bottom = rectF.top + 2 * mSmallRadius;
				canvas.drawArc(rectF, 90, 180, false, clearPaint);

				if (drawBoundary) {
					canvas.drawArc(rectF, 90, 180, false, strokePaint);
				}
			}
		}
	}

	private void computeVerticalLayout(float gap) {
		// Counts how many diameter-plus-gap steps fit after one gap and both corner radii,
		// truncated toward zero.
		arcCount = (int) ((viewHeight - gap - 2 * mBigRadius) / (2 * mSmallRadius + gap));
		// Splits the leftover height evenly above and below the column and adds it after the top
		// corner radius.
		startOffsetY = (int) (mBigRadius + (viewHeight - (arcCount + 1) * gap - arcCount * 2 * mSmallRadius - 2 * mBigRadius) / 2);
	}

	private void computeHorizontalLayout(float gap) {
		// Leaves room for one extra gap after the last circle; truncation drops any partial slot.
		circleCount = (int) ((viewWidth - gap) / (2 * mCircleRadius + gap));
		// Half of the unused width, truncated to whole pixels.
		leftMargin = (int) ((viewWidth - ((circleCount + 1) * gap) - (2 * mCircleRadius * circleCount)) / 2);
	}

	public float getmVerticalGapSize() {
		return mVerticalGapSize;
	}

	/**
	 * The argument is in dp and is stored in pixels. Nothing is redrawn here; the new value
	 * applies on the next onDraw.
	 */
	public void setmVerticalGapSize(float mVerticalGapSize) {
		this.mVerticalGapSize = DensityUtils.dpToPx(appContext, mVerticalGapSize);
	}

	public float getmHorizontalGapSize() {
		return mHorizontalGapSize;
	}

	public void setmHorizontalGapSize(float mHorizontalGapSize) {
		this.mHorizontalGapSize = DensityUtils.dpToPx(appContext, mHorizontalGapSize);
	}

	public float getmBigRadius() {
		return mBigRadius;
	}

	public void setmBigRadius(float mBigRadius) {
		this.mBigRadius = DensityUtils.dpToPx(appContext, mBigRadius);
	}

	public float getmSmallRadius() {
		return mSmallRadius;
	}

	public void setmSmallRadius(float mSmallRadius) {
		this.mSmallRadius = DensityUtils.dpToPx(appContext, mSmallRadius);
	}

	public void setStartColor(int startColor) {
		// Takes a color resource id, not a color value, and resolves it through the application
		// context.
		this.startColor = MainApplication.getAppContext().getResources().getColor(startColor);
	}

	public void setEndColor(int endColor) {
		this.endColor = MainApplication.getAppContext().getResources().getColor(endColor);
	}

	public int getStartColor() {
		return startColor;
	}

	public int getEndColor() {
		return endColor;
	}

	public void setRightStyle(boolean rightStyle) {
		this.rightStyle = rightStyle;
	}

	public void setDrawBoundary(boolean drawBoundary) {
		this.drawBoundary = drawBoundary;
	}
}
