/*
 * Edge-swipe gesture on the first child. onInterceptTouchEvent and onTouchEvent share downX,
 * downY, edgeTouched, dragging and one VelocityTracker. onDown records the start, checkDragStart
 * turns an edge touch into a drag once it passes the slop, moveContentTo applies the translation
 * and reports progress, and release picks the outcome and runs settleAnimator. canSlide refuses
 * new gestures while that animator runs, so a drag never fights a settle.
 */
package com.torsalor.android.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Holds the page content. A drag that starts at the left edge moves the content to the right and
 * reports the progress (0 = in place, 1 = moved a full width) to the OnSlideListener. On release
 * the content either springs back or slides out, and the listener hears which.
 */
public class SlideFrameLayout extends FrameLayout {
    private static final int EDGE_SIZE_DP = 20;          // width of the left edge that starts a drag
    private static final int MIN_FLING_VELOCITY_DP = 400; // a fling faster than this (dp/s) decides the release
    /**
     * Milliseconds for a full-width settle; a shorter distance takes its proportional share.
     */
    private static final int SETTLE_DURATION = 250;
    private final int edgeSize;
    private final int touchSlop;
    private final float minFlingVelocity;
    private Drawable shadow;
    private boolean slideEnabled = true;
    private OnSlideListener slideListener;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean edgeTouched;   // the touch went down at the left edge
    private boolean dragging;      // the content follows the finger
    private ValueAnimator settleAnimator;

    public interface OnSlideListener {
        void onSlide(View view, float progress);

        void onSlideReleased(View view, boolean slideBack);
    }

    public SlideFrameLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Dp to pixels, rounded: at density 2.75, 20 dp becomes 55.5 before the cast, so 55
        // pixels.
        edgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
        minFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShadowResource(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Shifts a view (the content of the page below) horizontally by offset pixels.
     */
    public void offsetView(View view, float offset) {
        // Translation moves where the view is drawn without a new layout pass.
        view.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide()) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
        }
        // True once a drag starts, which sends the rest of the gesture to onTouchEvent and cancels
        // it for the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide()) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep the gesture only when it starts at the edge.
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    // checkDragStart set downX so that this offset is the content's translation at
                    // drag start plus the finger's travel since then.
                    moveContentTo(ev.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // 1000 gives pixels per second, the units of minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    release(velocityTracker.getXVelocity());
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancel passes no velocity, so the position alone chooses between springing
                    // back and sliding out.
                    release(0f);
                }
                resetTouch();
                break;
        }
        // An edge touch returns true even before a drag, which keeps the rest of the gesture
        // coming here; other touches are left unhandled.
        return edgeTouched || dragging;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The shadow lies just left of the moved content.
        if (child == getContentView() && shadow != null && child.getTranslationX() > 0) {
            // The shadow's right side is the child's visible left edge, and it reaches left by its
            // intrinsic width.
            int right = (int) (child.getLeft() + child.getTranslationX());
            shadow.setBounds(right - shadow.getIntrinsicWidth(), child.getTop(), right, child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canSlide() {
        // Before layout the width is 0, and progress x / width would divide by it, so no gesture
        // starts.
        return slideEnabled && getContentView() != null && getWidth() > 0
            && (settleAnimator == null || !settleAnimator.isRunning());
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        edgeTouched = downX <= edgeSize;
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        if (edgeTouched && !dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Needs more rightward travel than the slop and more horizontal than vertical travel;
            // a leftward or mostly vertical move starts nothing, and the edge touch stays armed
            // until up or cancel.
            if (dx > touchSlop && dx > Math.abs(dy)) {
                dragging = true;
                // The drag follows the finger from here on, without jumping by the slop.
                downX = ev.getX() - getContentView().getTranslationX();
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        edgeTouched = false;
        dragging = false;
        if (velocityTracker != null) {
            // The tracker comes from a pool, so it is returned here and the next gesture obtains a
            // fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the content so its left side is at left (kept within 0 and the width) and reports the
     * progress.
     */
    private void moveContentTo(float left) {
        View content = getContentView();
        int width = getWidth();
        // Clamped to 0..width so progress stays in 0..1: at width 1080, left 540 reports 0.5 and
        // left 1200 reports 1.
        float x = Math.max(0f, Math.min(left, width));
        content.setTranslationX(x);
        invalidate();
        if (slideListener != null) {
            slideListener.onSlide(content, x / width);
        }
    }

    /**
     * A fling to the right, or a release past half the width, slides the page out; anything else
     * springs it back.
     */
    private void release(float xVelocity) {
        final View content = getContentView();
        final int width = getWidth();
        float start = content.getTranslationX();
        final boolean slideBack;
        // A fast enough fling decides alone: at density 3 the limit is 1200 px/s, so a faster
        // fling to the right slides out, one to the left springs back, and anything slower uses
        // the half-width rule.
        if (xVelocity > minFlingVelocity) {
            slideBack = false;
        } else if (xVelocity < -minFlingVelocity) {
            slideBack = true;
        } else {
            slideBack = start < width / 2f;
        }
        float end = slideBack ? 0f : width;
        settleAnimator = ValueAnimator.ofFloat(start, end);
        // Duration follows the distance left: width 1080, start 270 and sliding out give 250 * 810
        // / 1080, about 187 ms; a zero distance gives 0.
        settleAnimator.setDuration((long) (SETTLE_DURATION * Math.abs(end - start) / width));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContentTo((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set again at the end so the listener sees exactly 0 or 1 before onSlideReleased,
                // also when the animation is cancelled, since cancelling still calls
                // onAnimationEnd.
                moveContentTo(slideBack ? 0f : width);
                if (slideListener != null) {
                    slideListener.onSlideReleased(content, slideBack);
                }
            }
        });
        settleAnimator.start();
    }
}
