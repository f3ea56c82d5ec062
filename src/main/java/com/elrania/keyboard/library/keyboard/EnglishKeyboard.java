/*
 * Builds a QWERTY letter keyboard of four rows and tracks whether it is in upper-case mode.
 * createBody lays out rows of 10, 9, 9 and 3 keys and pulls a letter from the inherited values
 * list for every character key. Case switch and delete flank the third row, and keyboard switch, a
 * spacer and done fill the last row. toggleCase flips the mode and asks every key in the body to
 * refresh itself. refresh uses toggleCase to force the keyboard back to lower case.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.ui.DrawableRes;

import com.elrania.keyboard.library.key.BaseKey;
import com.elrania.keyboard.library.key.KeyFactory;
import com.elrania.keyboard.library.key.KeyType;

/**
 * 英文键盘
 */
public class EnglishKeyboard extends BaseKeyboard {
    /**
     * Current case mode; only toggleCase changes it, and isUpperCase exposes it.
     */
    private boolean upperCase = false;

    public EnglishKeyboard(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // The 26 letters are used row by row: 10 in row 0, 9 in row 1, and 7 in row 2 between its
        // two special keys.
        super(context, params, new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
                "a", "s", "d", "f", "g", "h", "j", "k", "l",
                "z", "x", "c", "v", "b", "n", "m"}, listener);
    }

    @Override
    protected View createBody(DisplayMetrics metrics) {
        // 主要布局
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(0, 0, 0, 0);

        int margin = ImageLoader.dpToPx(this.getContext(), 3f);
        int marginTop = ImageLoader.dpToPx(this.getContext(), 6f);
        int keyHeight = ImageLoader.dpToPx(this.getContext(), 42f);
        // The width left after 22 margins, split ten ways. Example: at 1080 pixels wide with a
        // 9-pixel margin, (1080 - 198) / 10 = 88 pixels.
        int keyWidth = (metrics.widthPixels - 11 * 2 * margin) / 10;
        // Keys per row; row 3 holds only the three special keys.
        int[] lineKeyNumArray = new int[]{10, 9, 9, 3};

        for (int i = 0; i < 4; i++) {
            // 创建键盘行
            LinearLayout line = new LinearLayout(this.getContext());
            params = new LayoutParams(-1, -2);
            line.setLayoutParams(params);
            line.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(line);

            // 创建一行键盘里的字符键
            int len = lineKeyNumArray[i];
            for (int j = 0; j < len; j++) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                params = new LayoutParams(keyWidth, keyHeight, 1f);
                            } else if (j != 0) {
                                if (j != 2) {
                                    params = new LayoutParams(0, keyHeight, 1f);
                                } else {
                                    params = new LayoutParams(keyHeight * 2, keyHeight);
                                }
                            } else {
                                params = new LayoutParams(keyHeight, keyHeight);
                            }
                        } else if (j == 0 || j == 8) {
                            params = new LayoutParams(keyHeight, keyHeight);
                        } else {
                            params = new LayoutParams(keyWidth, keyHeight, 1f);
                        }
                    } else {
                        // Half a key of padding on each side indents the nine-key row against the
                        // ten-key row above it; it is set again for every key, always to the same
                        // value.
                        line.setPadding(keyWidth / 2, 0, keyWidth / 2, 0);
                        params = new LayoutParams(keyWidth, keyHeight, 1f);
                    }
                } else {
                    params = new LayoutParams(keyWidth, keyHeight, 1f);
                }
                // Every key, special or not, gets the same side and top/bottom margins.
                params.setMargins(margin, marginTop, margin, marginTop);

                KeyType keyType = null;
                BaseKey key = null;
                if (i == 2 && j == 0) {
                    // 大小写切换键
                    keyType = KeyType.CASE_SWITCH;
                    key = this.createKey(keyType);
                } else if (i == 2 && j == 8) {
                    // 删除键
                    keyType = KeyType.DELETE;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 0) {
                    // 切换数字键盘按钮
                    keyType = KeyType.KEYBOARD_SWITCH;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 1) {
                    // 占位键
                    keyType = KeyType.PLACEHOLDER;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 2) {
                    // 完成键
                    keyType = KeyType.DONE;
                    key = this.createKey(keyType);
                } else {
                    // 普通字符键
                    keyType = KeyType.CHARACTER;
                    key = this.createKey(keyType);
                }

                key.setLayoutParams(params);
                key.setOnClickListener(key);
                line.addView(key);
            }
        }

        return mainLayout;
    }

    protected BaseKey createKey(KeyType keyType) {
        BaseKey.KeyConfig config;
        switch (keyType) {
            case CHARACTER:
                config = new BaseKey.KeyConfig(keyType, this.getNextChar(), DrawableRes.select_define_keyboard_normal, this);
                break;
            case DELETE:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.select_define_keyboard_sticky, "keyboard_delete", this);
                break;
            case KEYBOARD_SWITCH:
                config = new BaseKey.KeyConfig(keyType, "123", DrawableRes.select_define_keyboard_sticky, this);
                // The switch key carries KeyExtra.NUM_FULL in extra, and NumFullKeyboard's switch
                // key carries KeyExtra.ENGLISH.
                config.extra = KeyExtra.NUM_FULL;
                config.textSize = 17;
                break;
            case CASE_SWITCH:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.select_define_keyboard_sticky, "keyboard_lowercase_", this);
                // The clone copies the lower-case config except for the image name, and setNext
                // attaches it to the key's first config.
                BaseKey.KeyConfig nextConfig = config.clone();
                nextConfig.imageName = "keyboard_upcase_";
                config.setNext(nextConfig);
                break;
            case PLACEHOLDER:
                config = new BaseKey.KeyConfig(keyType, null, DrawableRes.select_define_keyboard_normal, this);
                break;
            case DONE:
                config = new BaseKey.KeyConfig(keyType, this.params.getDoneText(), DrawableRes.lib_shape_common_button, this);
                config.textSize = 17;
                break;
            default:
                config = new BaseKey.KeyConfig(keyType, 0, null, this);
                break;
        }

        return KeyFactory.create(this.getContext(), config, listener);
    }

    @Override
    public void refresh() {
        // Acts only in upper-case mode, so after refresh the keyboard is always in lower case.
        if (this.upperCase) {
            this.toggleCase();
        }
    }

    @Override
    public void toggleCase() {
        this.upperCase = !this.upperCase;

        // The children here are the title bar and then the body; the body's children are the rows,
        // and each row's children are the keys.
        for (int i = 0; i < this.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) this.getChildAt(i);

            for (int j = 0; j < line.getChildCount(); j++) {
                // The title bar's only child is a TextView, so the walk leaves the title bar at
                // once.
                if (line.getChildAt(j) instanceof TextView) {
                    break;
                }
                ViewGroup itemView = (ViewGroup) line.getChildAt(j);

                for (int k = 0; k < itemView.getChildCount(); k++) {
                    View key = itemView.getChildAt(k);
                    // Keys are refreshed after upperCase has flipped, so each key's refresh runs
                    // with the new mode already in place.
                    if (key instanceof BaseKey) {
                        ((BaseKey) key).refresh(this.getContext());
                    }
                }
            }
        }
    }

    @Override
    public String getBackColor() {
        return BaseKeyboard.defaultBackColor;
    }

    public EnglishKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isUpperCase() {
        return upperCase;
    }
}
