/*
 * Scroll view that takes a vertical gesture over from its children once the finger has moved more
 * than the system touch slop from where it went down. The down position is recorded in raw screen
 * coordinates and is not updated on later moves, so the distance is measured from the start of the
 * gesture. Smaller moves fall through to ScrollView's own interception logic.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 在onInterceptTouchEvent中进行判断，
 * 通过手势点击位置进行判断
 */
public class RecyclerScrollView extends ScrollView {
    private int slop;
    private int lastY;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int disY = (int) ev.getRawY() - lastY;
                // For example, with a slop of 16 px a move 20 px above or below the down point is
                // intercepted, and the rest of the gesture goes to this view's onTouchEvent.
                if (Math.abs(disY) > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }
}
