/*
 * Floating toast-style window managed through WindowManager. addView puts the pending view on
 * screen with the stored gravity, offsets and margins, and removeView takes the current view down.
 * Both run as runnables on a Handler, and dismiss posts the removal. Window errors are printed and
 * swallowed rather than thrown.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class MyToast{
  /**
   * A Handler with no arguments binds to the constructing thread's looper, so this object must be
   * created on a thread that has one.
   */
  private final Handler handler = new Handler();
  private final Runnable showRunnable =
      new Runnable() {
        @Override
        public void run() {
          addView();
        }
      };
  private final Runnable hideRunnable =
      new Runnable() {
        @Override
        public void run() {
          removeView();
        }
      };

  public void dismiss(){
    handler.post(hideRunnable);
  }


  private View pendingView;
  private View currentView;
  private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
  private int gravity = Gravity.CENTER;
  private int offsetX;
  private int offsetY;
  private float horizontalMargin;
  private float verticalMargin;
  private WindowManager windowManager;

  public MyToast(Context context) {
    init(context);
  }

  private void init(Context context) {

    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    // Not focusable and not touchable, so the window never takes input from what lies beneath it.
    // It also keeps the screen on while it is shown.
    params.flags =
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    params.format = PixelFormat.TRANSLUCENT;
    params.type = WindowManager.LayoutParams.TYPE_TOAST;
    params.setTitle("Toast");

    // The application context is used, so the window manager is not tied to one activity.
    windowManager =
        (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
  }

  private void addView() {
    try {
      // Showing the same view twice does nothing. This check also returns when both views are
      // null.
      if (currentView == pendingView) {
        return;
      }
      removeView();
      currentView = pendingView;

      params.gravity = gravity;

      // FILL gravity on an axis gets weight 1, so the window stretches along that axis.
      if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
        params.horizontalWeight = 1.0f;
      }

      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
        params.verticalWeight = 1.0f;
      }

      params.x = offsetX;
      params.y = offsetY;
      params.verticalMargin = verticalMargin;
      params.horizontalMargin = horizontalMargin;
      // A view that already has a parent is detached first, because adding a view that is already
      // attached fails.
      if (currentView.getParent() != null) {
        windowManager.removeView(currentView);
      }
      windowManager.addView(currentView, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void removeView() {
    try {
      if (currentView != null) {
        if (currentView.getParent() != null) {
          windowManager.removeView(currentView);
        }
        currentView = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
