/*
 * Case-switch key that swaps its icon according to the listener's case state. In upper case it
 * shows the next config's image and the red point. In lower case it shows its own image and hides
 * the point.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.keyboard.ui.DrawableRes;
import app.keyboard.ui.IdRes;
import app.keyboard.ui.StringUtil;

import com.elrania.keyboard.library.keyboard.ImageLoader;

public class CaseSwitchKey extends BaseKey {
  public CaseSwitchKey(Context context, KeyConfig config, KeyListener listener) {
    super(context, config, listener);
  }

  /**
   * These initializers run after the BaseKey constructor has inflated the layout, so the lookups
   * find the inflated views.
   */
  ImageView imageView = (ImageView) findViewById(IdRes.key_img);
  ImageView redPointView = (ImageView) findViewById(IdRes.key_red_point_iv);

  public CaseSwitchKey(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void refresh(Context context) {
    super.refresh(context);
    // Nothing changes when there is no next config or when the next config has no image name.
    if (config.next != null && !StringUtil.isEmpty(config.next.imageName)) {
      if (listener.isUpperCase()) {
        Bitmap b = ImageLoader.loadBitmap(context, DrawableRes.class,
            config.next.imageName);
        imageView.setImageBitmap(b);
        redPointView.setVisibility(VISIBLE);
      } else {
        if (!StringUtil.isEmpty(config.next.imageName)) {
          Bitmap b = ImageLoader.loadBitmap(context, DrawableRes.class, config.imageName);
          imageView.setImageBitmap(b);
        }
        redPointView.setVisibility(GONE);
      }
    }
  }
}
