/*
 * Shows and hides the soft keyboard through the system InputMethodManager, either for a given view
 * or for whichever view has focus in an activity. Every public method accepts null and then
 * returns false or does nothing. The boolean results are the ones the input method service
 * returns.
 */
package com.chaos.customer.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class KeyboardUtils {

  /**
   * Hide the soft keyboard.
   *
   * @param view The view to call the InputMethodManager from
   * @return true if the InputMethodManager closed the soft keyboard
   */
  public static boolean hideKeyboard(View view) {
    if (view == null) {
      return false;
    }
    Context context = view.getContext();
    return showHideKeyboard(view, context, false);
  }

  /**
   * Showing uses SHOW_FORCED. Hiding uses the view's window token, so it only has an effect while
   * the view is attached to a window.
   */
  private static boolean showHideKeyboard(View view, Context context, boolean show) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (show) {
      return imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    } else {
      return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Show the soft keyboard for the view after a short delay.
   *
   * @param view The view to call the InputMethodManager from
   */
  public static void showKeyboardDelayed(final View view) {
    if (view == null) {
      return;
    }
    // The 200 ms delay gives the view time to be attached and focused first. postDelayed runs the
    // call on the view's UI thread.
    view.postDelayed(() -> showKeyboard(view), 200);
  }

  public static boolean showKeyboard(View view) {
    if (view == null) {
      return false;
    }
    // focus the view first
    view.requestFocus();

    Context context = view.getContext();
    return showHideKeyboard(view, context, true);
  }

  public static boolean showKeyboardInActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    // Uses the current focus instead of requesting focus, so with no focused view nothing happens
    // and the method returns false.
    View focus = activity.getCurrentFocus();
    if (focus != null) {
      Context context = focus.getContext();
      return showHideKeyboard(focus, context, true);
    }
    return false;
  }

  public static boolean hideKeyboardInActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (activity.getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);

      return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
    return false;
  }

  /**
   * isActive() with no argument reports whether the input method is active for some view, not
   * whether the keyboard is on screen.
   */
  public static boolean isKeyboardActive(Context context) {
    if (context == null) {
      return false;
    }
    return ((InputMethodManager) context.getSystemService(
            Context.INPUT_METHOD_SERVICE)).isActive();
  }


}
