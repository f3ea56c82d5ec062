package app.keyboard.ui;

import com.chaos.customer.R;

/**
 * Styles of the keyboard.
 */
public final class StyleRes {
    /**
     * Window animation of the popup: it slides in from the bottom and out again.
     */
    public static final int AnimBottom = R.style.AnimBottom;
}
