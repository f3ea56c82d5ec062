/*
 * Key that shows and types a character. It upper-cases a single lowercase ASCII letter while the
 * listener reports upper case, and it passes every other label through unchanged.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.keyboard.ui.IdRes;
import app.keyboard.ui.StringUtil;

public class CharacterKey extends BaseKey {
  public CharacterKey(Context context, KeyConfig config, KeyListener listener) {
    super(context, config, listener);
  }

  public CharacterKey(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setCharacter(Context context, String character) {
    super.refresh(context);
    // The new label replaces the old one, so later refresh and getCharacter calls use it.
    config.label = character;
    TextView textView = (TextView) findViewById(IdRes.key_tv);
    textView.setText(config.label);
    if (config.textColor > 0) {
      textView.setTextColor(getContext().getResources().getColor(config.textColor));
    }
  }

  @Override
  public void refresh(Context context) {
    super.refresh(context);
    TextView textView = (TextView) findViewById(IdRes.key_tv);
    // For example, the label "a" shows "A" in upper case, while "ab" or "1" stays as it is.
    if (isLowerCaseLetter() && listener.isUpperCase()) {
      textView.setText(config.label.toUpperCase());
    } else {
      textView.setText(config.label);
    }
  }

  @Override
  protected String getCharacter() {
    if (isLowerCaseLetter() && listener.isUpperCase()) {
      return config.label.toUpperCase();
    }
    return config.label;
  }

  private boolean isLowerCaseLetter() {
    // The length check matters: without it, contains would also accept multi-letter substrings
    // such as "bc".
    if (StringUtil.isNotEmpty(config.label) && config.label.length() == 1 && "abcdefghijklmnopqrstuvwxyz".contains(config
        .label)) {
      return true;
    }
    return false;
  }
}
