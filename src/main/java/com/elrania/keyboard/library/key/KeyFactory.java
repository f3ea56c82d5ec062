/*
 * Maps a config's key type to its view class. DONE shares CharacterKey with CHARACTER, and
 * KEYBOARD_SWITCH and SYMBOL_MORE fall through to a plain BaseKey.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;

public class KeyFactory {
  public static BaseKey create(Context context, BaseKey.KeyConfig config, BaseKey.KeyListener listener) {
    BaseKey key;
    switch (config.type) {
      case DONE:
      case CHARACTER:
        key = new CharacterKey(context, config, listener);
        break;
      case CASE_SWITCH:
        key = new CaseSwitchKey(context, config, listener);
        break;
      case PLACEHOLDER:
        key = new PlaceHolderKey(context, config, listener);
        break;
      case DELETE:
        key = new DeleteKey(context, config, listener);
        break;
      case HIDE:
        key = new HideKey(context, config, listener);
        break;
      default:
        key = new BaseKey(context, config, listener);
        break;
    }
    return key;
  }
}
