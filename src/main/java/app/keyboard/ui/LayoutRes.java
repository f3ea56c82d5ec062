/*
 * Exposes the generated id of the single-key layout as a constant.
 */
package app.keyboard.ui;

import com.chaos.customer.R;

/**
 * Layouts of the keyboard.
 */
public final class LayoutRes {
    public static final int widget_key = R.layout.widget_key;
}
