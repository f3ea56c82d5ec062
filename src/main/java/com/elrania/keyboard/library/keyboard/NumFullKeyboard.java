/*
 * Builds a number pad that includes a key for switching to the letter keyboard. It is laid out as
 * four vertical columns of 4, 4, 4 and 2 keys, built column by column and top to bottom. Character
 * keys take labels from the inherited values list in that order. Fixed positions hold the switch
 * key (bottom of column 0), a spacer (bottom of column 2), and delete and done (column 3).
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.keyboard.ui.DrawableRes;

import com.elrania.keyboard.library.key.BaseKey;
import com.elrania.keyboard.library.key.KeyFactory;
import com.elrania.keyboard.library.key.KeyType;

/**
 * 数字键盘（包括字母切换键）
 */
public class NumFullKeyboard extends BaseKeyboard {
    public NumFullKeyboard(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // Used as 1, 4 and 7 in column 0 above the switch key, 2, 5, 8 and 0 in column 1, and 3, 6
        // and 9 in column 2 above the spacer, for ten labels.
        super(context, params, new String[]{"1", "4", "7", "2", "5", "8", "0", "3", "6", "9"}, listener);
    }

    @Override
    protected View createBody(DisplayMetrics metrics) {
        // 主要布局
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setPadding(0, 0, 0, 0);

        int margin = ImageLoader.dpToPx(this.getContext(), 5f);
        int keyHeight = ImageLoader.dpToPx(this.getContext(), 44f);
        int keyWidth = ImageLoader.dpToPx(this.getContext(), 90f);
        // Keys per column; the last column holds only delete and done.
        int[] lineKeyNumArray = new int[]{4, 4, 4, 2};

        for (int i = 0; i < 4; i++) {
            // 创建键盘列
            LinearLayout col = new LinearLayout(this.getContext());
            params = new LayoutParams(-2, -2, 1f);
            col.setLayoutParams(params);
            col.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(col);

            // 创建一列的键盘里的字符键
            int len = lineKeyNumArray[i];
            for (int j = 0; j < len; j++) {
                if (i == 0 || i == 1 || i == 2) {
                    // 字符键
                    params = new LayoutParams(keyWidth, keyHeight, 1f);
                } else if (i != 3) {
                    // 其他特殊键
                    params = new LayoutParams(keyWidth, keyHeight, 1f);
                } else {
                    // 其他特殊键
                    int width = ImageLoader.dpToPx(this.getContext(), 70f);
                    // A tall key spans two rows: its outer height is (2kh + 2m) + 2m, the same as
                    // two ordinary keys of kh + 2m each. Example: with kh 132 and m 15, 294 + 30 =
                    // 324 = 2 × 162.
                    params = new LayoutParams(width, keyHeight * 2 + margin * 2, 1f);
                }
                // Equal margins on all four sides; the tall-key height above depends on this.
                params.setMargins(margin, margin, margin, margin);

                KeyType keyType;
                BaseKey key;
                if (i == 3 && j == 0) {
                    // 删除键
                    keyType = KeyType.DELETE;
                    key = this.createKey(keyType);
                } else if (i == 0 && j == 3) {
                    // 字母键盘切换键
                    keyType = KeyType.KEYBOARD_SWITCH;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 1) {
                    // 完成按钮
                    keyType = KeyType.DONE;
                    key = this.createKey(keyType);
                } else if (i == 2 && j == 3) {
                    // 占位符
                    keyType = KeyType.PLACEHOLDER;
                    key = this.createKey(keyType);
                } else {
                    // 普通字符键
                    keyType = KeyType.CHARACTER;
                    key = this.createKey(keyType);
                }

                key.setLayoutParams(params);
                key.setOnClickListener(key);
                col.addView(key);
            }
        }

        return mainLayout;
    }

    protected BaseKey createKey(KeyType keyType) {
        BaseKey.KeyConfig config;
        switch (keyType) {
            case CHARACTER:
                // Only character keys take a label from values, so this branch alone decides which
                // digit goes where.
                config = new BaseKey.KeyConfig(keyType, this.getNextChar(), DrawableRes.select_define_keyboard_normal, this);
                break;
            case DONE:
                config = new BaseKey.KeyConfig(keyType, this.params.getDoneText(), DrawableRes.lib_shape_common_button, this);
                // The done key's text is sized 17, as in EnglishKeyboard.
                config.textSize = 17;
                break;
            case DELETE:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.select_define_keyboard_normal, "keyboard_delete", this);
                break;
            case KEYBOARD_SWITCH:
                config = new BaseKey.KeyConfig(keyType, "abc", DrawableRes.select_define_keyboard_sticky, this);
                // Carries KeyExtra.ENGLISH in extra, the counterpart of the NUM_FULL extra on
                // EnglishKeyboard's "123" key.
                config.extra = KeyExtra.ENGLISH;
                break;
            case CASE_SWITCH:
                config = new BaseKey.KeyConfig(keyType, 0, "keyboard_new_upcase_", this);
                break;
            case PLACEHOLDER:
                config = new BaseKey.KeyConfig(keyType, null, DrawableRes.select_define_keyboard_normal, this);
                break;
            default:
                config = new BaseKey.KeyConfig(keyType, 0, null, this);
                break;
        }

        return KeyFactory.create(this.getContext(), config, listener);
    }

    @Override
    public String getBackColor() {
        return BaseKeyboard.defaultBackColor;
    }

    public NumFullKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
