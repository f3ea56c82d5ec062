package com.huxq17.handygridview.c;

import android.view.View;

/**
 * Hears when a cell is captured by a long press and when it is released again.
 */
public interface b_2 {
    /**
     * The cell at position was captured and now follows the finger.
     */
    void a(View child, int position);

    /**
     * The captured cell was released at position.
     */
    void b(View child, int position);
}
