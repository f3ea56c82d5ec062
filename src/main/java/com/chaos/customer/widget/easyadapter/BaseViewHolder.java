/*
 * A ViewHolder with an overridable setData and a data position derived from the adapter position
 * minus the owning adapter's header count.
 */
package com.chaos.customer.widget.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerArrayAdapter. setData binds the row's item; getDataPosition is the item's
 * index in the adapter's data (headers not counted).
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerArrayAdapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the item of this row. Empty here, so subclasses may call super.setData.
     */
    public void setData(M data) {
    }

    public int getDataPosition() {
        int position = getAdapterPosition();
        // NO_POSITION passes through as -1, and holders with no owner adapter (header and footer
        // holders) return the raw adapter position; with 2 headers, position 5 gives 3.
        if (position == RecyclerView.NO_POSITION || ownerAdapter == null) {
            return position;
        }
        return position - ownerAdapter.getHeaderCount();
    }
}
