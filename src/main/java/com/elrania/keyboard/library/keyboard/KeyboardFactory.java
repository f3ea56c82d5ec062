/*
 * Maps the layout in KeyboardParams to the matching keyboard class, passing the same context,
 * params and key listener to each.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;

import com.elrania.keyboard.library.key.BaseKey;

/**
 * Builds the keyboard named by the params' extra.
 */
public class KeyboardFactory {
    public static BaseKeyboard create(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // INTEGER and any value not listed fall through to IntegerKeyboard; a null extra throws
        // NullPointerException at the switch.
        switch (params.getExtra()) {
            case ENGLISH:
                return new EnglishKeyboard(context, params, listener);
            case NUM_FULL:
                return new NumFullKeyboard(context, params, listener);
            case INTEGER:
            default:
                return new IntegerKeyboard(context, params, listener);
        }
    }
}
