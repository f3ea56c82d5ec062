/*
 * Drag-to-reorder for a GridView, driven from its own touch handling. A down event arms a delayed
 * capture, and captureItem snapshots the place of every visible cell and fills itemManager.
 * moveDragView then moves the captured cell with the finger and walks the passed cells one slot at
 * a time toward the gap, swapping adapter data as it goes. releaseDragView snaps the cell into its
 * final slot. The slots snapshot, dragPosition and dragView are shared by these steps and hold
 * values only between capture and release.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huxq17.handygridview.c.b_2;

/**
 * A GridView whose cells can be reordered: a long press captures a cell, the cell follows the
 * finger, and the cells it passes move aside. When the adapter implements
 * {@link com.huxq17.handygridview.d.b_2}, its data is swapped along with the cells, and fixed
 * items never move.
 */
public class HandyGridView extends GridView {
    public enum MODE {
        LONG_PRESS
    }

    private MODE mode = MODE.LONG_PRESS;
    private boolean autoOptimize = true;
    private b_2 itemCapturedListener;
    private final DragItemManager itemManager = new DragItemManager(this);
    private final int touchSlop;
    private int[][] slots;          // left/top of every visible cell when the drag began
    private int firstPosition;      // adapter position of the first visible cell
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    /**
     * Posted on down and removed once the finger passes the slop or lifts, so a capture happens
     * only for a held, still finger.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            captureItem();
        }
    };

    public HandyGridView(Context context) {
        this(context, null);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The captured cell is drawn last, so it stays above the cells it passes.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * When on, the cells the drag passes jump to their new places at once instead of sliding
     * there.
     */
    public void setAutoOptimize(boolean autoOptimize) {
        this.autoOptimize = autoOptimize;
    }

    public void setOnItemCapturedListener(b_2 listener) {
        this.itemCapturedListener = listener;
    }

    /**
     * Left and top of the cell at position, as laid out when the drag began (or now, when no drag
     * is running).
     */
    public int[] positionToPoint(int position) {
        // Passed cells have been offset during a drag, so the snapshot, not the live children,
        // tells where each slot is.
        if (slots != null) {
            int index = position - firstPosition;
            if (index >= 0 && index < slots.length) {
                return new int[]{slots[index][0], slots[index][1]};
            }
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return new int[]{0, 0};
        }
        return new int[]{child.getLeft(), child.getTop()};
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once handleTouch reports a captured cell, returning true takes the rest of the gesture
        // from the children, which get ACTION_CANCEL.
        if (handleTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The captured child is drawn last and the ones after it move forward by one: with 5
        // children and the captured one at index 1, steps 0..4 draw 0, 2, 3, 4, 1.
        int dragIndex = dragView == null ? -1 : indexOfChild(dragView);
        if (dragIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i >= dragIndex ? i + 1 : i;
    }

    /**
     * Watches for the long press and, once a cell is captured, takes the whole gesture. Returns true
     * while a cell is captured.
     */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                if (!dragging && mode == MODE.LONG_PRESS) {
                    // Removing first keeps a single capture pending if the same down reaches
                    // handleTouch through both intercept and onTouchEvent.
                    removeCallbacks(longPressRunnable);
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveDragView(ev.getX(), ev.getY());
                } else if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    // The finger moved before the long press: a plain scroll or tap.
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (dragging) {
                    releaseDragView();
                    // releaseDragView has already cleared dragging, so without this the release
                    // event would be reported as not handled.
                    return true;
                }
                break;
        }
        return dragging;
    }

