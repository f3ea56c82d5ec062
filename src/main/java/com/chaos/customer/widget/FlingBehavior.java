package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

	public FlingBehavior() {
	}

	public FlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		// For a non-touch (fling) nested scroll while the offset is 0, nested scrolling of the target
		// is stopped before the normal handling runs.
		if (type == 1 && getTopAndBottomOffset() == 0) {
			ViewCompat.stopNestedScroll(target, type);
		}


		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			// stop a running fling when a new touch starts
			Object obj = getFieldValue(this, "mScroller");
			if (obj != null && obj instanceof OverScroller) {
				((OverScroller) (obj)).abortAnimation();

			}
		}
		return super.onInterceptTouchEvent(parent, child, ev);
	}

	// reads a field declared two levels up the class hierarchy via reflection
	private Object getFieldValue(Object object, String fieldName) {
		Object obj = null;
		try {
			// Depends on the exact depth of the class hierarchy; subclassing this class shifts the
			// lookup to the wrong class.
			Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
			field.setAccessible(true);
			obj = field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
