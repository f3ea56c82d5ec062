/*
 * Scroll view whose height is capped at maxHeight pixels. With styled attributes, the cap is read
 * in dp, defaults to a quarter of the screen height, and is converted to pixels. onMeasure then
 * uses that cap as an upper bound, whatever height the parent offers.
 */
package com.chaos.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ScrollView;

import common.state.store.AppStateStore;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

/**
 * 自定义ScrollView，可设置最大高度
 */
public class MaxHeightScrollView extends ScrollView {
    int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (ValidateUtils.isNotNull(attrs)) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // With attrs, the context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            Activity activity = (Activity)context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The default is given in dp, so the conversion below turns it into pixels once.
            // Without attrs maxHeight stays 0.
            maxHeight = a.getInteger(0, (int) (dm.heightPixels / 4 / dm.density));
            AppStateStore.log("DisplayMetrics==" + dm);
            maxHeight = DensityUtils.dpToPx(context, maxHeight);
            AppStateStore.log("maxHeight==" + maxHeight);
            a.recycle();
        }
    }

    /**
     * Value is in pixels.
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces the parent's height spec with AT_MOST maxHeight. Content shorter than the
            // cap keeps its own height, taller content scrolls, and a maxHeight of 0 measures the
            // view to 0 height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes pixels, not dp, and is applied at the next measure pass.
        this.maxHeight = maxHeight;
    }
}
