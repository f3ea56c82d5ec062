/*
 * Watches every global layout of an activity's decor view and infers the keyboard from how much of
 * the window's bottom is hidden. Only changes of state or height are reported to the listener.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports when the soft keyboard opens or closes, with its height in pixels.
 */
public class SoftKeyboardWatcher {

    private final View rootView;
    private final OnKeyboardChangeListener listener;
    private int keyboardHeight;

    public static void attach(Activity activity, OnKeyboardChangeListener listener) {
        // The instance is not returned; the layout listener registered in the constructor keeps it
        // reachable while the view tree observer holds it.
        new SoftKeyboardWatcher(activity, listener);
    }

    private SoftKeyboardWatcher(Activity activity, OnKeyboardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    private void onLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int fullHeight = rootView.getHeight();
        // Example: decor height 2000 and visible bottom 1200 give 800, which is above 500, so the
        // keyboard counts as shown; a 130-pixel bar stays below 500.
        int height = fullHeight - rect.bottom;
        // Less than a quarter of the screen is the navigation bar, not the keyboard.
        boolean shown = height > fullHeight / 4;
        // A repeat layout at the same height reports nothing; hiding reports the height last
        // shown, then resets it to 0.
        if (shown && height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) listener.onKeyboardShown(height);
        } else if (!shown && keyboardHeight != 0) {
            int lastHeight = keyboardHeight;
            keyboardHeight = 0;
            if (listener != null) listener.onKeyboardHidden(lastHeight);
        }
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
