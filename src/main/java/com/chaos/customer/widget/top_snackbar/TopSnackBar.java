/*
 * Builds a one-line message view, adds it as the last child of the top-level view group found from
 * any view, and removes it again after a fixed delay. make finds the parent and inflates the view;
 * show attaches it and schedules dismiss on the message view's own queue.
 */
package com.chaos.customer.widget.top_snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaos.customer.R;

/**
 * A message shown for a moment at the top of the screen, over the content of the view's window.
 */
public class TopSnackBar {

    /** Error style (red). */
    public static final int STYLE_ERROR = 33;
    /** Success style (green). */
    public static final int STYLE_SUCCESS = 34;

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private final ViewGroup parent;
    private final TextView snackView;
    private final int duration;

    private TopSnackBar(ViewGroup parent, String message, int duration, int style) {
        this.parent = parent;
        this.duration = duration;
        this.snackView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_top_snackbar, parent, false);
        snackView.setText(message);
        snackView.setBackgroundColor(style == STYLE_SUCCESS ? 0xFF2BB673 : 0xFFE94E4E);
    }

    /**
     * duration 0 is short (2 s), anything else long (3.5 s); style 33 is an error, 34 a success.
     */
    public static TopSnackBar make(View view, String message, int duration, int style) {
        ViewGroup parent = findRoot(view);
        return new TopSnackBar(parent, message, duration, style);
    }

    public void show() {
        if (parent == null) {
            return;
        }
        // Added last, the message is drawn above every earlier child of the window root. Call show
        // only once per instance, since adding a view that already has a parent throws
        // IllegalStateException.
        parent.addView(snackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // LENGTH_SHORT waits 2000 ms and every other value waits 3500 ms; the call is posted on
        // the message view, so it runs on the UI thread.
        snackView.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 2000 : 3500);
    }

    public void dismiss() {
        // The view is removed only while attached, so an early manual dismiss followed by the
        // posted one does nothing the second time.
        if (snackView.getParent() != null) {
            parent.removeView(snackView);
        }
    }

    private static ViewGroup findRoot(View view) {
        Context context = view.getContext();
        // Context wrappers are unwrapped until an Activity is found, so a view inflated with a
        // wrapper context still reaches its activity's decor view; otherwise the view's root view
        // is used.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        View root = view.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }
}
