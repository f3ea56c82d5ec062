/*
 * Guide overlay that points at a view elsewhere on screen. It inflates a layout holding a
 * highlight image, a placeholder for the anchor, an arrow and a hint text. After bindAnchor, every
 * layout pass copies the anchor's screen position and size, centers a square highlight on it, and
 * places the arrow and text below or above it. The text alignment takes effect at once; the
 * below-or-above flag takes effect only at the next layout pass.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.DensityUtils;

public class IntroduceHintView extends ConstraintLayout {
    Context context;
    /**
     * These field initializers use the application context and run before the constructor body.
     */
    float hintOffset = DensityUtils.dpToPx(MainApplication.getAppContext(), 20);
    /**
     * Mode 0 centers the hint text on the arrow; modes 1 and 2 shift it by hintOffset to either
     * side of the arrow center (see getHintTvStartX).
     */
    int rectanglePositionMode = 0;
    ImageView highlightView;
    ImageView anchorView;
    ImageView arrowView;
    TextView hintTv;
    int highlightPadding = DensityUtils.dpToPx(MainApplication.getAppContext(), 1);
    /**
     * True puts the arrow and hint below the highlight, false above it.
     */
    boolean anchorAboard;

    public IntroduceHintView(Context context) {
        this(context, null);
    }

    void updateArrowPosition(boolean aboard) {
        // Below: the arrow starts at the highlight's bottom and the text sits under the arrow.
        // Above: the arrow ends at the highlight's top and the text ends at the arrow's top. It
        // reads the highlight Y, so the highlight must be placed first.
        if (aboard) {
            arrowView.setY(highlightView.getY() + highlightView.getHeight());
            hintTv.setY(arrowView.getY() + arrowView.getHeight());
        } else {
            arrowView.setY(highlightView.getY() - arrowView.getHeight());
            hintTv.setY(arrowView.getY() - hintTv.getHeight());
        }
    }

    public void bindAnchor(View anchor) {
        // Each call adds a listener, so the positions are recomputed on every later layout of this
        // overlay.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Fallback of 25 dp when the platform has no status_bar_height dimension.
                int defaultStatusHeight = DensityUtils.dpToPx(context, 25);
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : defaultStatusHeight;
                // Anchor diagonal plus padding on both sides, so a round highlight of this
                // diameter centered on the anchor covers its corners. For example, a 30 x 40 px
                // anchor with 2 px padding gives 50 + 4 = 54.
                double length = Math.sqrt(anchor.getWidth() * anchor.getWidth() + anchor.getHeight() * anchor.getHeight()) + highlightPadding * 2;

                //设置高光
                ViewGroup.LayoutParams highlightParams = highlightView.getLayoutParams();
                highlightParams.width = highlightParams.height = (int)length;
                highlightView.setLayoutParams(highlightParams);
                highlightView.setBackgroundResource(2131231164);


                //设置锚点控件
                anchorView.setX(location[0]);
                // Subtracting the status bar height turns the anchor's screen Y into this
                // overlay's coordinates when the overlay starts right under the status bar.
                anchorView.setY(location[1] - statusBarHeight);
                ViewGroup.LayoutParams anchorLayoutParams = anchorView.getLayoutParams();
                anchorLayoutParams.width = anchor.getWidth();
                anchorLayoutParams.height = anchor.getHeight();
                anchorView.setLayoutParams(anchorLayoutParams);

                // Centers the square on the anchor. With the 54 px example and a 30 px wide
                // anchor, X is anchor X - 27 + 15. Integer halves of odd sizes round down.
                highlightView.setX(anchorView.getX() - (float)length / 2 + anchor.getWidth() / 2);
                highlightView.setY(anchorView.getY() - ((float)length) / 2 + anchor.getHeight() / 2);

                // Centers the arrow under the highlight. These Y values are provisional;
                // updateArrowPosition replaces them.
                arrowView.setX(highlightView.getX() + (float)length / 2 - arrowView.getWidth() / 2);
                arrowView.setY(highlightView.getY() + (float)length);
                // Reads the arrow X just set, so the arrow must be placed before the text.
                hintTv.setX(getHintTvStartX());
                hintTv.setY(arrowView.getY() + arrowView.getHeight());
                updateArrowPosition(anchorAboard);
                if (anchorAboard) {
                    arrowView.setImageResource(2131624110);
                } else {
                    arrowView.setImageResource(2131624109);
                }

            }
        });

    }

    public ImageView getAnchorView() {
        return anchorView;
    }

    public TextView getHintTv() {
        return hintTv;
    }

    public float getHintTvStartX() {
        float result = 0;
        switch (rectanglePositionMode) {
            case 0:
                // Example with arrow X 100, arrow width 20 (center 110), text width 200 and
                // hintOffset 40: mode 0 gives 10, mode 1 gives 70, and mode 2 gives -50, so the
                // text ends 40 px right of the arrow center. Any other mode leaves 0.
                result = arrowView.getX() + arrowView.getWidth() / 2 - hintTv.getWidth() / 2;
                break;
            case 1:
                result = arrowView.getX() + arrowView.getWidth() / 2 - hintOffset;
                break;
            case 2:
                result = arrowView.getX() + arrowView.getWidth() / 2 - hintTv.getWidth() + hintOffset;
                break;
        }

        return result;
    }

    public void setAnchorViewAboard(boolean anchorAboard) {
        // Only stored; the arrow and text move at the next layout of this overlay.
        this.anchorAboard = anchorAboard;
    }

    public void setRectangle_position_mode(int mode) {
        this.rectanglePositionMode = mode;
        // Repositions the text at once from the arrow's current X and the current widths.
        hintTv.setX(getHintTvStartX());
    }

    public IntroduceHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroduceHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // The parent is passed only for layout params; addView below does the attaching.
        View viewContainer = LayoutInflater.from(getContext()).inflate(2131493202, this, false);
        highlightView = viewContainer.findViewById(R.id.iv_highlight);
        anchorView = viewContainer.findViewById(R.id.iv_anchor);
        arrowView = viewContainer.findViewById(R.id.iv_arrow);
        hintTv = viewContainer.findViewById(R.id.tv_hint);

        addView(viewContainer);

    }
}
