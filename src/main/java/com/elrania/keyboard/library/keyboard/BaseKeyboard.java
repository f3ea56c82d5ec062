/*
 * Holds the shared state and build order for the on-screen keyboards. The constructor stores the
 * parameters, labels and key listener, optionally shuffles the labels, adds a title bar, and then
 * adds the body each subclass returns from createBody. While a subclass builds its keys, it takes
 * character labels one at a time from getNextChar, and reset rewinds that cursor so the labels can
 * be handed out again.
 */
package com.elrania.keyboard.library.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.ui.ColorRes;
import app.keyboard.ui.StringRes;

import com.elrania.keyboard.library.key.BaseKey;

/**
 * 自定义键盘
 */
public abstract class BaseKeyboard extends LinearLayout {
    /**
     * 键盘默认背景颜色
     */
    public static String defaultBackColor = "#343B4D";
    /**
     * Character labels in the order they are handed out; when params asks for random order, this
     * same array is reshuffled on construction and on every reset.
     */
    protected String[] values;
    private int nextIndex;
    protected KeyboardParams params;
    protected BaseKey.KeyListener listener;

    /**
     * Runs inside the base constructor after the title bar is added, so subclass field
     * initialisers have not run yet; it can rely only on values, params, listener and the metrics
     * passed in.
     */
    protected abstract View createBody(DisplayMetrics metrics);

    /**
     * 创建键盘标题栏
     *
     * @param context 上下文
     */
    protected void addTitleBar(Context context) {
        // 创建标题栏
        LinearLayout titleBar = new LinearLayout(context);
        LayoutParams titleParams = new LayoutParams(-1, -2);
        titleBar.setLayoutParams(titleParams);
        titleBar.setOrientation(LinearLayout.VERTICAL);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setPadding(0, 0, 0, 0);
        titleBar.setBackgroundResource(ColorRes.lib_keyboard_bg);

        // 创建标题文字
        TextView title = new TextView(context);
        title.setText(context.getString(StringRes.keyboard_title));
        title.setTextColor(context.getResources().getColor(ColorRes.lib_titleColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, ImageLoader.dpToPx(this.getContext(), 5f), 0, 0);
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(-1, -2);
        title.setLayoutParams(textParams);

        // 将标题文字加到标题栏里
        titleBar.addView(title);
        // 将标题栏加到当前布局里
        this.addView(titleBar);
    }

    public BaseKeyboard(Context context, KeyboardParams params, String[] values, BaseKey.KeyListener listener) {
        super(context);
        this.params = params;
        this.values = values;
        this.nextIndex = 0;
        this.listener = listener;
        // Shuffling before createBody is what scatters the labels, because keys take them from
        // values in sequence.
        if (params.isRandomOrder()) {
            ImageLoader.shuffle(this.values);
        }

        // 布局
        LayoutParams defaultParams = new LayoutParams(-1, -2);
        this.setLayoutParams(defaultParams);
        this.setOrientation(LinearLayout.VERTICAL);

        // The title bar goes in first, so child 0 of this layout is the title bar and child 1 is
        // the body; the subclasses' toggleCase and refresh walks expect that order.
        this.addTitleBar(context);

        View body = this.createBody(params.displayMetrics);
        this.addView(body);
    }

    /**
     * Puts the label cursor back at the first value, reshuffling first when random order is on.
     */
    protected void reset() {
        this.nextIndex = 0;
        if (this.params.isRandomOrder()) {
            ImageLoader.shuffle(this.values);
        }
    }

    /**
     * Hands out values in array order, one per call, and returns an empty string once all are
     * used, so extra character keys get a blank label. Example: with 11 values, the 12th call
     * gives "".
     */
    protected String getNextChar() {
        if (this.nextIndex < this.values.length) {
            String ret = this.values[this.nextIndex];
            this.nextIndex++;
            return ret;
        }
        return "";
    }

    public void refresh() {

    }

    public void toggleCase() {

    }

    public String getBackColor() {
        return defaultBackColor;
    }

    public boolean isUpperCase() {
        return false;
    }

    public KeyboardParams getParams() {
        return this.params;
    }

    /**
     * Used for XML inflation; it builds no title bar or body and leaves params, values and
     * listener null.
     */
    public BaseKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
