/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it never
 * scrolls along that axis.
 */
package com.chaos.customer.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoVerticalScrollLinearLayoutManager extends LinearLayoutManager {


    public NoVerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }


    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
