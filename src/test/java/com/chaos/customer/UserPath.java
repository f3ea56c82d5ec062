package com.chaos.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

/**
 * A user's tap: only on a view that is shown and has a visible size on the laid-out screen.
 */
public final class UserPath {

    private UserPath() {
    }

    /** Scrolls the view's scrolling parents until it shows, as a user's swipe does. */
    public static void scrollTo(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lays the screen out, checks that a user can see the view and taps it. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Rect visible = new Rect();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no visible size on the screen", view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        // a disabled view ignores the tap, as on a device
        if (view.isEnabled()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
