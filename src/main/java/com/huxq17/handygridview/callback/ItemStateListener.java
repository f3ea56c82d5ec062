/*
 * Callback told when a child view is added at, or removed from, an index.
 */
package com.huxq17.handygridview.callback;

import android.view.View;

public interface ItemStateListener {
    void onItemAdded(View child, int index);

    void onItemRemoved(View child, int index);
}
