package app.keyboard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrania.keyboard.library.key.BaseKey;
import com.elrania.keyboard.library.key.KeyType;
import com.elrania.keyboard.library.keyboard.BaseKeyboard;
import com.elrania.keyboard.library.keyboard.KeyExtra;
import com.elrania.keyboard.library.keyboard.KeyboardFactory;
import com.elrania.keyboard.library.keyboard.KeyboardParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> An implementation of {@link android.widget.PopupWindow} which display a keyboard.
 * The keyboard contains one or more {@link BaseKeyboard} objects. </p>
 */
public class KeyboardPopupWindow extends PopupWindow implements BaseKey.KeyListener {

  private Context context;
  private EditText inputField;
  private int maxLength;
  /**
   * In password mode, entry i holds the real character behind the i-th star in the field. Inserts
   * and deletes use the same index to keep the two aligned.
   */
  private List<String> typedChars;
  /**
   * Together with scrolledView, this records that the root view was pushed up, so hidePopup can
   * scroll it back.
   */
  private boolean scrolled;
  /**
   * This is measured once, from the first keyboard. It is reused as the container's fixed height
   * on every switch, so the popup keeps one size.
   */
  private int keyboardHeight;
  private BaseKeyboard currentKeyboard;
  private KeyboardParams keyboardParams;
  private Map<KeyExtra, BaseKeyboard> keyboards;
  private DisplayMetrics metrics;
  private LinearLayout container;
  private KeyboardEventAdapter listener;
  private View scrolledView;

  /**
   * <p> Creates a new popup window that will display a keyboard by the given parameters. </p>
   *
   * @param act              The activity that is using the popup window.
   * @param keyboardParams   The keyboard parameters object; default parameters are used when null.
   * @param inputField       The EditText field associated with the keyboard.
   * @param maximumLength    The maximum length; when it is 6, the keyboard hides once six characters have been typed in password mode.
   */
  public KeyboardPopupWindow(Activity act, KeyboardParams keyboardParams, EditText inputField,
      int maximumLength) {
    this(act, keyboardParams, inputField, maximumLength, null);
  }

  /**
   * <p> Creates a new popup window that will display a keyboard by the given parameters. </p>
   *
   * @param act              The activity that is using the popup window.
   * @param keyboardParams   The keyboard parameters object; default parameters are used when null.
   * @param inputField       The EditText field associated with the keyboard.
   * @param maximumLength    The maximum length; when it is 6, the keyboard hides once six characters have been typed in password mode.
   * @param customAdapter    A custom adapter extending {@link KeyboardEventAdapter} that receives the keyboard events; a default one is used when null.
   */
  public KeyboardPopupWindow(Activity act, KeyboardParams keyboardParams, EditText inputField,
      int maximumLength, KeyboardEventAdapter customAdapter) {
    super(act);
    this.context = act;

    //Create keyboard related stuff
    if (keyboardParams == null) {
      keyboardParams = new KeyboardParams(act);
    }

    if (customAdapter == null) {
      customAdapter = new KeyboardEventAdapter();
    }

    this.keyboardParams = keyboardParams;
    listener = customAdapter;
    this.inputField = inputField;
    maxLength = maximumLength;
    typedChars = new ArrayList<String>();

    //Fetch measurements
    metrics = new DisplayMetrics();
    // The screen height from these metrics decides in showKeyboard whether the anchor would be
    // covered.
    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    //Create keyboard and measure it's height
    BaseKeyboard baseKeyboard = KeyboardFactory.create(act, keyboardParams, this);
    keyboards = new HashMap<KeyExtra, BaseKeyboard>();
    keyboards.put(keyboardParams.getExtra(), baseKeyboard);
    // Zero measure specs are UNSPECIFIED, so the unattached keyboard reports its natural height.
    baseKeyboard.measure(0, 0);
    keyboardHeight = baseKeyboard.getMeasuredHeight();

    //Create container for current keyboard
    container = new LinearLayout(act);
    LinearLayout.LayoutParams containerParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    container.setLayoutParams(containerParams);
    container.setOrientation(LinearLayout.VERTICAL);
    currentKeyboard = baseKeyboard;
    container.addView(currentKeyboard);

    //Setup the popup window
    setupPopup(container, baseKeyboard.getBackColor());
  }

