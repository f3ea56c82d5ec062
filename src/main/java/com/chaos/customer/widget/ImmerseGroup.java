/*
 * Relative layout that zeroes its bottom padding before every measure pass and keeps the other
 * three sides as set.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImmerseGroup extends RelativeLayout {

	public ImmerseGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImmerseGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImmerseGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs before super.onMeasure, so the measured size already excludes any bottom padding
		// set in XML or in code.
		setPadding(
				getPaddingLeft(),
				getPaddingTop(),
				getPaddingRight(),
				0
		);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
