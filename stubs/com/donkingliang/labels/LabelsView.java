// Stand-in for LabelsView (com.donkingliang.labels.LabelsView): a wrapping row of text labels.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One TextView per label, laid out left to right and wrapped onto new lines. A label is shown
 * selected (blue) once setSelects has marked it; after that a tap moves the selection to the tapped
 * label.
 */
public class LabelsView extends ViewGroup {

    /** Gives the text of a label and may style its TextView. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private boolean selecting;
    private final int wordMargin;
    private final int lineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        // The attrs are passed only to ViewGroup. LabelsView's own XML attributes (label text
        // colour and size, background, padding, word and line margins, select type) are not read,
        // so every label gets the fixed look built in newLabel and both margins stay 8 dp.
        super(context, attrs);
        wordMargin = dp(8);
        lineMargin = dp(8);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, null);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        data.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T item = labels.get(i);
            TextView label = newLabel(i);
            data.add(item);
            addView(label);
            label.setText(provider != null ? provider.getLabelText(label, i, item) : String.valueOf(item));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the labels at these positions selected and the others not.
     */
    public void setSelects(int... positions) {
        selecting = true;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            for (int position : positions) {
                selected |= position == i;
            }
            getChildAt(i).setSelected(selected);
        }
    }

    private TextView newLabel(final int position) {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF009AFF, 0xFF5D667F}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, round(0x1A009AFF));
        background.addState(new int[]{}, round(0xFFF5F7FA));
        label.setBackground(background);
        label.setOnClickListener(v -> {
            // There is no select type here: a tap always leaves only the tapped label selected,
            // and a second tap keeps it selected. In LabelsView, the multi mode lets a tap add or
            // remove a label, and the plain single mode lets a tap clear the selected one.
            if (selecting) {
                setSelects(position);
            }
            if (clickListener != null) {
                clickListener.onLabelClick((TextView) v, data.get(position), position);
            }
        });
        return label;
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(15));
        return drawable;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + wordMargin + childWidth > maxWidth) {
                height += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            width = Math.max(width, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
