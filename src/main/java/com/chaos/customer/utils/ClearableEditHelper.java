/*
 * Keeps a clear button in step with an EditText. The button shows only while the trimmed text is
 * non-blank, and after a focus change only if the field is also focused. Call create() and then
 * init() before anything else, because the view fields and listeners stay null until init runs
 * bindListeners. A custom listener given to setFocusChangeListener runs after the visibility
 * update, and it can be set before or after init because the lambda reads the field when focus
 * changes.
 */
package com.chaos.customer.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 用于绑定带清除功能的EditText工具类
 */
public class ClearableEditHelper {
    private EditText editText;
    private ImageView clearButton;
    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;
    private View.OnFocusChangeListener customFocusListener;

    private ClearableEditHelper() {
    }

    public static ClearableEditHelper create() {
        return new ClearableEditHelper();
    }

    // 绑定事件
    private void bindListeners() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (hasText()) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        };
        // This replaces any focus listener already on the EditText, so an outside listener must go
        // through setFocusChangeListener to keep being called.
        focusListener = (v, hasFocus) -> {
            if (hasFocus && hasText()) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
            if (customFocusListener != null) {
                customFocusListener.onFocusChange(v, hasFocus);
            }
        };
        // Clearing the text fires the text watcher, which then hides the button because the text
        // is empty.
        clearButton.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
    }

    // 所输入文字在EditText中是否有值
    private boolean hasText() {
        // Whitespace-only input counts as empty, so a field that holds only spaces hides the
        // button.
        return ValidateUtils.isNotEmpty(editText.getText().toString().trim());
    }

    /**
     * Returns null until init has run.
     */
    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener listener) {
        customFocusListener = listener;
    }

    public void init(EditText editText, ImageView clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        bindListeners();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }
}
