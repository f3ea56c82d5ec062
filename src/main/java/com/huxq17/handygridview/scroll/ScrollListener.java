/*
 * Callback to report a drag from one position to another, and to ask whether a position may take a
 * drop.
 */
package com.huxq17.handygridview.scroll;

public interface ScrollListener {
    void onDragMoved(int from, int to);

    boolean canDragTo(int to);
}
