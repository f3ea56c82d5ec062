/*
 * An AppCompatEditText whose constructors all turn off long-press, text selection and both
 * floating action modes. It also reports suggestions as disabled, so no copy, paste or suggestion
 * popup appears.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText without the copy / paste action menu, so an amount can only be typed.
 */
public class NullMenuEditText extends AppCompatEditText {

    public NullMenuEditText(Context context) {
        super(context);
        disableMenu();
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableMenu();
    }

    public NullMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableMenu();
    }

    private void disableMenu() {
        setLongClickable(false);
        setTextIsSelectable(false);
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the action mode from starting, so neither the selection
                // menu nor the insertion handle menu is shown.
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
        };
        setCustomSelectionActionModeCallback(callback);
        // setCustomInsertionActionModeCallback exists only from API 23 (M); older devices get only
        // the selection callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(callback);
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // No spelling or word suggestion popup is offered for the typed text.
        return false;
    }
}
