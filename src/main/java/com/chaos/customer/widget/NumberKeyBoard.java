/*
 * A LinearLayout that inflates a keypad layout and routes all eleven key clicks to its own
 * onClick. Each click becomes either a digit string or a delete call on the single registered
 * listener.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chaos.customer.R;

/**
 * Numeric keypad: each digit key reports onKeyDown with its digit, the delete key onDelete.
 */
public class NumberKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * The index of each id is the digit it types, so this order must run from zero to nine.
     */
    private static final int[] DIGIT_KEYS = {R.id.number_key_zero, R.id.number_key_one, R.id.number_key_two,
            R.id.number_key_three, R.id.number_key_four, R.id.number_key_five, R.id.number_key_six,
            R.id.number_key_seven, R.id.number_key_eight, R.id.number_key_nine};

    private OnKeyDownListener listener;

    public NumberKeyBoard(Context context) {
        this(context, null);
    }

    public NumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating against this with attachToRoot false keeps the layout params from the XML, and
        // addView then attaches the view once.
        View view = LayoutInflater.from(context).inflate(R.layout.view_number_keyboard, this, false);
        for (int id : DIGIT_KEYS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.number_key_delete).setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every key press is dropped.
        if (listener == null) return;
        if (v.getId() == R.id.number_key_delete) {
            listener.onDelete();
            return;
        }
        // The clicked id is searched for in order; a match at index 7 sends "7".
        for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
            if (DIGIT_KEYS[digit] == v.getId()) {
                listener.onKeyDown(String.valueOf(digit));
                return;
            }
        }
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        this.listener = listener;
    }

    public interface OnKeyDownListener {
        /**
         * Receives a single character from "0" to "9".
         */
        void onKeyDown(String digit);

        void onDelete();
    }
}
