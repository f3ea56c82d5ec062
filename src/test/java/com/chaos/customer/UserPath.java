/*
 * Drives screens as a finger would in Robolectric tests. tap and drag build MotionEvents at the
 * centre of a view's visible rectangle and dispatch them to its root view, running the main looper
 * between steps. Before a tap, visibleRect checks that the view is shown and on screen,
 * assertNotCovered reads the window manager's window list and fails if another window would take
 * the touch, and receiverOf reads the touch-target chain after the down to check which view got
 * it. texts, findText and findKey search a view tree depth first for what a user reads.
 */
package com.chaos.customer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.elrania.keyboard.library.key.BaseKey;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.keyboard.ui.IdRes;

/**
 * What a user does and reads on a screen: a finger's tap only on a view that is shown and has a
 * visible size on the laid-out screen, the texts shown, the view that shows a text or a key label.
 */
public final class UserPath {

    private UserPath() {
    }

    /** Scrolls the view's scrolling parents until it shows, as a user's swipe does. */
    public static void scrollTo(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The rectangle is the view's whole bounds in its own coordinates; passing true asks the
        // parents to jump rather than animate, and the idles on either side let layout settle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Lays the screen out, checks that a user can see the view and taps it: a touch (down, then
     * up) at its centre sent through its window, which fails unless that view receives it (for a
     * label that is not clickable itself, the clickable row that holds it). A view under a shown
     * dialog or popup that takes the touch, or on a screen that a later open screen covers, is out
     * of a finger's reach.
     */
    public static void tap(View view) {
        // Fails before any event is sent if the view is hidden or has no visible area.
        Rect visible = visibleRect(view);
        // The centre is checked against other windows before the down is sent, so a covered view
        // never gets the touch.
        assertNotCovered(view, visible.centerX(), visible.centerY());
        View window = view.getRootView();
        long downTime = SystemClock.uptimeMillis();
        // The down goes to the root view, as the window would deliver it, so parent interception
        // and overlapping siblings decide the receiver as they would on a device.
        boolean handled = window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_DOWN, visible));
        // An unhandled down leaves no touch target, so receiver stays null and the check below
        // fails.
        View receiver = handled ? receiverOf(window) : null;
        View expected = view;
        // A label that is not clickable is expected to pass the touch to its nearest clickable
        // ancestor: a TextView inside a clickable row expects the row.
        while (!expected.isClickable() && expected.getParent() instanceof View) {
            expected = (View) expected.getParent();
        }
        // If no ancestor is clickable either, the view itself must be the receiver.
        if (receiver != (expected.isClickable() ? expected : view)) {
            // The cancel closes the gesture already started, so a failed tap leaves no pressed
            // state behind.
            window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_CANCEL, visible));
            fail(view + " does not receive a touch at its centre; " + receiver + " does");
        }
        // A short pause between down and up, then looper time after up so that click handlers
        // posted on up run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_UP, visible));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * A finger's drag from the view's visible centre by dy pixels (negative: up), sent through its
     * window in steps; the finger stops, then lifts.
     */
    public static void drag(View view, int dy) {
        Rect visible = visibleRect(view);
        View window = view.getRootView();
        long downTime = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_DOWN, visible));
        // Ten moves of dy / 10 pixels each, 16 ms apart; integer division drops the rest, so dy =
        // -205 moves 10 × -20 = -200.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The rectangle is shifted in place, so each event and the final up use its new
            // centre.
            visible.offset(0, dy / 10);
            window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_MOVE, visible));
        }
        // the finger stops before it lifts, so the page does not fling on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Repeating the last point after the pause gives the gesture a still sample just before
        // the up.
        window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_MOVE, visible));
        window.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_UP, visible));
        // One second lets any scroll that is still settling finish before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Lays the screen out and returns the part of the view a user sees, failing if there is none. */
    private static Rect visibleRect(View view) {
        // Idling first lets pending layout run, so the rectangle reflects the current screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Rect visible = new Rect();
        assertTrue(view + " is not shown", view.isShown());
        // getGlobalVisibleRect returns false when the view is clipped out entirely, for example
        // scrolled out of its parent.
        assertTrue(view + " has no visible size on the screen", view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        return visible;
    }

    /**
     * Fails if a window shown over the view's own window takes a touch at that point: a modal one
     * (a dialog, a focusable popup) anywhere, any other touchable one where it lies.
     */
    private static void assertNotCovered(View view, int x, int y) {
        View window = view.getRootView();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // mViews and mParams are parallel lists in the order windows were added, so index i of one
        // belongs to index i of the other and a higher index means added later.
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        int own = windows.indexOf(window);
        // The screen the view is on: its own window, or the screen whose dialog holds it.
        int screen = own;
        // The last base application window with the same token as the view's own window wins: for
        // an activity window that is the window itself, for one of its dialogs it is the activity
        // window beside it.
        for (int i = 0; i < windows.size(); i++) {
            if (params.get(i).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && params.get(i).token == params.get(own).token) {
                screen = i;
            }
        }
        Rect frame = frameOf(window, params.get(own));
        // x and y arrive in the window's own coordinates; adding the frame origin turns them into
        // screen coordinates, which are compared with other windows' frames.
        x += frame.left;
        y += frame.top;
        // A later screen that is still open lies over the whole screen. Windows added later lie over
        // it, and so do its own screen's dialogs, even one shown while the screen was being created,
        // before its window was added.
        for (int i = 0; i < windows.size(); i++) {
            View over = windows.get(i);
            int flags = params.get(i).flags;
            // Activity windows added after the view's screen belong to later screens, and any
            // whose activity is neither finishing nor destroyed covers the view entirely; activity
            // windows are never checked as overlays.
            if (params.get(i).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                // The decor view's mWindow field leads to its Window, whose context is the
                // activity that owns that screen.
                Activity later = i > screen ? (Activity) ((Window) ReflectionHelpers.getField(over, "mWindow")).getContext() : null;
                if (later != null && !later.isFinishing() && !later.isDestroyed()) {
                    fail(view + " lies under the later screen " + later);
                }
                continue;
            }
            // True for a dialog of the view's own screen: such a window lies over the screen even
            // when it was added before it.
            boolean ownScreensDialog = params.get(own).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && params.get(i).token == params.get(own).token;
            // Skips the view's own window, earlier windows that are not its screen's dialogs,
            // hidden windows, and windows that take no touch.
            if (i == own || (i < own && !ownScreensDialog) || !over.isShown()
                    || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            // A window with neither FLAG_NOT_FOCUSABLE nor FLAG_NOT_TOUCH_MODAL takes touches
            // outside itself too, so it blocks wherever it lies; any other window blocks only a
            // point inside its frame.
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || frameOf(over, params.get(i)).contains(x, y)) {
                fail(view + " lies under the shown window " + over + " " + params.get(i).getTitle());
            }
        }
    }

    /** Where the window manager places a window on the screen, by its gravity and offsets. */
    private static Rect frameOf(View window, WindowManager.LayoutParams params) {
        DisplayMetrics screen = window.getResources().getDisplayMetrics();
        Rect frame = new Rect();
        // For example, gravity BOTTOM with y = 0 puts a 600-pixel-high window on a 1920-pixel-high
        // display at top 1320, and with no horizontal gravity the frame spans the display width.
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                new Rect(0, 0, screen.widthPixels, screen.heightPixels), params.x, params.y, frame);
        return frame;
    }

    private static MotionEvent touch(long downTime, int action, Rect at) {
        // Uses the centre of the visible rectangle, in the root view's coordinates, which is what
        // dispatching on the root expects; no meta keys are set.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.centerX(), at.centerY(), 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    /** The view that took the last down: the end of the chain of touch targets from the window. */
    private static View receiverOf(View view) {
        while (view instanceof ViewGroup) {
            // mFirstTouchTarget holds the child that took the down. Following its child field one
            // level at a time ends at the innermost receiver, or at a group that kept the touch
            // for itself.
            Object target = ReflectionHelpers.getField(view, "mFirstTouchTarget");
            if (target == null) {
                break;
            }
            view = ReflectionHelpers.getField(target, "child");
        }
        return view;
    }

    /** The texts under the view, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Every TextView counts, hidden and empty ones included, so an empty text adds just a
            // '|'.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first view under the view that shows the text, or null. */
    public static View findText(View view, String text) {
        // The whole text must match exactly, and the search tests the view itself first.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The shown key of the app's keyboard that carries the label, or null. */
    public static View findKey(View view, String label) {
        return find(view, v -> {
            // Only a shown key counts, and its label is read from its key_tv child, as
            // KeyboardPopupWindowTest does.
            TextView key = v instanceof BaseKey && v.isShown() ? (TextView) v.findViewById(IdRes.key_tv) : null;
            return key != null && label.contentEquals(key.getText());
        });
    }

    private static View find(View view, Predicate<View> wanted) {
        // Pre-order depth first: a parent is tested before its children, and children in index
        // order, so the first match wins.
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
