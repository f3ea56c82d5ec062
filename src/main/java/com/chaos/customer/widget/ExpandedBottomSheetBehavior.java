/*
 * Wraps the Material bottom-sheet behavior so a failure while intercepting a touch falls back to
 * not intercepting.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * BottomSheetBehavior 处理触摸事件时可能抛出 NullPointerException，此处捕获后返回 false
 */
public class ExpandedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {


	/**
	 * The (Context, AttributeSet) constructor lets a layout declare this behavior by class name.
	 */
	public ExpandedBottomSheetBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		return super.onLayoutChild(parent, child, layoutDirection);
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(parent, child, event);
		} catch (NullPointerException e) {
			// Returning false means this event is not intercepted.
			return false;
		}
	}
}
