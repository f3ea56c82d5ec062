package com.huxq17.handygridview.d;

/**
 * Implemented by an adapter whose items can be reordered by dragging.
 */
public interface b_2 {
    /**
     * Swaps the items at the two positions in the data; the grid refreshes itself when the drag
     * ends.
     */
    void a(int from, int to);

    /**
     * True when the item at position is fixed: it is never moved and nothing is dropped on it.
     */
    boolean a(int position);
}
