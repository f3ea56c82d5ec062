// Stand-in for WheelPicker (com.aigestudio.wheelpicker.WheelPicker): a scrolling wheel of items, built on
// the platform NumberPicker.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of its data list on a wheel. Selecting in code (setSelectedItemPosition) calls
 * no listener; a selection by the user is reported once the wheel has stopped.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** a: the wheel scrolled, b: an item got selected, c: the scroll state changed. */
    public interface OnWheelChangeListener {
        /**
         * Never called by this class, so no scroll offset is reported; the library's wheel passes
         * its offset on each scroll step.
         */
        void a(int offset);

        void b(int position);

        void c(int state);
    }

    private List data = new ArrayList();
    private OnItemSelectedListener itemSelectedListener;
    private OnWheelChangeListener wheelChangeListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private boolean selectionPending;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setData(data);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                dispatchSelected();
            } else {
                selectionPending = true;
            }
        });
        setOnScrollListener((view, state) -> {
            scrollState = state;
            if (wheelChangeListener != null) {
                wheelChangeListener.c(state);
            }
            if (state == OnScrollListener.SCROLL_STATE_IDLE && selectionPending) {
                selectionPending = false;
                dispatchSelected();
            }
        });
    }

    private void dispatchSelected() {
        int position = getValue();
        if (wheelChangeListener != null) {
            wheelChangeListener.b(position);
        }
        if (itemSelectedListener != null && position < data.size()) {
            itemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    /**
     * Replaces the items; the selection stays where it was, or moves to the last item.
     */
    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        int position = getValue();
        String[] labels = new String[Math.max(1, this.data.size())];
        labels[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            labels[i] = String.valueOf(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
        setValue(Math.min(position, labels.length - 1));
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        setValue(Math.max(0, Math.min(position, getMaxValue())));
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.wheelChangeListener = listener;
    }
}
