/*
 * Scroll view that takes a gesture from its children once the finger has moved vertically more
 * than the system touch slop from where it went down.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {

    private int lastTouchY;
    private int touchSlop;

    public MyScrollview(Context context) {
        super(context);
        // The scaled touch slop is how far a finger can move before the system counts it as
        // scrolling.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int touchEventId = ev.getAction();
        switch (touchEventId) {
            case MotionEvent.ACTION_DOWN: {
                // Uses raw screen Y, so this view's own scrolling does not affect the comparison.
                lastTouchY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int currentTouchY = (int) ev.getRawY();
                // Distance is measured from the down point, not the previous move, so small steps
                // add up. With a slop of 24 and a down at 500, a move to 520 is not intercepted
                // but a move to 525 is.
                if (Math.abs(currentTouchY - lastTouchY) > touchSlop) {
                    // 纵向移动超过阈值时拦截
                    return true;
                }
            }

            // Below the slop, ACTION_MOVE falls through to this case, which only breaks, so the
            // parent class decides.
            case MotionEvent.ACTION_UP: {
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
