/*
 * Exercises the discover tab inside MainActivity, the store filter menu and the merchant search
 * screen against the mock server. Each test registers gateway answers with rule or answer, builds
 * the screen, advances the looper with idle, then checks views and the request log from FoundJobs.
 * A rule is re-registered for the same path between steps to change what the next request gets.
 * The w360dp-h640dp qualifier fixes the screen size, so the layout checks measure against a known
 * width.
 */
package com.chaos.customer.module.found;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.found.FoundJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.ui.FoundPageFragment;
import com.chaos.customer.module.found.ui.SearchMerchantActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.widget.DropMenu.DropDownMenu;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The discover tab inside MainActivity, against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoundPageTest {

    @Before
    public void mockEnvironment() throws Exception {
        // Uses the gateway-only bean. These screens need no file server head.
        FoundJobs.mockEnvironment(FoundJobs.mockServer());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void discoverTabListsStoresLoadsMoreAndFallsBackOnEmptyFilter() throws Exception {
        // The tab's first load asks for several lists: 15 stores (S1..S15), two recommended (S100,
        // S101), no new stores, one category and one business circle.
        rule("app/discovery/store/list.do", stores(1, 15));
        rule("app/discovery/store/recommended.do", stores(100, 2));
        rule("app/discovery/store/new.do", "{\"list\":[]}");
        rule("app/mer/category/list.do", "{\"list\":[{\"code\":\"FOOD\",\"message\":{\"en-US\":\"Food\"}}]}");
        rule("merchant/business/circle/list.do", "{\"list\":[{\"businessCircleNo\":\"C1\",\"businessCircleName\":\"BKK\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.main_tab_found_tv).performClick();
        // Thirty looper steps let the fragment attach and its requests finish.
        idle(3000);
        // The tab fragment is looked up by its tag, "main_found".
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("main_found");
        assertTrue(fragment instanceof FoundPageFragment);
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.rcycl_vw);
        // All 15 answered stores are shown, and the request must be page 1 marked as the
        // DiscoverList source.
        assertEquals(15, ((RecyclerArrayAdapter) list.getAdapter()).getCount());
        assertTrue(sentContaining("\"requestSource\":\"DiscoverList\"", "\"pageNum\":\"1\""));
        // Each filter tab shows its whole title beside its arrow.
        DropDownMenu menu = root.findViewById(R.id.merchant_filter_menu);
        // The menu's first child is the tab row. Each tab is a group whose first child is the
        // title TextView.
        ViewGroup filterTabs = (ViewGroup) menu.getChildAt(0);
        for (int i = 0; i < filterTabs.getChildCount(); i++) {
            TextView tab = (TextView) ((ViewGroup) filterTabs.getChildAt(i)).getChildAt(0);
            // The compound paddings include the arrow drawable, so room is the width left for
            // text. The title must measure no wider than that, meaning it is not cut.
            float room = tab.getWidth() - tab.getCompoundPaddingLeft() - tab.getCompoundPaddingRight();
            assertTrue(tab.getText() + " in " + room, room >= tab.getPaint().measureText(tab.getText().toString()));
        }

        // Pulling up at the end of the list loads page 2 and appends it.
        rule("app/discovery/store/list.do", stores(16, 5));
        // Scrolls to the last of the 15 rows, index 14, so the pull reaches the list's end.
        list.scrollToPosition(14);
        idle(200);
        View refresh = root.findViewById(R.id.refresh_layout);
        // A 600 px upward drag, from y 1000 to 400, is fed to onTouchEvent directly, which skips
        // touch interception by the children.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1500);
        assertTrue(sentContaining("\"requestSource\":\"DiscoverList\"", "\"pageNum\":\"2\""));
        // 15 + 5 = 20, so page 2 is appended, not replacing page 1.
        assertEquals(20, ((RecyclerArrayAdapter) list.getAdapter()).getCount());

        // A category without stores: the list is empty and the recommended stores stand in.
        rule("app/discovery/store/list.do", "{\"list\":[]}");
        // The second filter tab opens the category panel.
        tap(filterTabs.getChildAt(1));
        idle(500);
        // Several panels may hold a view with this id, and only the open one is shown.
        RecyclerView categories = shownRecycler(root);
        // The entry at position 1 is expected to send the FOOD category, again as page 1.
        tap(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filterText));
        idle(1500);
        assertTrue(sentContaining("\"categoryCode\":\"FOOD\"", "\"pageNum\":\"1\""));
        // An empty page 1 clears the list, and the recommended list from the first load is shown
        // in its place.
        assertEquals(0, ((RecyclerArrayAdapter) list.getAdapter()).getCount());
        RecyclerView recommended = root.findViewById(R.id.recommend_list);
        assertEquals(View.VISIBLE, recommended.getVisibility());
        assertEquals(2, ((RecyclerArrayAdapter) recommended.getAdapter()).getCount());

        // The search box opens the search screen with its source.
        idle(200);
        root.findViewById(R.id.search_edt).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMerchantActivity.class.getName(), search.getComponent().getClassName());
        // The search screen reads its source from the nested "bundle" extra.
        assertEquals("DiscoverListSearch", search.getBundleExtra("bundle").getString("sourceType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void discoverWithoutStoresSaysWhyAndRetries() throws Exception {
        // A non-success code with no data makes the first load fail.
        answer("app/discovery/store/list.do", "{\"rspCd\":\"U2001\",\"rspInf\":\"Busy\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        tap(main.findViewById(R.id.main_tab_found_tv));
        idle(3000);
        View root = main.getSupportFragmentManager().findFragmentByTag("main_found").getView();
        // Nothing loaded and nothing kept: the network message shows with its retry.
        assertTrue(findText(root.findViewById(R.id.empty_view), main.getString(R.string.network_error)).isShown());
        // The retry asks again; no stores: the no-data message says so instead.
        rule("app/discovery/store/list.do", "{\"list\":[]}");
        // Counted before the tap, so the check after it proves exactly one new list request.
        long asked = sent.stream().filter(m -> m.contains("store/list.do")).count();
        tap(root.findViewById(R.id.noDataRefreshTv));
        idle(1500);
        assertEquals(asked + 1, sent.stream().filter(m -> m.contains("store/list.do")).count());
        // With a successful but empty answer, the no-data text replaces the error, and the retry
        // link hides.
        assertTrue(findText(root.findViewById(R.id.empty_view), "No stores to recommend yet").isShown());
        assertFalse(root.findViewById(R.id.noDataRefreshTv).isShown());
    }

    /**
     * Depth-first search that returns the first shown RecyclerView with id recyclerView, or null
     * when none is shown.
     */
    private static RecyclerView shownRecycler(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchFindsStoresKeepsHistoryAndSkipsBlankKeyword() throws Exception {
        // Three hot words are answered, and four history entries are saved before the screen
        // opens, so both label groups have content at start.
        rule("app/discovery/store/topsearchword.do", "{\"list\":[{\"merchantName\":\"Coffee\"},{\"merchantName\":\"Noodle Soup\"},"
                + "{\"merchantName\":\"Rice House\"}]}");
        UserPrefs.saveSearchMerchantHistory(new ArrayList<>(Arrays.asList("Tea", "Bakery", "Fried Rice", "Night Market")));
        rule("app/discovery/store/keyword.do", "{\"list\":[{\"storeNo\":\"S9\",\"storeName\":\"Coffee House\",\"distance\":\"1.2\"}]}");
        Bundle bundle = new Bundle();
        bundle.putString("sourceType", "DiscoverListSearch");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMerchantActivity.class);
        intent.putExtra("bundle", bundle);
        SearchMerchantActivity search = Robolectric.buildActivity(SearchMerchantActivity.class, intent).setup().get();
        idle(1000);
        // The hot words arrived and are shown above the history, all of them across the screen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_labels).getVisibility());
        EditText edit = search.findViewById(R.id.searchEdt);
        // Tapping a history or hot-word label puts its text in the search box.
        tap(findText(search.findViewById(R.id.history_labels), "Night Market"));
        assertEquals("Night Market", edit.getText().toString());
        tap(findText(search.findViewById(R.id.hot_labels), "Rice House"));
        assertEquals("Rice House", edit.getText().toString());

        // A blank keyword with Enter sends nothing.
        edit.setText("   ");
        // Three spaces count as blank: after six looper steps no keyword request has been logged.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(600);
        assertFalse(sentContaining("keyword.do"));

        edit.setText("Coffee");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1500);
        // The keyword and the source type from the bundle must travel in one request.
        assertTrue(sentContaining("\"keyword\":\"Coffee\"", "DiscoverListSearch"));
        // The new search is placed first in the saved history, ahead of the four seeded entries.
        assertEquals("Coffee", UserPrefs.getSearchMerchantHistory().get(0));
        RecyclerView results = search.findViewById(R.id.resultRc);
        // The one answered store is listed.
        assertEquals(1, ((RecyclerArrayAdapter) results.getAdapter()).getCount());

        // The clear button empties the box.
        search.findViewById(R.id.clearIv).performClick();
        idle(200);
        assertEquals("", edit.getText().toString());
    }
}
