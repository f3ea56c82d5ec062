/*
 * Edit text built on XEditText that blocks long-press selection and the text-selection action menu
 * in every constructor. It also reports each cursor or selection change to an optional listener.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.xw.repo.XEditText;

public class SKT1EditText extends XEditText {


    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting, so no
     * copy, cut or paste menu appears and the other callbacks are never reached.
     */
    void disableActionMode() {
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * The platform can call this during the super constructor, before any listener is set, so the
     * null check is needed. Start and end are equal when only the cursor moves.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onRangeChanged(selStart, selEnd);
        }
    }

    /**
     * 文本选中范围变化的回调
     */
    public interface SelectionListener {
        void onRangeChanged(int selStart, int selEnd);
    }

    SelectionListener selectionListener;

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setSelectionChanged(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public SKT1EditText(Context context) {
        super(context);
        disableActionMode();
    }

    public SKT1EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableActionMode();
    }

    public SKT1EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableActionMode();
    }
}
