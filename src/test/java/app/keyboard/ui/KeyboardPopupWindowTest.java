/*
 * Drives the app's keyboard popup in a Robolectric activity by clicking its key views and checking
 * the text of the EditText the popup is bound to. Keys are found by a depth-first search of the
 * popup's content view for a shown key of a given class, optionally with a given label in its
 * key_tv text. Every click is followed by running the main looper, so work the key posts is done
 * before the next assertion.
 */
package app.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrania.keyboard.library.key.BaseKey;
import com.elrania.keyboard.library.key.CaseSwitchKey;
import com.elrania.keyboard.library.key.DeleteKey;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardPopupWindowTest {

    /**
     * One run covers the whole user path, so each step relies on the field text and keyboard
     * layout that the step before it left.
     */
    @Test
    public void typesDigitsAndLettersDeletesSwitchesCaseAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        StringUtil.disableSoftInput(field);
        KeyboardPopupWindow popup = new KeyboardPopupWindow(activity, new KeyboardParams(activity, KeyExtra.NUM_FULL), field, 16);
        popup.showAtLocation(field, Gravity.BOTTOM, 0, 0);
        // Runs pending main-looper work so the popup is actually showing before it is checked.
        idle();
        assertTrue(popup.isShowing());

        // the number keyboard types digits, then its "abc" key opens the letters
        click(popup, "1");
        click(popup, "2");
        click(popup, "abc");
        // "a" only matches once the "abc" click has put the letter keys on screen, because find
        // skips keys that are not shown.
        click(popup, "a");
        assertEquals("12a", field.getText().toString());

        // the case key turns the letter keys upper case
        click(find(popup.getContentView(), CaseSwitchKey.class, null));
        // The key labelled "A" exists only after the case switch, so typing it proves the switch
        // took effect.
        click(popup, "A");
        assertEquals("12aA", field.getText().toString());

        // Delete removes only the last character: "12aA" becomes "12a".
        click(find(popup.getContentView(), DeleteKey.class, null));
        assertEquals("12a", field.getText().toString());

        // the done key closes the keyboard
        click(popup, activity.getString(StringRes.keyboard_confirm));
        assertFalse(popup.isShowing());
        // Closing must leave the typed text in place.
        assertEquals("12a", field.getText().toString());
    }

    /**
     * Matches a BaseKey whose key_tv text equals the label, e.g. "1" on the number layout.
     */
    private static void click(KeyboardPopupWindow popup, String label) {
        click(find(popup.getContentView(), BaseKey.class, label));
    }

    private static void click(View key) {
        assertNotNull(key);
        key.performClick();
        // Click handlers may post work; idling runs it before the test reads the field.
        idle();
    }

    /**
     * The first shown key of the given class, with the given text when label is not null.
     */
    private static View find(View view, Class<?> type, String label) {
        // Keys that are not shown, such as those of a layout currently hidden, are never matched.
        if (type.isInstance(view) && view.isShown()) {
            if (label == null) {
                return view;
            }
            // A matching view without a key_tv child is passed over, and the search goes on into
            // its children.
            TextView text = (TextView) view.findViewById(IdRes.key_tv);
            if (text != null && label.contentEquals(text.getText())) {
                return view;
            }
        }
        // Children are searched in index order and the first match wins, so the order of the
        // layout decides which duplicate label is clicked.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
