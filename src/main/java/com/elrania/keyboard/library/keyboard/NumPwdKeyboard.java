/*
 * Builds a numeric password pad of four rows of three keys and can relabel its digit keys in
 * place. createBody fills the rows left to right, top to bottom, and takes each character key's
 * label from the inherited values list. refresh first rewinds that list with reset, which
 * reshuffles it when random order is on. It then walks the keys in the same order and hands out
 * fresh labels without rebuilding any views.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.keyboard.ui.ColorRes;
import app.keyboard.ui.DrawableRes;

import com.elrania.keyboard.library.key.BaseKey;
import com.elrania.keyboard.library.key.CharacterKey;
import com.elrania.keyboard.library.key.KeyFactory;
import com.elrania.keyboard.library.key.KeyType;

/**
 * 数字密码键盘
 */
public class NumPwdKeyboard extends BaseKeyboard {
    public NumPwdKeyboard(Context context, KeyboardParams params, BaseKey.KeyListener listener) {
        // Filled row by row, so in unshuffled order the rows read 1 4 7, 2 5 8 and 0 3 6, with 9
        // between the spacer and delete on the last row.
        super(context, params, new String[]{"1", "4", "7", "2", "5", "8", "0", "3", "6", "9"}, listener);
    }

    @Override
    protected View createBody(DisplayMetrics metrics) {
        int keyHeight = ImageLoader.dpToPx(this.getContext(), 54f);
        // Three equal columns; a 1080-pixel-wide screen gives 360-pixel keys.
        int keyWidth = metrics.widthPixels / 3;

        // 主要布局
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, 0, 0, 0);

        for (int i = 0; i < 4; i++) {
            // 创建键盘行
            LinearLayout line = new LinearLayout(this.getContext());
            params = new LayoutParams(-1, -2);
            line.setLayoutParams(params);
            line.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(line);

            // 创建一行键盘里的字符键
            for (int j = 0; j < 3; j++) {
                params = new LayoutParams(keyWidth, keyHeight, 1f);
                // Raw 2-pixel gaps on the left and bottom only.
                params.setMargins(2, 0, 0, 2);

                KeyType keyType;
                BaseKey key;
                if (i == 3 && j == 2) {
                    // 删除键
                    keyType = KeyType.DELETE;
                    key = this.createKey(keyType);
                } else if (i == 3 && j == 0) {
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
                line.addView(key);
            }
        }

        return mainLayout;
    }

    protected BaseKey createKey(KeyType keyType) {
        BaseKey.KeyConfig config;
        switch (keyType) {
            case CHARACTER:
                config = new BaseKey.KeyConfig(keyType, this.getNextChar(), DrawableRes.keyboard_number_white_selector, this);
                break;
            case PLACEHOLDER:
                // Spacer and delete pass 0 as their drawable and set a colour resource through
                // backgroundColor instead.
                config = new BaseKey.KeyConfig(keyType, null, 0, this);
                config.backgroundColor = ColorRes.keyboard_integer;
                break;
            case DELETE:
                config = new BaseKey.KeyConfig(keyType, 0, "keyboard_delete", this);
                config.backgroundColor = ColorRes.keyboard_integer;
                break;
            default:
                config = null;
                break;
        }

        return KeyFactory.create(this.getContext(), config, this.listener);
    }

    @Override
    public void refresh() {
        super.refresh();
        // reset must come before the walk so that getNextChar starts from the first label again.
        // Without it, every key would get an empty string, because construction already used up
        // all ten labels.
        this.reset();
        for (int i = 0; i < this.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) this.getChildAt(i);

            for (int j = 0; j < line.getChildCount(); j++) {
                // 标题栏里的文字不是按键行，跳过
                if (!(line.getChildAt(j) instanceof ViewGroup)) {
                    continue;
                }
                ViewGroup itemView = (ViewGroup) line.getChildAt(j);

                for (int k = 0; k < itemView.getChildCount(); k++) {
                    View key = itemView.getChildAt(k);
                    // Only CharacterKey instances receive a label. The walk visits rows and keys
                    // in the order createBody added them, so an unshuffled list puts each digit
                    // back where it was built.
                    if (key instanceof CharacterKey) {
                        ((BaseKey) key).setCharacter(this.getContext(), this.getNextChar());
                    }
                }
            }
        }
    }

    public NumPwdKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
