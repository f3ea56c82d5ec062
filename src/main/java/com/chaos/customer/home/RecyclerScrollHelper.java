/*
 * Attaches a RecyclerView scroll listener whose two overrides only forward to the superclass, with
 * an overload that fills in a threshold of 4.
 */
package com.chaos.customer.home;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollHelper {

    public static void addScrollListener(
            RecyclerView recyclerView,
            int threshold,
            ScrollCallback callback
    ) {
        RecyclerView.OnScrollListener listener =
                new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                };

        // Each call adds a new listener, so calling this twice on one RecyclerView registers two.
        recyclerView.addOnScrollListener(listener);
    }

    public static void addScrollListener(
            RecyclerView recyclerView,
            ScrollCallback callback
    ) {
        addScrollListener(recyclerView, 4, callback);
    }

    /**
     * ScrollCallback declares no methods, so implementing it needs no code; callers pass an
     * instance to either overload.
     */
    public interface ScrollCallback {
    }
}
