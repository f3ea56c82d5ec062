/*
 * Linear layout that takes every touch event for itself, so its children never receive touches.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearFocusLayout extends LinearLayout {
    public LinearFocusLayout(Context context) {
        super(context);
    }

    public LinearFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearFocusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, sends each whole gesture to this
        // layout's onTouchEvent and none of it to children.
        return true;
    }
}
