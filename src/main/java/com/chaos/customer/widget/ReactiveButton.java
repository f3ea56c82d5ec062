/*
 * Wraps an inflated layout that holds a scroll view, a content area, a submit text and a spacer
 * view. The spacer's height switches between two dp values as the soft keyboard appears and
 * disappears. After construction the caller must call setupListeners with an Activity. That call
 * stores the context that applyHeight needs and hooks the keyboard watcher that drives the spacer
 * height and the focused flag. It also wires both clickable areas to notify the BlockClickListener
 * and then clear focus and hide the keyboard.
 */
package com.chaos.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LayoutAdjuster;
import com.chaos.customer.utils.SoftKeyboardWatcher;
import com.chaos.customer.utils.ViewUtils;

/**
 * 提交键
 */
public class ReactiveButton extends RelativeLayout {

    TextView submitTv;
    LinearLayout contentLayout;
    /**
     * Spacer whose layout height applyHeight resizes; it is the only view the keyboard state
     * changes.
     */
    View blockView;
    private BlockClickListener blockClickListener;
    /**
     * The keyboard callbacks set this to true when the keyboard is shown and false when it is
     * hidden; isKeyboardShown reports it.
     */
    boolean focused = false;
    /**
     * Heights in dp, converted to pixels only inside applyHeight: 15 while the keyboard is open
     * and 45 otherwise.
     */
    int focusHeight = 15;
    int normalHeight = 45;
    /**
     * Assigned only in setupListeners and read by applyHeight and the click handlers, so
     * applyHeight called before then passes a null context to DensityUtils.
     */
    Context context;

    public ReactiveButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and added explicitly below, so heap is the layout's
        // root view and not this widget.
        View heap = LayoutInflater.from(getContext()).inflate(R.layout.scrollview_layout, this, false);
        submitTv = heap.findViewById(R.id.nextTv);
        ScrollView scrollView = heap.findViewById(R.id.scrollView);
        contentLayout = heap.findViewById(R.id.contentLayout);
        blockView = heap.findViewById(R.id.blockView);
        addView(heap);
    }

    public boolean isKeyboardShown() {
        return focused;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public int getNormalHeight() {
        return normalHeight;
    }

    public TextView getSubmitTv() {
        return submitTv;
    }

    /**
     * Setting either height applies it to the spacer at once, whatever the current keyboard state;
     * the next keyboard event then applies the matching stored value.
     */
    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
        applyHeight(focusHeight);
    }

    public void setNormalHeight(int normalHeight) {
        this.normalHeight = normalHeight;
        applyHeight(normalHeight);
    }

    public void setOnBlockClickListener(BlockClickListener blockClickListener) {
        this.blockClickListener = blockClickListener;
    }

    public void setSubmitTv(TextView submitTv) {
        this.submitTv = submitTv;
    }

    public void setupListeners(Context context) {
        this.context = context;
        // The cast requires an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        LayoutAdjuster.attach(activity);
        SoftKeyboardWatcher.attach(activity, new SoftKeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Heights are read through the getters when the event fires, so values changed by
                // the setters after attach take effect on the next keyboard change.
                applyHeight(getNormalHeight());
                focused = false;
                invalidate();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                applyHeight(getFocusHeight());
                focused = true;
                invalidate();
            }
        });
        // The listener is notified first, so its callback runs before focus is cleared and the
        // keyboard is hidden.
        contentLayout.setOnClickListener(v -> {
            if (blockClickListener != null) {
                blockClickListener.onContentClick();
            }
            ViewUtils.clearAllFocus(this.context);
            KeyboardUtils.hideKeyboard(ReactiveButton.this);
        });
        submitTv.setOnClickListener(v -> {
            if (blockClickListener != null) {
                blockClickListener.onSubmitClick();
            }
            ViewUtils.clearAllFocus(this.context);
            KeyboardUtils.hideKeyboard(ReactiveButton.this);
        });
    }

    public ReactiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReactiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface BlockClickListener {

        void onSubmitClick();

        void onContentClick();
    }

    public void applyHeight(int numberH) {
        ViewGroup.LayoutParams lp = blockView.getLayoutParams();
        lp.height = DensityUtils.dpToPx(context, numberH);
        blockView.setLayoutParams(lp);
    }
}
