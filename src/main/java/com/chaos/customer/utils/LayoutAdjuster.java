/*
 * Registers a global layout listener on the first child of the activity's content view. Whenever
 * the bottom of the visible window frame moves, the listener sets the child's height to the
 * visible area if the drop exceeds a quarter of the root height, and otherwise back to
 * MATCH_PARENT.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * adjustResize does not resize a full-screen (transparent status bar) window when the keyboard
 * opens, so the content is resized here to the visible part of the window.
 */
public class LayoutAdjuster {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void attach(Activity activity) {
        // The listener it registers keeps the instance reachable, so the caller need not hold it.
        new LayoutAdjuster(activity);
    }

    private LayoutAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        // With no child nothing is registered, so resizeChild never runs with null fields.
        params = child == null ? null : (FrameLayout.LayoutParams) child.getLayoutParams();
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
        }
    }

    private void resizeChild() {
        Rect rect = new Rect();
        child.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.bottom;
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = child.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeight;
            // Only a change of more than a quarter of the screen is the keyboard.
            if (keyboardHeight > fullHeight / 4) {
                // For example, a root 2000 px tall with the frame ending at 1200 gives a keyboard
                // of 800, above 500, so the child gets 1200 px; a frame ending at 1900 gives 100
                // and restores MATCH_PARENT.
                params.height = fullHeight - keyboardHeight;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            child.requestLayout();
            // The field starts at 0, so the first layout pass always sets a height.
            usableHeightPrevious = usableHeight;
        }
    }
}
