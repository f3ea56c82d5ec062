/*
 * Builds a digits-only keypad of three vertical columns with four keys each and no done key. Keys
 * are created top to bottom within each column. Every character key draws its label from the
 * inherited values list, so the array order decides where each digit lands. A spacer and a delete
 * key fill the two bottom corners.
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
 * 纯数字键盘
 */
public class IntegerKeyboard extends BaseKeyboard {
    public IntegerKeyboard(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // Used in column order: 1, 4 and 7 above the spacer in column 0; 2, 5, 8 and 0 in column
        // 1; 3, 6 and 9 above delete in column 2, which uses all ten labels.
        super(context, params, new String[]{"1", "4", "7", "2", "5", "8", "0", "3", "6", "9"}, listener);
    }

    @Override
    protected View createBody(DisplayMetrics metrics) {
        // 主要布局
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(0, 0, 0, 0);

        int keyHeight = ImageLoader.dpToPx(this.getContext(), 44f);
        // Fixed sizes in dp, turned into pixels through ImageLoader.dpToPx before use.
        int keyWidth = ImageLoader.dpToPx(this.getContext(), 115f);
        int hMargin = ImageLoader.dpToPx(this.getContext(), 5f);
        int vMargin = ImageLoader.dpToPx(this.getContext(), 4f);

        for (int i = 0; i < 3; i++) {
            // 创建键盘列
            LinearLayout col = new LinearLayout(this.getContext());
            // All three columns ask for the full width with weight 1, so LinearLayout gives each
            // an equal third of the row.
            params = new LayoutParams(-1, -2, 1f);
            col.setLayoutParams(params);
            col.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(col);

            // 创建一列的键盘里的字符键
            for (int j = 0; j < 4; j++) {
                params = new LayoutParams(keyWidth, keyHeight, 1f);
                params.setMargins(hMargin, vMargin, hMargin, vMargin);

                KeyType keyType = null;
                BaseKey key = null;
                // Bottom-right is delete and bottom-left is a spacer; every other slot is a
                // character key.
                if (i == 2 && j == 3) {
                    // 删除键
                    keyType = KeyType.DELETE;
                    key = this.createKey(keyType);
                } else if (i == 0 && j == 3) {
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
        BaseKey.KeyConfig config = null;
        switch (keyType) {
            case CHARACTER:
                // Only this branch moves the shared label cursor.
                config = new BaseKey.KeyConfig(keyType, this.getNextChar(), DrawableRes.select_define_keyboard_normal, this);
                break;
            case DELETE:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.select_define_keyboard_normal, "keyboard_delete", this);
                break;
            case PLACEHOLDER:
                config = new BaseKey.KeyConfig(keyType, null, DrawableRes.select_define_keyboard_normal, this);
                break;
            default:
                break;
        }

        return KeyFactory.create(this.getContext(), config, listener);
    }

    public IntegerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