  /**
   * <p> Gets the keyboard height </p>
   *
   * @return The keyboard height
   */
  public int getKeyboardHeight() {
    return this.keyboardHeight;
  }

  @Override
  public boolean isUpperCase() {
    return currentKeyboard != null && currentKeyboard.isUpperCase();
  }

  @Override
  public void onKeyUp(KeyType keyType) {
    listener.onKeyUp(keyType);
  }

  @Override
  public void onKeyDown(KeyType keyType) {
    listener.onKeyDown(keyType);
  }

  @Override
  public void onKeyClick(KeyType type, String value, KeyExtra keyExtra) {
    switch (type) {
      case CHARACTER:
        insertText(value);
        break;
      case DONE:
      case HIDE:
        hidePopup();
        break;
      case DELETE:
        deleteChar();
        break;
      case KEYBOARD_SWITCH:
      case SYMBOL_MORE:
        switchKeyboard(keyExtra);
        break;
      case CASE_SWITCH:
        if (currentKeyboard != null) {
          currentKeyboard.toggleCase();
        }
        break;
      default:
        break;
    }
  }

  /**
   * <p> Displays the keyboard at a certain location. </p>
   */
  @Override public void showAtLocation(View parent, int gravity, int x, int y) {
    showKeyboard(parent, gravity, x, y, null);
  }

  /**
   * <p> Displays the keyboard at a certain location and, if needed, scrolls the root view up so
   * that the given anchor stays visible above the keyboard. </p>
   *
   * @param parent  See - {@link android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)}
   * @param gravity See - {@link android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)}
   * @param x       See - {@link android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)}
   * @param y       See - {@link android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)}
   * @param scrollToAnchor The view that must not be covered by the keyboard; if it would be, the root view of
   * parent is scrolled up. May be null.
   */
  public void showKeyboard(View parent, int gravity, int x, int y, View scrollToAnchor) {

    // Once other keyboards have been created, each show returns to the initial one. A single
    // keyboard needs no switch.
    if (keyboards.size() > 1) {
      switchKeyboard(keyboardParams.getExtra());
    }

    //Let every keyboard refresh itself
    for (Map.Entry<KeyExtra, BaseKeyboard> key : keyboards.entrySet()) {
      key.getValue().refresh();
    }
    //Show the keyboard
    super.showAtLocation(parent, gravity, x, y);

    //Scroll the root view up if the keyboard would cover the anchor
    if (scrollToAnchor != null) {
      int[] location = new int[] { 0, 0 };
      scrollToAnchor.getLocationInWindow(location);
      // This is the space left below the anchor. For example, with a screen height of 1920, an
      // anchor top at 1400 and an anchor height of 100, 420 pixels are free. A 600-pixel keyboard
      // then scrolls the root up by 180.
      int popupMinimumHeight = metrics.heightPixels - location[1] - scrollToAnchor.getHeight();
      if (keyboardHeight > popupMinimumHeight) {
        scrolled = true;
        parent.getRootView().scrollTo(0, Math.abs(keyboardHeight - popupMinimumHeight));
        // The parent is stored rather than its root; hidePopup looks the root up again.
        scrolledView = parent;
      }
    }
  }

  /**
   * <p> Hides the keyboard and scrolls the root view back if it was pushed up. See - {@link android.widget.PopupWindow#dismiss()}. </p>
   */
  public void hidePopup() {
    // PopupWindow's own dismiss is called, since dismiss() comes here. This call triggers the
    // dismiss listener, which delivers typedChars.
    super.dismiss();
    if (scrolled && this.scrolledView != null) {
      scrolled = false;
      this.scrolledView.getRootView().scrollTo(0, 0);
      this.scrolledView = null;
    }
  }

