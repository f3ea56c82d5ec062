/*
 * Builds a decimal keypad as four vertical columns: the first three hold four keys each and the
 * last holds two double-height keys. Keys are created top to bottom, column by column. Every
 * character key takes the next inherited label, so the array order decides where each label lands.
 * Hide, delete and done are placed by column and row index.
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
 * 带小数点的键盘
 */
public class DecimalKeyboard extends BaseKeyboard {

    public DecimalKeyboard(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // Listed in column order: column 0 gets 1, 4, 7 and '.', column 1 gets 2, 5, 8 and 0, and
        // column 2 gets 3, 6 and 9 above its hide key, which uses all 11 labels.
        super(context, params, new String[]{"1", "4", "7", ".", "2", "5", "8", "0", "3", "6", "9"}, listener);
    }

    @Override
    protected View createBody(DisplayMetrics metrics) {
        // Raw pixels, not dp.
        int margin = 2;
        int keyHeight = ImageLoader.dpToPx(this.getContext(), 54f);
        // Four equal columns; on a 1080-pixel-wide screen each key is 270 pixels wide.
        int keyWidth = metrics.widthPixels / 4;

        // 主要布局
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(0, 0, 0, 0);

        // 创建键盘列
        for (int i = 0; i < 4; i++) {
            LinearLayout line = new LinearLayout(this.getContext());
            params = new LayoutParams(-1, -2);
            line.setLayoutParams(params);
            line.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(line);

            // 创建一列键盘里的字符键
            int len = i < 3 ? 4 : 2;
            for (int j = 0; j < len; j++) {
                if (i < 3) {
                    params = new LayoutParams(keyWidth, keyHeight, 1f);
                } else {
                    // Two key heights plus the 2-pixel top margin of the row it covers, so the two
                    // tall keys line up with the four rows beside them.
                    params = new LayoutParams(keyWidth, (keyHeight * 2 + 2), 1f); // 最后一列的键占两行高度
                }
                params.setMargins(margin, margin, 0, 0);

                KeyType keyType;
                BaseKey key;
                if (i == 3 && j == 0) {
                    // 删除键
                    keyType = KeyType.DELETE;
                    key = this.createKey(keyType);
                } else if (i == 2 && j == 3) {
                    // 隐藏键盘按钮
                    keyType = KeyType.HIDE;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 1) {
                    // 完成键
                    keyType = KeyType.DONE;
                    key = this.createKey(keyType);
                } else {
                    // 普通字符键
                    keyType = KeyType.CHARACTER;
                    key = this.createKey(keyType);
                }

                key.setLayoutParams(params);
                // Each key is its own click listener, which compiles only because BaseKey
                // implements View.OnClickListener.
                key.setOnClickListener(key);
                line.addView(key);
            }
        }
        return mainLayout;
    }

    protected BaseKey createKey(KeyType keyType) {
        BaseKey.KeyConfig config = null;
        switch (keyType) {
            case CHARACTER:
                // Only character keys advance the label cursor, so the order of createKey calls
                // decides which label each key shows.
                config = new BaseKey.KeyConfig(keyType, this.getNextChar(), DrawableRes.keyboard_number_white_selector, this);
                break;
            case HIDE:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.keyboard_number_white_selector, "keyboard_icon", this);
                break;
            case DONE:
                config = new BaseKey.KeyConfig(keyType, this.params.getDoneText(), DrawableRes.lib_shape_common_button, this);
                break;
            case DELETE:
                config = new BaseKey.KeyConfig(keyType, DrawableRes.keyboard_number_white_selector, "keyboard_delete", this);
                break;
            case PLACEHOLDER:
                config = new BaseKey.KeyConfig(keyType, null, DrawableRes.keyboard_number_white_selector, this);
                break;
            default:
                break;
        }
        return KeyFactory.create(this.getContext(), config, this.listener);
    }

    public DecimalKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
