/*
 * A text view that carries a key and a value, which FlowLayout reads when the tag is clicked and
 * passes to its listeners. It also holds checked colour values through plain getters and setters.
 */
package com.chaos.customer.widget.tag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {


    /**
     * FlowLayout's selection styling uses its own colour and background fields, not these two.
     */
    private String checkedTextColor;

    private int checkedBackgroundColor;

    /**
     * Used by FlowLayout as the multi-select map key, so tags with equal keys share one selection
     * state.
     */
    private String key;

    /**
     * Reported only through the radio-select callback.
     */
    private String value;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCheckedBackgroundColor() {
        return checkedBackgroundColor;
    }

    public String getCheckedTextColor() {
        return checkedTextColor;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCheckedBackgroundColor(int checkedBackgroundColor) {
        this.checkedBackgroundColor = checkedBackgroundColor;
    }

    public void setCheckedTextColor(String checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
