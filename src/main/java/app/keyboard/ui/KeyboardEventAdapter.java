package app.keyboard.ui;

import com.elrania.keyboard.library.key.KeyType;

import java.util.List;

/**
 * <p> Default listener for the events of a {@link KeyboardPopupWindow}. Override
 * only the methods you need. </p>
 */
public class KeyboardEventAdapter {

    /**
     * <p> Called when a key is pressed. </p>
     *
     * @param keyType The type of the key.
     */
    public void onKeyDown(KeyType keyType) {

    }

    /**
     * <p> Called when a key is released. </p>
     *
     * @param keyType The type of the key.
     */
    public void onKeyUp(KeyType keyType) {

    }

    /**
     * <p> Called with each character typed in password mode before it is stored. </p>
     * @param raw the new character passed in
     * @return the character, unchanged by default
     */
    public String passThrough(String raw) {
        // The popup calls this once per character typed in password mode, just before adding that
        // character to the list later passed to onPasswordChanged. The default returns the
        // argument as is.
        return raw;
    }

    /**
     * <p> Called when the keyboard popup is dismissed, with the characters typed
     * while the keyboard was in password mode (the input field only shows stars). </p>
     *
     * @param pin the characters typed in password mode
     */
    public void onPasswordChanged(List<String> pin) {

    }
}