  /**
   * Hides the keyboard the same way as hidePopup().
   */
  @Override public void dismiss() {
    hidePopup();
  }

  /*
   * Sets up the popup window parameters and behavior.
   */
  private void setupPopup(View layout, String backgroundHex) {
    setContentView(layout);
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(true);
    // The popup stays non-focusable, so focus and the selection stay with the input field that
    // insertText and deleteChar read.
    setFocusable(false);
    setAnimationStyle(StyleRes.AnimBottom);
    // Color.parseColor throws IllegalArgumentException on an unparseable string, so the keyboard's
    // back colour must be a valid colour string.
    setBackgroundDrawable(new ColorDrawable(Color.parseColor(backgroundHex)));
    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // The listener receives the list itself, not a copy. Later inserts and deletes change the
        // same list.
        listener.onPasswordChanged(typedChars);
      }
    });
  }

  /*
   * Adds text to the focused EditText.
   */
  private void insertText(String text) {
    Editable editable = inputField.getText();

    // If the field was emptied by other means, the stored characters are dropped, so the list
    // cannot keep stale entries.
    if (editable.length() == 0) {
      if (!typedChars.isEmpty()) {
        typedChars.clear();
      }
    }
    int start = inputField.getSelectionEnd();
    if (currentKeyboard.getParams().isPassword()) {
      editable.insert(start, "*");
    } else {
      editable.insert(start, text);
    }

    // A character is stored only when the field grew past the list. If the insert did not lengthen
    // the field, nothing is added.
    if (currentKeyboard.getParams().isPassword() && typedChars.size() < inputField.getText().length()) {
      typedChars.add(start, listener.passThrough(text));
    }

    // Auto-hide happens only when maxLength is exactly 6. In non-password mode the list stays
    // empty, so this never fires.
    if (maxLength == 6 && typedChars.size() == maxLength) {
      hidePopup();
    }
  }

  /*
   * Deletes char from the focused EditText.
   */
  private void deleteChar() {
    Editable editable = inputField.getText();

    // When the star count and the list disagree, nothing is deleted. The field is instead rebuilt
    // as one star per stored character; for example, 4 stored characters turn the field into
    // "****".
    if (currentKeyboard.getParams().isPassword() && editable.length() != typedChars.size()) {
      StringBuilder stars = new StringBuilder();
      for (int i = 0; i < typedChars.size(); i++) {
        stars.append("*");
      }
      inputField.setText(stars.toString());
    } else {
      int start = inputField.getSelectionEnd();
      // Collapsing the selection to its end means exactly one character before the cursor is
      // removed.
      inputField.setSelection(start);

      if (editable.toString().length() > 0 && start > 0) {
        editable.delete(start - 1, start);
        if (currentKeyboard.getParams().isPassword()) {
          // The same index is removed from the list, keeping it aligned with the stars.
          typedChars.remove(start - 1);
        }
      }
    }
  }

  private void switchKeyboard(KeyExtra newKeyExtra) {

    if (newKeyExtra == null) {
      return;
    }

    // The check uses identity (==), so switching to the keyboard already shown does nothing.
    if (currentKeyboard != null && currentKeyboard.getParams().getExtra() == newKeyExtra) {
      return;
    }

    BaseKeyboard baseKeyboard;

    if (keyboards.containsKey(newKeyExtra)) {
      baseKeyboard = keyboards.get(newKeyExtra);
    } else {
      // A new keyboard copies the current keyboard's parameters, changing only the extra. It is
      // built once and cached for later switches.
      KeyboardParams newParams = currentKeyboard.getParams().clone();
      newParams.setExtra(newKeyExtra);
      baseKeyboard = KeyboardFactory.create(context, newParams, this);
      keyboards.put(newKeyExtra, baseKeyboard);
    }

    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
    // The height measured from the first keyboard is fixed here, so switching keyboards does not
    // resize the popup.
    layoutParams.height = keyboardHeight;
    container.setLayoutParams(layoutParams);

    container.removeAllViews();
    currentKeyboard = baseKeyboard;
    container.addView(currentKeyboard);
  }
}
