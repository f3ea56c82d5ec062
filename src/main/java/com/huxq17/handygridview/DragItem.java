/*
 * Moves one grid child from the cell of one position to the cell of another through an
 * AutoScroller. startMoveTo turns the two positions into points with the grid's positionToPoint
 * and scrolls by their difference. As DragHost, the item receives each step in onMove and shifts
 * the view by that step. A request that arrives during a scroll is held in pendingMove, and
 * onScrollFinished finishes it from the view's actual location.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.view.View;

import com.huxq17.handygridview.scroll.AutoScroller;
import com.huxq17.handygridview.scroll.DragHost;

public class DragItem implements DragHost {
    private AutoScroller scroller;
    private int fromPosition;
    private HandyGridView gridView;
    private int targetPosition;
    /**
     * Set when a move arrives while a scroll is running; onScrollFinished consumes it, and
     * cancelMove clears it.
     */
    private boolean pendingMove = false;
    public View view;

    public DragItem(View view) {
        this.view = view;
        scroller = new AutoScroller(this);
    }

    public void setGridView(HandyGridView gridView) {
        this.gridView = gridView;
    }

    public void cancelMove() {
        scroller.stop();
        pendingMove = false;
    }

    /**
     * Two items are equal when they wrap the same View instance, which DragItemManager.removeItem
     * relies on.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DragItem) {
            DragItem dragItem = (DragItem) o;
            if (this.view == dragItem.view) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /**
     * Applies only the difference between successive points, so the offsets add up; a step from
     * (0,0) to (12,5) shifts the view 12 px right and 5 px down.
     */
    @Override
    public void onMove(int fromX, int fromY, int toX, int toY) {
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        view.offsetLeftAndRight(deltaX);
        view.offsetTopAndBottom(deltaY);
    }

    @Override
    public boolean post(Runnable r) {
        return view.post(r);
    }

    @Override
    public boolean removeCallbacks(Runnable r) {
        return view.removeCallbacks(r);
    }

    /**
     * If position 0 maps to (0,0) and position 1 to (200,0), startMoveTo(0,1) scrolls 200 px
     * right. During a scroll only the new target is recorded and the move is deferred.
     */
    public void startMoveTo(int fromPosition, int targetPosition) {
        this.fromPosition = fromPosition;
        this.targetPosition = targetPosition;
        int[] toPoint = gridView.positionToPoint(fromPosition);
        int[] point = gridView.positionToPoint(targetPosition);
        if (!scroller.isScrolling()) {
            scrollBy(point[0] - toPoint[0], point[1] - toPoint[1]);
        } else {
            //now is scrolling wait for scroll finish.
            pendingMove = true;
        }
    }

    private void scrollBy(int deltaX, int deltaY) {
        scroller.startScroll(deltaX, deltaY);
    }

    /**
     * fromPosition is recomputed from where the view really sits. A pending move then scrolls from
     * that top-left point rather than from a cell point, so a half-finished scroll is made up for;
     * nothing moves if the view is already at the target.
     */
    @Override
    public void onScrollFinished() {
        int[] topLeftPoint = {view.getLeft(), view.getTop()};
        fromPosition = gridView.pointToPosition(topLeftPoint[0], topLeftPoint[1]);
        int[] point = gridView.positionToPoint(targetPosition);
        if (pendingMove) {
            if (fromPosition != targetPosition) {
                scrollBy(point[0] - topLeftPoint[0], point[1] - topLeftPoint[1]);
            }
            pendingMove = false;
        }
    }
}
