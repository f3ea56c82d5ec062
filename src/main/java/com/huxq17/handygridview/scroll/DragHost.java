/*
 * Contract that lets an AutoScroller post its steps, report movement and signal the end of a
 * scroll.
 */
package com.huxq17.handygridview.scroll;

import android.content.Context;

public interface DragHost {
    void onScrollFinished();

    Context getContext();

    void onMove(int fromX, int fromY, int toX, int toY);

    boolean post(Runnable r);

    boolean removeCallbacks(Runnable r);
}
