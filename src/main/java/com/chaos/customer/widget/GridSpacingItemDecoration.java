/*
 * Computes each grid item's spacing from its adapter position alone. getItemOffsets takes the
 * column as position % spanCount, so every item is treated as one span wide. It splits spacing
 * between an item's left and right so that neighbouring gaps add up to spacing. Without
 * includeEdge, isInLastRow decides which items get no bottom spacing.
 */
package com.chaos.customer.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    private boolean isInLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions from the start of a partial last row count as last: 7 items with span 3
            // gives 7 - 1 = 6, so only position 6.
            if (pos >= childCount - childCount % spanCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            } else {
                // In horizontal staggered grids, only positions whose next index is a multiple of
                // spanCount count as last, e.g. 2, 5 and 8 for span 3.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Edge mode with spacing 30 and span 3 gives columns 0, 1, 2 a left of 30, 20, 10 and
            // a right of 10, 20, 30, so every gap is 30, outer ones included.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same values without edges give left 0, 10, 20 and right 20, 10, 0: outer edges stay
            // 0 and each inner gap is 20 + 10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            int childCount = parent.getAdapter().getItemCount();
            // the last row gets no bottom spacing
            if (!isInLastRow(parent, position, spanCount, childCount)) {
                outRect.bottom = spacing;
            }
        }
    }
}
