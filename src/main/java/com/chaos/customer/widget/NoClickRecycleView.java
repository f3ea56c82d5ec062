/*
 * Recycler view that intercepts every touch event, so its item views never receive touches, while
 * the recycler view still handles scrolling itself.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoClickRecycleView extends RecyclerView {
    public NoClickRecycleView(Context context) {
        this(context, null);
    }

    public NoClickRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoClickRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning true from ACTION_DOWN onward sends every gesture to RecyclerView's own
        // onTouchEvent.
        return true;
    }
}
