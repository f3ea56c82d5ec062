/*
 * Copies generated drawable resource ids into constants whose names match the resource names, so
 * code that resolves a key's image by field name finds its id here. Each value is read from the
 * generated resource class when this class is initialized. Renaming a field breaks that name
 * lookup without any compile error.
 */
package app.keyboard.ui;

import com.chaos.customer.R;

/**
 * Drawables of the keyboard. The image keys look their fields up by name, so the field names must
 * stay equal to the names the keyboards give.
 */
public final class DrawableRes {
    public static final int keyboard_delete = R.drawable.keyboard_delete;
    public static final int keyboard_icon = R.drawable.keyboard_icon;
    public static final int keyboard_lowercase_ = R.drawable.keyboard_lowercase_;
    public static final int keyboard_new_upcase_ = R.drawable.keyboard_new_upcase_;
    public static final int keyboard_number_white_selector = R.drawable.keyboard_number_white_selector;
    public static final int keyboard_upcase_ = R.drawable.keyboard_upcase_;
    public static final int lib_shape_common_button = R.drawable.lib_shape_common_button;
    public static final int select_define_keyboard_normal = R.drawable.select_define_keyboard_normal;
    public static final int select_define_keyboard_sticky = R.drawable.select_define_keyboard_sticky;
}