    private void captureItem() {
        // The capture uses where the finger went down; a down between cells or on a fixed item
        // captures nothing.
        int position = pointToPosition((int) downX, (int) downY);
        if (position == INVALID_POSITION || isFixed(position)) {
            return;
        }
        firstPosition = getFirstVisiblePosition();
        int count = getChildCount();
        slots = new int[count][];
        itemManager.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            slots[i] = new int[]{child.getLeft(), child.getTop()};
            itemManager.insertItem(i, child);
        }
        dragPosition = position;
        dragView = getChildAt(position - firstPosition);
        dragging = true;
        // A scrolling parent must not take the gesture away while a cell is dragged.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (itemCapturedListener != null) {
            itemCapturedListener.a(dragView, dragPosition);
        }
        invalidate();
    }

    private void moveDragView(float x, float y) {
        // Offsets are whole pixels; adding only the truncated dx to lastX carries the fraction
        // over. From lastX 10, x 12.7 gives dx 2 and lastX 12, then x 13.4 gives dx 1.
        int dx = (int) (x - lastX);
        int dy = (int) (y - lastY);
        dragView.offsetLeftAndRight(dx);
        dragView.offsetTopAndBottom(dy);
        lastX += dx;
        lastY += dy;
        invalidate();

        int target = slotAt((int) x, (int) y);
        if (target == INVALID_POSITION || target == dragPosition) {
            return;
        }
        // The cells between the captured one and the target each move one place toward the gap.
        int step = target > dragPosition ? 1 : -1;
        // A fixed position anywhere up to and including the target cancels the whole shift;
        // positions outside the adapter count as fixed, so this loop always ends.
        for (int p = dragPosition + step; ; p += step) {
            if (isFixed(p)) {
                return;
            }
            if (p == target) {
                break;
            }
        }
        // From 2 to 5 with firstPosition 0: cell 3 goes to slot 2, 4 to 3 and 5 to 4, the adapter
        // swaps (2,3), (3,4) and (4,5), and dragPosition becomes 5.
        for (int p = dragPosition; p != target; p += step) {
            int next = p + step;
            DragItem passed = itemManager.getItem(next - firstPosition);
            if (autoOptimize) {
                int[] to = positionToPoint(p);
                passed.cancelMove();
                passed.view.offsetLeftAndRight(to[0] - passed.view.getLeft());
                passed.view.offsetTopAndBottom(to[1] - passed.view.getTop());
            } else {
                passed.startMoveTo(next, p);
            }
            DragItem dragged = itemManager.getItem(p - firstPosition);
            // The captured cell's entry is taken out at p and put back at next, following the cell
            // toward the target.
            itemManager.removeItemAt(p - firstPosition);
            itemManager.insertItem(next - firstPosition, dragged.view);
            if (getAdapter() instanceof com.huxq17.handygridview.d.b_2) {
                ((com.huxq17.handygridview.d.b_2) getAdapter()).a(p, next);
            }
        }
        // Set only after a full walk; an abandoned shift keeps dragPosition unchanged while the
        // view still follows the finger.
        dragPosition = target;
    }

    private void releaseDragView() {
        // Read before slots is cleared below; afterwards positionToPoint would give the live
        // child's current, shifted place.
        int[] point = positionToPoint(dragPosition);
        dragView.offsetLeftAndRight(point[0] - dragView.getLeft());
        dragView.offsetTopAndBottom(point[1] - dragView.getTop());
        View released = dragView;
        int position = dragPosition;
        dragging = false;
        dragView = null;
        dragPosition = INVALID_POSITION;
        slots = null;
        itemManager.clear();
        if (itemCapturedListener != null) {
            itemCapturedListener.b(released, position);
        }
        // The cells are laid out again from the reordered data.
        ListAdapter adapter = getAdapter();
        // The data was already swapped during the drag; notifying rebuilds the cells from it,
        // while other adapters only get a new layout.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            requestLayout();
        }
        invalidate();
    }

    /**
     * The visible cell whose place (as laid out when the drag began) holds the point.
     */
    private int slotAt(int x, int y) {
        // Every cell is taken to be one column wide and as tall as the first child: with slot 1 at
        // (100, 0), width 100 and height 120, the point (150, 50) is in slot 1.
        if (slots == null || getChildCount() == 0) {
            return INVALID_POSITION;
        }
        int width = getColumnWidth();
        int height = getChildAt(0).getHeight();
        for (int i = 0; i < slots.length; i++) {
            if (x >= slots[i][0] && x < slots[i][0] + width && y >= slots[i][1] && y < slots[i][1] + height) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    private boolean isFixed(int position) {
        ListAdapter adapter = getAdapter();
        // With no adapter, or outside 0..count-1, a position counts as fixed, so neither a capture
        // nor a shift passes either end of the data.
        if (position < 0 || adapter == null || position >= adapter.getCount()) {
            return true;
        }
        return adapter instanceof com.huxq17.handygridview.d.b_2 && ((com.huxq17.handygridview.d.b_2) adapter).a(position);
    }
}
