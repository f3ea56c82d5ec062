/*
 * Grid view that measures all of its rows instead of a height-limited window, by handing the
 * parent class an almost unbounded height limit.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huxq17.handygridview.HandyGridView;

public class GridViewForScrollView extends HandyGridView {
    public GridViewForScrollView(Context context) {
        this(context,null);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the grid report the full height its items need.
        // The shift keeps the size inside the bits MeasureSpec reserves for size, because its top
        // two bits hold the mode.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
