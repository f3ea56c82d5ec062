package com.chaos.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrania.keyboard.library.key.BaseKey;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.keyboard.ui.IdRes;

/**
 * What a user does and reads on a screen: a tap only on a view that is shown and has a visible
 * size on the laid-out screen, the texts shown, the view that shows a text or a key label.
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
        View touched = touchedAt(view.getRootView(), visible.centerX(), visible.centerY());
        assertTrue(view + " is covered by " + touched, touched == null || within(view, touched) || within(touched, view));
        // a disabled view ignores the tap, as on a device
        if (view.isEnabled()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The view a finger at the point reaches: the top clickable one, as touches are handed out. */
    private static View touchedAt(View view, int x, int y) {
        Rect bounds = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(0, group.getChildAt(i));
            }
            // the highest first, the later drawn first among equals
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View touched = touchedAt(child, x, y);
                if (touched != null) {
                    return touched;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** The texts under the view, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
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
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The shown key of the app's keyboard that carries the label, or null. */
    public static View findKey(View view, String label) {
        return find(view, v -> {
            TextView key = v instanceof BaseKey && v.isShown() ? (TextView) v.findViewById(IdRes.key_tv) : null;
            return key != null && label.contentEquals(key.getText());
        });
    }

    private static View find(View view, Predicate<View> wanted) {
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
