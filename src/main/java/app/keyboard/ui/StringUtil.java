/*
 * Offers null-tolerant emptiness checks for strings. It also offers a switch that turns off the
 * system keyboard for one field, using the public API or a reflective call depending on the
 * platform level.
 */
package app.keyboard.ui;

import android.os.Build;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * Text checks of the keyboard, and the switch that keeps the system keyboard off a field typed by
 * the popup.
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        // Null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Stops the system input method from showing when the field gains focus. The field keeps its
     * cursor and selection, so the popup still types at the cursor.
     */
    public static void disableSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
            return;
        }
        // Before API 21 the same switch is hidden.
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
            // Any failure of the reflective call is printed and swallowed, so the method never
            // throws for it and the field keeps its default focus behaviour.
            e.printStackTrace();
        }
    }
}
