/*
 * Shows a message in a TopSnackBar anchored to the given view. showSnack always uses style 33,
 * while showSnackWithStyle lets the caller choose the style.
 */
package com.chaos.customer.utils;

import android.view.View;

import com.chaos.customer.widget.top_snackbar.TopSnackBar;

/**
 * Snackbar的包装类
 */
public class SnackbarUtils {
    public static void showSnack(View viewForSnack, String message) {
        TopSnackBar.make(viewForSnack, message, 0, 33).show();
    }

    public static void showSnackWithStyle(View viewForSnack, String message, int style) {
        TopSnackBar.make(viewForSnack, message, 0, style).show();
    }
}
