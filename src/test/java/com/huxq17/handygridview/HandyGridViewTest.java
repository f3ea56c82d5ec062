/*
 * Tests drag reordering in a three-column HandyGridView. Touch events are sent by hand, and the
 * paused main looper is advanced between them so that timed work runs. The result is read from
 * three places: the adapter's list, the recorded capture and release calls, and the text of the
 * laid-out cells. The second drag aims at the cell for which the adapter's one-argument a returns
 * true, and expects no change.
 */
package com.huxq17.handygridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandyGridViewTest {

    /**
     * Text cells; the "+" cell at the end is fixed, like the add-photo cell of the review screens.
     */
    static class CellAdapter extends BaseAdapter implements com.huxq17.handygridview.d.b_2 {
        /**
         * The test reads this list directly, because a(from, to) is the only code that changes it
         * and so it records every reorder.
         */
        final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "+"));

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            // Every cell gets the same 80-pixel height, so the touch points computed from each
            // cell's bounds fall inside that cell.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            cell.setText(getItem(position));
            return cell;
        }

        /**
         * Swaps the two entries in place; the orders asserted below are the result of these calls
         * alone.
         */
        @Override
        public void a(int from, int to) {
            Collections.swap(items, from, to);
        }

        @Override
        public boolean a(int position) {
            // Returns true only for the "+" entry, which stays at the end for the whole test.
            return "+".equals(getItem(position));
        }
    }

    @Test
    public void longPressAndDragReordersTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandyGridView grid = new HandyGridView(activity);
        grid.setNumColumns(3);
        grid.setMode(HandyGridView.MODE.LONG_PRESS);
        CellAdapter adapter = new CellAdapter();
        grid.setAdapter(adapter);
        // cells passed by the drag jump to their places (the sliding animation re-posts itself
        // with no delay, which the paused test looper would run without end)
        grid.setAutoOptimize(true);
        final List<String> events = new ArrayList<>();
        grid.setOnItemCapturedListener(new com.huxq17.handygridview.c.b_2() {
            @Override
            public void a(View child, int position) {
                events.add("captured " + position);
            }

            @Override
            public void b(View child, int position) {
                events.add("released " + position);
            }
        });
        activity.setContentView(grid);
        // Runs the layout that setContentView posted, so getChildAt returns measured cells before
        // any touch is sent.
        idle(Duration.ZERO);

        // long press on "A", drag it over "C", let go
        float[] from = center(grid.getChildAt(0));
        float[] to = center(grid.getChildAt(2));
        // All events of one gesture share this down time. Later events take the current uptime,
        // which moves forward as the looper clock is advanced.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // Advancing past the long-press timeout, with 100 ms to spare, lets anything waiting on
        // that timeout fire while the finger is still down.
        idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 4; i++) {
            // Each move covers another quarter of the x distance, so the second step is halfway
            // between A and C, over B. The y value stays at the target row, the same row in which
            // A starts.
            float x = from[0] + (to[0] - from[0]) * i / 4;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, to[1], 0));
            idle(Duration.ofMillis(300));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(Duration.ofMillis(300));

        // Two neighbour swaps turn A,B,C,D,+ into B,C,A,D,+: first 0 with 1, then 1 with 2. A
        // single swap of 0 with 2 would give C,B,A,D,+, so this also checks that the drag passed
        // through B.
        assertEquals(Arrays.asList("B", "C", "A", "D", "+"), adapter.items);
        // One capture at the starting position 0 and one release at the final position 2, with no
        // other calls.
        assertEquals(Arrays.asList("captured 0", "released 2"), events);
        // The view at position 2 must show A as well, not just the list.
        assertEquals("A", ((TextView) grid.getChildAt(2)).getText().toString());

        // the fixed "+" cell takes no drop: dragging "D" onto it changes nothing
        from = center(grid.getChildAt(3));
        to = center(grid.getChildAt(4));
        down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(Duration.ofMillis(300));
        assertEquals(Arrays.asList("B", "C", "A", "D", "+"), adapter.items);
    }

    private static float[] center(View child) {
        // The coordinates are relative to the grid, which is what dispatchTouchEvent on the grid
        // expects.
        return new float[]{child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f};
    }

    private static void idle(Duration duration) {
        // idleFor moves Robolectric's clock forward, so SystemClock.uptimeMillis advances too, and
        // it runs every main-looper task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
