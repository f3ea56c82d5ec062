/*
 * Six-box PIN display that keeps the typed digits in a string, separately from what the boxes
 * show. Callers append digits with appendDigit and mark boxes with setEdtFilled, which writes a
 * dot without storing anything. setEdtNull clears a box and also drops the last stored digit, and
 * clearPassword empties all six boxes and the string. The boxes are reached as children of
 * pinContainer at even indices 0, 2 and so on up to 10.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;

public class SnowPasswordWidget extends LinearLayout {

    /**
     * Kept apart from the boxes, which only ever show a dot, so getPswContent is the one source of
     * the entered value.
     */
    String pswContent = "";

    /**
     * Does nothing on an empty string, so extra deletions leave it empty.
     */
    private void deleteLast() {
        if (pswContent.length() > 0) {
            pswContent = pswContent.substring(0, pswContent.length() - 1);
        }
    }

    public void appendDigit(String digit) {
        pswContent = pswContent + digit;
    }

    public SnowPasswordWidget(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View pswView = LayoutInflater.from(getContext()).inflate(R.layout.snow_password_layout, this, false);
        EditText digitEdt1 = pswView.findViewById(R.id.digitEdt1);
        EditText digitEdt2 = pswView.findViewById(R.id.digitEdt2);
        EditText digitEdt3 = pswView.findViewById(R.id.digitEdt3);
        EditText digitEdt4 = pswView.findViewById(R.id.digitEdt4);
        EditText digitEdt5 = pswView.findViewById(R.id.digitEdt5);
        EditText digitEdt6 = pswView.findViewById(R.id.digitEdt6);
        pinContainer = pswView.findViewById(R.id.pinContainer);
        addView(pswView);
    }

    public String getPswContent() {
        return pswContent;
    }

    /**
     * Position is zero-based; positions above 5 return without change.
     */
    public void setEdtFilled(int position) {
        if (position > 5) return;
        // Position 3 reads child 6, the fourth box, since the code skips odd-index children of the
        // container.
        EditText child = (EditText) pinContainer.getChildAt(position * 2);
        child.setText("•");
    }

    public void setEdtNull(int position) {
        if (position < 0) return;
        EditText child = (EditText) pinContainer.getChildAt(position * 2);
        child.setText("");
        deleteLast();
    }

    ConstraintLayout pinContainer;

    public void clearPassword() {
        for (int i = 0; i < 6; i++) {
            EditText child = (EditText) pinContainer.getChildAt(i * 2);
            child.setText("");
        }
        pswContent = "";
    }

    public SnowPasswordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SnowPasswordWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
