/*
 * Supplies LabelsView with the text for each label, treating every item as a String.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.List;

// Hands each label to DialogHelper and shows the label text unchanged.
public final class LabelTextBinder implements LabelsView.LabelTextProvider {
    private final List list;
    private final Context context;

    public LabelTextBinder(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public final CharSequence getLabelText(TextView textView, int position, Object obj) {
        // The cast throws ClassCastException if an item is not a String.
        String label = (String) obj;
        // Before the text is returned, DialogHelper.access$2900 receives the backing list, the
        // context, the label's TextView, its position and the label.
        DialogHelper.access$2900(this.list, this.context, textView, position, label);
        return label;
    }
}
