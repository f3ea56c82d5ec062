/*
 * A LinearLayout holding a subtitle, a text field and a row of cells. The field's TextWatcher
 * redraws the cells and fires OnKeyFullListener whenever the text length becomes six. Clicking the
 * widget focuses the field and asks for the soft keyboard, and clear() empties the field, which
 * runs the same watcher and blanks every cell.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaos.customer.R;

/**
 * Six-digit PIN entry: each typed digit fills a cell with a dot, and the sixth one reports the
 * whole PIN to the OnKeyFullListener.
 */
public class PasswordWidget extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    private TextView subtitleTv;
    private EditText inputEdt;
    private LinearLayout cellsLayout;
    private OnKeyFullListener keyFullListener;

    public PasswordWidget(Context context) {
        this(context, null);
    }

    public PasswordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_password_widget, this, false);
        subtitleTv = view.findViewById(R.id.password_widget_subtitle);
        inputEdt = view.findViewById(R.id.password_widget_input);
        cellsLayout = view.findViewById(R.id.password_widget_cells);
        addView(view);

        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including clear(), so the cells always match the field's
                // length.
                updateCells(s.length());
                // Fires each time the length reaches exactly six, for example after clear() and
                // six new digits; a listener that calls clear() here re-enters this method with
                // length 0.
                if (s.length() == PASSWORD_LENGTH && keyFullListener != null) {
                    keyFullListener.onKeyFull(s.toString());
                }
            }
        });
        setOnClickListener(v -> showKeyboard());
    }

    public void setKeyFullListener(OnKeyFullListener listener) {
        this.keyFullListener = listener;
    }

    public void setSubtitle(String subtitle) {
        subtitleTv.setText(subtitle);
        // A null or empty subtitle removes the text view from the layout instead of leaving a
        // blank line.
        subtitleTv.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    /**
     * Empties the entry, e.g. after a wrong PIN.
     */
    public void clear() {
        inputEdt.setText("");
    }

    private void updateCells(int length) {
        // Every child of the cells layout must be a TextView; the first length children get a dot,
        // so length 3 fills cells 0 to 2.
        for (int i = 0; i < cellsLayout.getChildCount(); i++) {
            ((TextView) cellsLayout.getChildAt(i)).setText(i < length ? "●" : "");
        }
    }

    private void showKeyboard() {
        inputEdt.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the field is only focused.
        if (manager != null) {
            manager.showSoftInput(inputEdt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnKeyFullListener {
        void onKeyFull(String password);
    }
}
