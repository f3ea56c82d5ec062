/*
 * Arranges TagTextView children in wrapping rows and tracks which tags are selected. onMeasure
 * splits the children into rows by the available width, and onLayout reads those rows to place
 * each child, aligning each row by gravity or stretching its items to fill it. setDatas replaces
 * the children and gives each one its list index as its id. In radio mode onClick relies on that
 * id to find the previously selected child through getChildAt. In multi-select mode a map of
 * selected keys is kept, and the mode is set by whichever listener was registered last.
 */
package com.chaos.customer.widget.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Passed back unchanged in every listener callback.
     */
    private String tag;

    /**
     * Rows built by onMeasure and read by onLayout; cleared and rebuilt on each measure pass.
     */
    private ArrayList<ArrayList<View>> lines = new ArrayList<>();
    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;
    private TagGravity tagGravity = TagGravity.LEFT;
    private SelectMode selectMode = SelectMode.MULTI_SELECT_MODEL;
    private Drawable selectedBackground;
    /**
     * Together with normalTextColor, restores the unselected look; filled from the first view in
     * setDatas when still unset.
     */
    private Drawable normalBackground = null;
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * Id, and therefore child index, of the current radio selection; -1 means nothing is selected
     * yet.
     */
    private int lastSelectId = -1;

    private boolean averageLine = false;

    private OnTagMultiSelectListener multiSelectListener;
    private OnTagRadioSelectListener radioSelectListener;

    /**
     * Each selected key maps to itself; the listener receives this same map, not a copy.
     */
    private Map<String, String> selectedKeys = new HashMap<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row being filled during onMeasure; it is only read after the first child has created it.
     */
    ArrayList<View> currentLine = null;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int usedHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            ArrayList<View> line = lines.get(i);
            int totalWidth = measureLineWidth(line);
            // Example: inner width 300, items 80 and 100 with spacing 10 give a total of 190 and a
            // surplus of 110, so CENTER shifts the row by 55, and averageLine widens each item by
            // 55.
            int surplusWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - totalWidth;

            // Every row was created together with a child, so its size is at least 1 and the
            // division is safe.
            int averageWidth = surplusWidth / line.size();//每个item 增量平分宽度;

            int offSetWidth = surplusWidth > 0 ? surplusWidth / 2 : 0;

            int usedWidth = 0;
            for (int j = 0; j < line.size(); j++) {

                View view = line.get(j);

                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();

                int left;
                int top;
                int right;
                int bottom;

                if (j == 0) {

                    if (averageLine)
                        left = getPaddingLeft() + usedWidth;
                    else {
                        switch (tagGravity) {
                            case LEFT:
                                left = getPaddingLeft() + usedWidth;
                                break;
                            case CENTER:
                                left = getPaddingLeft() + usedWidth + offSetWidth;
                                break;
                            case RIGHT:
                                left = getPaddingLeft() + usedWidth + surplusWidth;
                                break;
                            default:
                                left = 0;
                                break;
                        }
                    }
                } else
                    left = usedWidth + horizontalSpacing;


                // The first row sits below the top padding; later rows start one spacing below the
                // previous row's bottom.
                if (i == 0)
                    top = getPaddingTop() + usedHeight;
                else
                    top = usedHeight + verticalSpacing;

                if (averageLine) {
                    right = left + viewWidth + averageWidth;
                } else
                    right = left + viewWidth;

                bottom = top + viewHeight;
                view.layout(left, top, right, bottom);
                // Remeasures at the final bounds so a child widened by averageLine lays out its
                // content at that width.
                view.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
                usedWidth = right;
            }
            // The row's height comes from its first child.
            usedHeight = line.get(0).getBottom();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines.clear();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // A height spec of 0 is UNSPECIFIED, so each child picks its own height, and its width
            // is capped at the full spec width.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0);

            int viewWidth = view.getMeasuredWidth();

            // Example: inner width 300 with a row already at 190 leaves 110, so a 120-wide child
            // starts a new row.
            if (i == 0 || viewWidth > width - getPaddingLeft() - getPaddingRight() - measureLineWidth(currentLine)) {
                currentLine = new ArrayList<>();
                lines.add(currentLine);
            }
            currentLine.add(view);
        }
        // The width always takes the spec size; the height is the row total plus vertical padding.
        setMeasuredDimension(width, getAllLineHeight() + getPaddingTop() + getPaddingBottom());
    }

    private int measureLineWidth(ArrayList<View> line) {
        int totalWidth = 0;
        for (int i = 0; i < line.size(); i++) {
            View d = line.get(i);
            totalWidth += d.getMeasuredWidth();
        }
        // Adds spacing only between items, n-1 gaps for n items.
        totalWidth += (line.size() - 1) * horizontalSpacing;
        return totalWidth;
    }

    public int getAllLineHeight() {
        if (lines.size() <= 0) return 0;
        int total = (lines.size() - 1) * verticalSpacing;//行间距总和
        // Assumes every row is as tall as the very first child. Example: 3 rows of height 40 with
        // spacing 10 give 2*10 + 3*40 = 140.
        total += lines.get(0).get(0).getMeasuredHeight() * lines.size();//首行高度 x 行数
        return total;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public TagGravity getTagGravity() {
        return tagGravity;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    public void onClick(View v) {


        if (selectMode == SelectMode.RADIO_SELECT_MODEL) {
            if (radioSelectListener != null) {
                if (lastSelectId == -1) {
                    applySelectedStyle(v);
                    lastSelectId = v.getId();
                } else {
                    // Clicking the tag that is already selected does nothing, and the listener is
                    // not called.
                    if (v.getId() == lastSelectId) return;

                    applySelectedStyle(v);
                    //还原原来选中的按钮样式
                    TagTextView lastTextView = (TagTextView) getChildAt(lastSelectId);
                    lastTextView.setTextColor(normalTextColor);
                    lastTextView.setBackground(normalBackground);
                    lastSelectId = v.getId();
                }
                TagTextView textView = (TagTextView) v;
                radioSelectListener.onRadioSelect(tag, textView.getKey(), textView.getValue(), textView);
            }
        } else {
            if (multiSelectListener != null) {
                TagTextView textView = (TagTextView) v;
                toggleMultiSelect(textView);
                // Called after the toggle, so the map already reflects this click.
                multiSelectListener.onMultiSelect(tag, selectedKeys, textView);
            }
        }
    }

    private void toggleMultiSelect(TagTextView textView) {
        if (selectedKeys.containsKey(textView.getKey())) {
            selectedKeys.remove(textView.getKey());
            textView.setTextColor(normalTextColor);
            textView.setBackground(normalBackground);
        } else {
            selectedKeys.put(textView.getKey(), textView.getKey());
            textView.setBackground(selectedBackground);
            textView.setTextColor(selectedTextColor);
        }
    }

    public void setDatas(List<TagTextView> datas) {
        // A null or empty list leaves the current children untouched.
        if (!(datas != null && datas.size() > 0)) {
            return;
        }
        removeAllViews();
        TagTextView firstView = datas.get(0);
        // The normal colour and background come from the first view only once; later calls keep
        // the captured values.
        if (normalTextColor == 0) {
            normalTextColor = firstView.getTextColors().getColorForState(getDrawableState(), 0);
        }
        if (normalBackground == null) {
            normalBackground = firstView.getBackground();
        }
        firstView.getTextSize();
        for (int i = 0; i < datas.size(); i++) {
            TagTextView view = datas.get(i);
            view.setId(i);//根据下标单选
            view.setMaxLines(1);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    public void setFlowLayoutTag(String tag) {
        this.tag = tag;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Presets the radio selection without restyling any view; the value must be a valid child
     * index, because the next click passes it to getChildAt.
     */
    public void setLast_select_id(int last_select_id) {
        this.lastSelectId = last_select_id;
    }

    public void setOnTagMultiSelectListener(OnTagMultiSelectListener multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
        // Registering either listener switches the mode, so the last one set decides how clicks
        // behave.
        this.selectMode = SelectMode.MULTI_SELECT_MODEL;
    }

    public void setOnTagRadioSelectListener(OnTagRadioSelectListener radioSelectListener) {
        this.radioSelectListener = radioSelectListener;
        this.selectMode = SelectMode.RADIO_SELECT_MODEL;
    }

    public void setTagAverageLine(boolean averageLine) {
        this.averageLine = averageLine;
    }

    public void setTagGravity(TagGravity tagGravity) {
        this.tagGravity = tagGravity;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    private void applySelectedStyle(View v) {
        TagTextView textView = (TagTextView) v;

        textView.setBackground(selectedBackground);
        textView.setTextColor(selectedTextColor);

        textView.setMaxLines(1);
    }


    public interface OnTagMultiSelectListener {
        void onMultiSelect(String tag, Map<String, String> selectedString, TagTextView selectedView);
    }

    public interface OnTagRadioSelectListener {
        void onRadioSelect(String tag, String checkKey, String checkValue, TagTextView selectedView);
    }

    public enum TagGravity {
        LEFT, CENTER, RIGHT
    }

    public enum SelectMode {
        RADIO_SELECT_MODEL, MULTI_SELECT_MODEL
    }


}
