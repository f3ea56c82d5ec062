/*
 * Builds a RecyclerArrayAdapter with one header, three items and one footer, and attaches it to a
 * RecyclerView laid out by hand so every row is bound. Adapter positions count the header, but
 * data positions do not. The item click listener receives data positions and fires only for data
 * rows.
 */
package com.chaos.customer.widget.easyadapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The plain Application: the adapter needs none of the app's start-up.
@Config(application = android.app.Application.class)
public class RecyclerArrayAdapterTest {

    @Test
    public void itemsSitBetweenHeaderAndFooterAndClicksReportDataPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the item view holder is supplied here. The header and footer views come from the
        // ExtraViewProviders.
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
        adapter.addHeader(textProvider("header"));
        adapter.addFooter(textProvider("footer"));
        adapter.addAll(Arrays.asList("a", "b", "c"));
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(clicks::add);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // An exact 480 × 2000 measure and layout makes the LinearLayoutManager create and bind all
        // five rows, so findViewHolderForAdapterPosition finds each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // getItemCount is 1 header + 3 items + 1 footer = 5, while getCount counts only the 3 data
        // items.
        assertEquals(5, adapter.getItemCount());
        assertEquals(3, adapter.getCount());
        assertEquals("header", text(list, 0));
        assertEquals("b", text(list, 2));
        assertEquals("footer", text(list, 4));
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(2);
        // Adapter position 2 minus the one header gives data position 1, which is item b.
        assertEquals(1, holder.getDataPosition());
        holder.itemView.performClick();
        // The footer at position 4 is clicked too, but only the item click is recorded, so clicks
        // is [1].
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Arrays.asList(1), clicks);
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /**
     * Each provider creates a plain TextView and sets the fixed text when it is bound.
     */
    private static RecyclerArrayAdapter.ExtraViewProvider textProvider(final String text) {
        return new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
                ((TextView) headerView).setText(text);
            }
        };
    }
}
