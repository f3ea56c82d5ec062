/*
 * Swaps a RecyclerView between a placeholder adapter and the real one. The constructor builds the
 * placeholder adapter and calls start, which installs it, and stop installs the real adapter. The
 * showing flag makes repeated start or stop calls do nothing, and the pair can be run again later.
 */
package com.chaos.customer.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Shows placeholder rows in a list while its data loads: count copies of itemLayout stand in for
 * the list's adapter until stop() puts the adapter back. It starts showing when it is created.
 */
public class RecyclerLoader {

    private final RecyclerView recyclerView;
    private final RecyclerArrayAdapter actualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;
    /**
     * True while the placeholder adapter is set.
     */
    private boolean showing;

    public RecyclerLoader(RecyclerView recyclerView, RecyclerArrayAdapter actualAdapter, final int count, @LayoutRes final int itemLayout) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            // Nothing is bound, so every row shows the layout exactly as inflated.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // At least one row is shown, so a count of 0 or less still gives one placeholder.
                return Math.max(count, 1);
            }
        };
        start();
    }

    public void start() {
        // A null RecyclerView makes both start and stop do nothing.
        if (showing || recyclerView == null) {
            return;
        }
        showing = true;
        recyclerView.setAdapter(skeletonAdapter);
    }

    public void stop() {
        if (!showing || recyclerView == null) {
            return;
        }
        showing = false;
        recyclerView.setAdapter(actualAdapter);
    }
}
