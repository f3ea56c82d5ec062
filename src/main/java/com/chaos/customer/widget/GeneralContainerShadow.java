/*
 * Rounded container that paints its own background: a rounded rectangle filled with the background
 * color and drawn with a shadow layer, with an optional border. Padding sized from the shadow
 * pushes children inward, and onSizeChanged recomputes the rectangle that onDraw fills. When
 * pressed tinting is on, drawable state changes swap the fill color and request a redraw.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

/**
 * 带阴影、可选边框的圆角容器
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class GeneralContainerShadow extends ConstraintLayout {

	// Reset and refilled on each draw rather than reallocated.
	private Path clipPath;
	private RectF contentRect;

	private Paint bitmapPaint;
	private Paint shadowPaint;
	private Paint clearPaint;
	private Paint borderPaint;

	Context appContext;

	private int viewWidth;
	private int viewHeight;
	private int backgroundColor = Color.WHITE;

	private boolean pressedTintEnabled;

	// Pixel values from getDimension, which are already density-scaled; they stay 0 without
	// attributes.
	float shadowRadius;
	float shadowDx;
	float shadowDy;
	int shadowColor;
	float cornerRadius;
	int borderColor;
	float borderWidth;
	float borderInset;

	private boolean showBorder;

	public GeneralContainerShadow(Context context) {
		this(context, null);
	}

	public GeneralContainerShadow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GeneralContainerShadow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (ValidateUtils.isNotNull(attrs)) {

			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralContainerShadow);

			// The defaults are 5 dp for the shadow and corner radius and 0.5 dp for the border
			// width.
			shadowRadius = typedArray.getDimension(10, DensityUtils.dpToPx(context, 5));
			shadowDx = typedArray.getDimension(1, 0);
			shadowDy = typedArray.getDimension(2, 0);

			shadowColor = typedArray.getColor(9, getResources().getColor(2131099895));

			cornerRadius = typedArray.getDimension(4, DensityUtils.dpToPx(context, 5));

			backgroundColor = typedArray.getColor(0, Color.WHITE);

			borderInset = typedArray.getDimension(14, 0);

			typedArray.getBoolean(7, true);
			typedArray.getBoolean(8, true);

			typedArray.getBoolean(5, true);
			typedArray.getBoolean(6, true);

			typedArray.getBoolean(6, true);

			pressedTintEnabled = typedArray.getBoolean(3, false);

			borderColor = typedArray.getColor(11, getResources().getColor(R.color.divider_color));
			showBorder = typedArray.getBoolean(12, false);
			borderWidth = typedArray.getDimension(13, DensityUtils.dpToPx(context, 0.5f));


			typedArray.recycle();
		}
		initView(context);
	}

	private void initView(Context context) {
		appContext = context;

		setWillNotDraw(false);
		// Renders this view in a software layer, where the shadow layer set on shadowPaint applies
		// to the drawn path.
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		clearPaint = new Paint();
		clearPaint.setColor(backgroundColor);
		clearPaint.setAntiAlias(true);
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(backgroundColor);
		// The shadow parameters reach the paint only here, so later changes to those fields need
		// another call.
		updateShadowLayer();

		contentRect = new RectF();
		clipPath = new Path();
		// Replaces any padding given in the layout.
		applyPadding();

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void drawableStateChanged() {
		// Runs on each press-state change, such as a press or a release.
		updatePressedColor(isPressed());
		super.drawableStateChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		clipPath.reset();
		// The path is rebuilt on each draw to follow the latest contentRect; children are drawn
		// after onDraw, so the shape stays beneath them.
		clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.drawPath(clipPath, shadowPaint);
		if (showBorder) {
			// The border strokes the same path, centered on its outline.
			canvas.drawPath(clipPath, borderPaint);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applied again after inflation, with the same shadow-based values.
		applyPadding();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		updateContentRect();
	}

	private void applyPadding() {
		// Values are truncated to whole pixels; for example, radius 5.5 and dx 2.7 give a left
		// padding of 5 and a right padding of 7.
		setPadding((int) shadowRadius, (int) shadowRadius, (int) shadowRadius + (int) shadowDx,
				(int) shadowRadius + (int) shadowDy);
	}

	/**
	 * Computes the content rect inside the shadow padding.
	 */
	private void updateContentRect() {
		if (borderInset == 0) {
			// For example, 200 x 100 px with shadow radius 10, dx 0 and dy 4 gives a rect from
			// (10, 10) to (190, 86).
			contentRect.set(shadowRadius, shadowRadius,  viewWidth - shadowRadius - shadowDx,
					viewHeight - (int) shadowRadius - shadowDy);
		} else {
			// With an inset, the rect grows 2.5 dp upward and 2.5 dp into the bottom shadow band,
			// and dy is ignored.
			contentRect.set(shadowRadius, shadowRadius - DensityUtils.dpToPx(appContext, 2.5f),  viewWidth - shadowRadius - shadowDx,
					viewHeight - shadowRadius + DensityUtils.dpToPx(appContext, 2.5f));
		}

	}

	private void updateShadowLayer() {
		shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
	}

	private void updatePressedColor(boolean pressed) {
		// Without the tint flag, pressing changes nothing here.
		if (!pressedTintEnabled) {
			return;
		}
		if (pressed) {
			// The pressed fill comes from a fixed color resource; releasing restores
			// backgroundColor.
			shadowPaint.setColor(appContext.getResources().getColor(2131099795));
		} else {
			shadowPaint.setColor(backgroundColor);
		}
		// Triggers onDraw to repaint with the new fill.
		invalidate();
	}

}
