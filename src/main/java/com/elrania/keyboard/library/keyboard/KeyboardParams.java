/*
 * The values a keyboard reads when it is built: the layout, the screen's display metrics and the
 * done key text. The metrics and the text are both taken from the context once, in the
 * constructor.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;

import app.keyboard.ui.StringRes;

/**
 * Parameters of a keyboard: its layout, the screen metrics and the done key text.
 */
public class KeyboardParams implements Cloneable {
    public DisplayMetrics displayMetrics;
    private KeyExtra extra;
    private String doneText;

    public KeyboardParams(Context context) {
        // Without an explicit layout, the integer keyboard is used.
        this(context, KeyExtra.INTEGER);
    }

    public KeyboardParams(Context context, KeyExtra extra) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.extra = extra;
        this.doneText = context.getString(StringRes.keyboard_confirm);
    }

    /**
     * Keys keep their fixed order.
     */
    public boolean isRandomOrder() {
        return false;
    }

    public String getDoneText() {
        return this.doneText;
    }

    /**
     * The screens read the typed text from the field itself, so the field shows the real characters
     * rather than stars.
     */
    public boolean isPassword() {
        return false;
    }

    public KeyExtra getExtra() {
        return this.extra;
    }

    public void setExtra(KeyExtra extra) {
        this.extra = extra;
    }

    @Override
    public KeyboardParams clone() {
        try {
            // Object.clone copies the fields shallowly, so a clone shares the same DisplayMetrics
            // object, while setExtra on the clone leaves the original's layout unchanged.
            return (KeyboardParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
