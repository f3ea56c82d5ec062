package com.torsalor.android.slide;

import com.chaos.customer.R;

/**
 * Drawable resource ids.
 */
final class DrawableRes {
    /**
     * Shadow drawn along the left edge of the page while it is slid away.
     */
    public static final int sliding_back_shadow = R.drawable.sliding_back_shadow;
}
