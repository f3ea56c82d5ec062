/*
 * Sets per-item spacing for a RecyclerView that uses a grid or staggered grid layout. Each item
 * gets dividerSize to its right and bottom. Items flagged as last row lose the right offset, and
 * items flagged as last column lose the bottom offset. onDraw paints nothing, so only the gaps
 * remain.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};

	/**
	 * No code here assigns it, so it starts at 0 and the offsets are zero while it stays so.
	 */
	int dividerSize;

	public DividerGridItemDecoration(Context context) {
		final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
		typedArray.getDrawable(0);
		typedArray.recycle();
	}

	/**
	 * Returns -1 for other layout managers; both isLast checks then match no branch and return
	 * false.
	 */
	private int getSpanCount(RecyclerView parent) {
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {

			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {

			spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		} else {
			spanCount = -1;
		}
		return spanCount;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

	}

	private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
		boolean bIsLastRow = false;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			// Items past the last full multiple of spanCount count as the last row; for example,
			// 10 items in 3 spans gives 9, so only position 9.
			if ((pos >= childCount - childCount % spanCount)) {
				bIsLastRow = true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {

			// 1 is the vertical orientation; in horizontal staggered grids rows and columns swap
			// roles.
			if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
				if ((pos >= childCount - childCount % spanCount)) {
					bIsLastRow = true;
				}
			} else {
				if ((((pos + 1) % spanCount) == 0)) {
					bIsLastRow = true;
				}
			}
		}
		return bIsLastRow;
	}

	@Override
	public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
		int spanCount = getSpanCount(parent);
		// The count comes from the adapter, not from the attached children.
		int childCount = parent.getAdapter().getItemCount();
		// A last-row item keeps only its right offset and a last-column item only its bottom
		// offset; an item that is both takes the first branch.
		if (isLastRow(parent, pos, spanCount, childCount)) {

			outRect.set(0, 0, dividerSize, 0);
		} else if (isLastColumn(parent, pos, spanCount, childCount)) {

			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, dividerSize);
		}
	}

	private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
		boolean bIsLastColumn = false;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			// Position p is in the last column when p + 1 is a multiple of spanCount, e.g.
			// positions 2, 5 and 8 with 3 spans.
			if ((((pos + 1) % spanCount) == 0)) {
				bIsLastColumn = true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {

			if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
				if ((((pos + 1) % spanCount) == 0)) {
					bIsLastColumn = true;
				}
			} else {
				if ((pos >= childCount - childCount % spanCount)) {
					bIsLastColumn = true;
				}
			}
		}
		return bIsLastColumn;
	}
}
