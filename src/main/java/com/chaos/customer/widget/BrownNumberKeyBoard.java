/*
 * A numeric keypad view: it inflates a layout holding ten digit keys and a delete key, adds it as
 * a child, and reports each press to a single OnKeyDownListener as a digit string or a delete
 * event. All three constructors run the same setup. onClick maps the id of the pressed view back
 * to its key.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BrownNumberKeyBoard extends LinearLayout implements View.OnClickListener {
    private OnKeyDownListener listener;

    public BrownNumberKeyBoard(Context context) {
        super(context);
        initViews();
    }

    public BrownNumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BrownNumberKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the parent with attachToRoot false lets the inflated root's layout
        // params resolve against LinearLayout; the view is then attached explicitly by addView
        // below.
        View view = LayoutInflater.from(getContext()).inflate(2131493262, this, false);
        TextView tvKeyOne = view.findViewById(2131297089);
        TextView tvKeyTwo = view.findViewById(2131297606);
        TextView tvKeyThree = view.findViewById(2131297533);
        TextView tvKeyFour = view.findViewById(2131296725);
        TextView tvKeyFive = view.findViewById(2131296717);
        TextView tvKeySix = view.findViewById(2131297329);
        TextView tvKeySeven = view.findViewById(2131297314);
        TextView tvKeyEight = view.findViewById(2131296675);
        TextView tvKeyNine = view.findViewById(2131297053);
        TextView tvKey0 = view.findViewById(2131297738);
        ImageView deleteKey = view.findViewById(2131296636);

        // Every key shares this one listener, so only the view id tells them apart in onClick.
        tvKeyOne.setOnClickListener(this);
        tvKeyTwo.setOnClickListener(this);
        tvKeyThree.setOnClickListener(this);
        tvKeyFour.setOnClickListener(this);
        tvKeyFive.setOnClickListener(this);
        tvKeySix.setOnClickListener(this);
        tvKeySeven.setOnClickListener(this);
        tvKeyEight.setOnClickListener(this);
        tvKeyNine.setOnClickListener(this);
        tvKey0.setOnClickListener(this);
        deleteKey.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, presses are dropped silently.
        if (listener == null) return;
        // Each case id matches one id looked up in initViews; for example, a tap on the view bound
        // as tvKeySeven delivers "7". A click from any other id matches no case and does nothing.
        switch (v.getId()) {
            case 2131297089:
                listener.onDigit("1");
                break;
            case 2131297606:
                listener.onDigit("2");
                break;
            case 2131297533:
                listener.onDigit("3");
                break;
            case 2131296725:
                listener.onDigit("4");
                break;
            case 2131296717:
                listener.onDigit("5");
                break;
            case 2131297329:
                listener.onDigit("6");
                break;
            case 2131297314:
                listener.onDigit("7");
                break;
            case 2131296675:
                listener.onDigit("8");
                break;
            case 2131297053:
                listener.onDigit("9");
                break;
            case 2131297738:
                listener.onDigit("0");
                break;
            case 2131296636:
                listener.onDelete();
                break;
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null turns reporting off.
     */
    public void setOnKeyDownListener(OnKeyDownListener listener) {
        this.listener = listener;
    }

    /**
     * Digits arrive as one-character strings from "0" to "9", so callers can append them directly
     * to their input text.
     */
    public interface OnKeyDownListener {
        void onDelete();

        void onDigit(String text);
    }
}
