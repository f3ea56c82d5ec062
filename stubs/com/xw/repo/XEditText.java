// Stand-in for XEditText (com.xw.repo.XEditText): an EditText that shows its text in groups.
package com.xw.repo;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * With a pattern set, e.g. {3, 3, 4} and " ", the typed characters are shown in groups of that
 * size joined by the separator ("012 345 6789") and at most as many characters as the groups hold
 * are kept. getText() returns the grouped text, getTextEx() the text without separators.
 */
public class XEditText extends EditText {

    public interface OnXFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private int[] pattern;
    private String separator = "";
    private OnXFocusChangeListener xFocusListener;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the grouping watcher is set up; unlike the library's XEditText, no clear icon or
     * password toggle is shown and its x_* XML attributes are ignored.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    /**
     * Groups the text by these group sizes, joined by separator, and formats the current text again.
     */
    public void setPattern(int[] pattern, String separator) {
        this.pattern = pattern;
        this.separator = separator != null ? separator : "";
        format(getText());
    }

    /**
     * The text without separators.
     */
    public String getTextEx() {
        return strip(getText().toString());
    }

    /**
     * Sets the text; it is shown grouped.
     */
    public void setTextEx(String text) {
        setText(text);
        setSelection(getText().length());
    }

    public void setOnXFocusChangeListener(OnXFocusChangeListener listener) {
        this.xFocusListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (xFocusListener != null) {
            xFocusListener.onFocusChange(this, focused);
        }
    }

    private String strip(String text) {
        return separator.isEmpty() ? text : text.replace(separator, "");
    }

    /**
     * Rewrites the text in groups when it is not grouped yet, keeping the cursor after the same
     * character.
     */
    private void format(Editable s) {
        if (pattern == null || s == null || separator.isEmpty()) {
            return;
        }
        String text = s.toString();
        String raw = strip(text);
        int cursor = Selection.getSelectionEnd(s);
        int before = cursor < 0 ? raw.length() : strip(text.substring(0, Math.min(cursor, text.length()))).length();
        StringBuilder grouped = new StringBuilder();
        int index = 0;
        int newCursor = 0;
        for (int group = 0; group < pattern.length && index < raw.length(); group++) {
            if (group > 0) {
                grouped.append(separator);
            }
            int end = Math.min(raw.length(), index + pattern[group]);
            for (; index < end; index++) {
                grouped.append(raw.charAt(index));
                if (index + 1 == before) {
                    newCursor = grouped.length();
                }
            }
        }
        if (grouped.toString().equals(text)) {
            return;
        }
        s.replace(0, s.length(), grouped);
        Selection.setSelection(s, Math.min(before == 0 ? 0 : newCursor == 0 ? s.length() : newCursor, s.length()));
    }
}
