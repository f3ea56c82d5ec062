/*
 * Shows a titled option with two looks: selected, at full opacity with the check icon shown, and
 * unselected, at 70% opacity with the icon hidden. The flag lives in this class, and every change,
 * including the first one in initView, goes through updateSelectedState.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;

public class CertificationWidget extends LinearLayout {
    String title = "";
    TextView titleView;
    ImageView checkIcon;
    RelativeLayout container;

    boolean selected;

    public CertificationWidget(Context context) {
        super(context);
        initView();
    }

    public CertificationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the title, from index 0 of the styleable. It must be read
        // before initView copies it into the text view, and the other constructors keep the empty
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CertificationWidget);
        title = array.getString(0);
        array.recycle();
        initView();
    }

    public CertificationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Keeps the flag in this class's own field without calling super, and isSelected reads that
     * same field.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateSelectedState(selected);
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_certification_widget, this, false);

        titleView = root.findViewById(R.id.certificationTitle);
        titleView.setText(title);
        checkIcon = root.findViewById(R.id.certificationCheckIcon);
        container = root.findViewById(R.id.layoutContainer);

        updateSelectedState(selected);

        addView(root);
    }

    void updateSelectedState(boolean isSelected) {
        if (isSelected) {
            container.setAlpha(1f);
            checkIcon.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            container.setAlpha(0.7f);
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when
            // the selection changes.
            checkIcon.setVisibility(View.INVISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }
}
