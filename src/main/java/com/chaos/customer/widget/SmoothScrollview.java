/*
 * Scroll view that lets its single child be dragged past the top or bottom edge and springs it
 * back when the finger lifts. Drag handling runs on every event before ScrollView's own touch
 * processing. While the view is at an edge, each move shifts the child's layout by half the finger
 * travel, and the first shifted position is saved. On release a 200 ms translate animation returns
 * the child, dragging stays disabled until the animation ends, and the saved layout is then
 * restored.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 滚动到边缘时可拖动内容，松手后回弹
 */
public class SmoothScrollview extends ScrollView {
    private float lastTouchY;
    private Rect originalRect = new Rect();
    private boolean canTouchMove = true;
    /**
     * Set only in onFinishInflate, so an instance built in code without inflation never gets drag
     * handling.
     */
    private View content;

    public SmoothScrollview(Context context) {
        super(context, null);
    }

    /**
     * True when scrolled to the very top or exactly to the bottom, where scrollY equals the child
     * height minus the view height.
     */
    private boolean isAtEdge() {
        int totalHeight = content.getMeasuredHeight();
        int visibleHeight = getHeight();
        int scrollY = getScrollY();

        return scrollY == 0 || (scrollY == totalHeight - visibleHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * An empty rectangle marks the child as sitting at its laid-out position. It is filled on the
     * first edge drag and emptied when the spring-back ends.
     */
    private boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    private void handleTouch(MotionEvent ev) {
        if (!canTouchMove)
            return;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero marks that there is no previous point and is reset on release, so the first
                // move after that yields no offset.
                float currentY = lastTouchY == 0 ? ev.getY() : lastTouchY;
                float newY = ev.getY();
                // Positive when the finger moves up. Halving damps the drag: a 40 px downward pull
                // at the top gives -40 and moves the child 20 px down.
                int yOffset = (int) (currentY - newY);

                lastTouchY = newY;

                if (isAtEdge()) {
                    // The position is saved only once per drag, so repeated moves keep the true
                    // original for the spring-back.
                    if (originalRect.isEmpty()) {
                        originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                    }
                    content.layout(content.getLeft(), content.getTop() - yOffset / 2, content.getRight(),
                            content.getBottom() - yOffset / 2);

                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                if (hasOffset()) {
                    resetPosition();
                }
                break;
        }
    }

    public SmoothScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resetPosition() {
        // Animates from the displaced position by the distance back to the saved top. The
        // animation only moves the drawing, so onAnimationEnd restores the actual layout.
        TranslateAnimation t = new TranslateAnimation(0, 0, 0, originalRect.top - content.getTop());
        t.setDuration(200);
        t.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                canTouchMove = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content.clearAnimation();
                content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                originalRect.setEmpty();
                canTouchMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(t);
    }
}
