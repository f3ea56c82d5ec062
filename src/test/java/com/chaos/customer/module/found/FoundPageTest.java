package com.chaos.customer.module.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.ui.FoundPageFragment;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.module.found.ui.SearchMerchantActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.DropMenu.DropDownMenu;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.impl.LogSink;
import app.log.impl.Log2;
import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The discover tab inside MainActivity, against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundPageTest {

    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void mockEnvironment() throws Exception {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        MockServer.getInstance();
        MockDataManager.start();
        for (int i = 0; i < 100 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers; the log is what the app sent.
        Log2.setSink(new LogSink() {
            @Override
            public void log(String tag, String message) {
                sent.add(message);
            }

            @Override
            public void log(String tag, Exception e) {
            }
        });
    }

    private static void rule(String path, String data) throws Exception {
        String json = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":" + data + "}";
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    private static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String stores(int from, int count) {
        StringBuilder b = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + count; i++) {
            b.append(i == from ? "" : ",").append("{\"storeNo\":\"S").append(i).append("\",\"storeName\":\"Store ")
                    .append(i).append("\",\"merchantNo\":\"M").append(i).append("\"}");
        }
        return b.append("]}").toString();
    }

    private boolean sentContaining(String... parts) {
        synchronized (sent) {
            for (String message : sent) {
                boolean all = true;
                for (String part : parts) {
                    all &= message != null && message.contains(part);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void discoverTabListsStoresLoadsMoreAndFallsBackOnEmptyFilter() throws Exception {
        rule("app/discovery/store/list.do", stores(1, 15));
        rule("app/discovery/store/recommended.do", stores(100, 2));
        rule("app/discovery/store/new.do", "{\"list\":[]}");
        rule("app/mer/category/list.do", "{\"list\":[{\"code\":\"FOOD\",\"message\":{\"en-US\":\"Food\"}}]}");
        rule("merchant/business/circle/list.do", "{\"list\":[{\"businessCircleNo\":\"C1\",\"businessCircleName\":\"BKK\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.main_tab_found_tv).performClick();
        idle(3000);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("main_found");
        assertTrue(fragment instanceof FoundPageFragment);
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.rcycl_vw);
        assertEquals(15, ((RecyclerArrayAdapter) list.getAdapter()).getCount());
        assertTrue(sentContaining("\"requestSource\":\"DiscoverList\"", "\"pageNum\":\"1\""));

        // Pulling up at the end of the list loads page 2 and appends it.
        rule("app/discovery/store/list.do", stores(16, 5));
        list.scrollToPosition(14);
        idle(200);
        View refresh = root.findViewById(R.id.refresh_layout);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1500);
        assertTrue(sentContaining("\"requestSource\":\"DiscoverList\"", "\"pageNum\":\"2\""));
        assertEquals(20, ((RecyclerArrayAdapter) list.getAdapter()).getCount());

        // A category without stores: the list is empty and the recommended stores stand in.
        rule("app/discovery/store/list.do", "{\"list\":[]}");
        DropDownMenu menu = root.findViewById(R.id.merchant_filter_menu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(1).performClick();
        idle(500);
        RecyclerView categories = shownRecycler(root);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1500);
        assertTrue(sentContaining("\"categoryCode\":\"FOOD\"", "\"pageNum\":\"1\""));
        assertEquals(0, ((RecyclerArrayAdapter) list.getAdapter()).getCount());
        RecyclerView recommended = root.findViewById(R.id.recommend_list);
        assertEquals(View.VISIBLE, recommended.getVisibility());
        assertEquals(2, ((RecyclerArrayAdapter) recommended.getAdapter()).getCount());

        // The search box opens the search screen with its source.
        idle(200);
        root.findViewById(R.id.search_edt).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMerchantActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("DiscoverListSearch", search.getBundleExtra("bundle").getString("sourceType"));
    }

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
    public void searchFindsStoresKeepsHistoryAndSkipsBlankKeyword() throws Exception {
        rule("app/discovery/store/topsearchword.do", "{\"list\":[{\"merchantName\":\"Coffee\"}]}");
        rule("app/discovery/store/keyword.do", "{\"list\":[{\"storeNo\":\"S9\",\"storeName\":\"Coffee House\",\"distance\":\"1.2\"}]}");
        Bundle bundle = new Bundle();
        bundle.putString("sourceType", "DiscoverListSearch");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMerchantActivity.class);
        intent.putExtra("bundle", bundle);
        SearchMerchantActivity search = Robolectric.buildActivity(SearchMerchantActivity.class, intent).setup().get();
        idle(1000);
        // The hot words arrived and are shown above the history.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_labels).getVisibility());

        // A blank keyword with Enter sends nothing.
        EditText edit = search.findViewById(R.id.searchEdt);
        edit.setText("   ");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(600);
        assertFalse(sentContaining("keyword.do"));

        edit.setText("Coffee");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1500);
        assertTrue(sentContaining("\"keyword\":\"Coffee\"", "DiscoverListSearch"));
        assertEquals("Coffee", UserPrefs.getSearchMerchantHistory().get(0));
        RecyclerView results = search.findViewById(R.id.resultRc);
        assertEquals(1, ((RecyclerArrayAdapter) results.getAdapter()).getCount());

        // The clear button empties the box.
        search.findViewById(R.id.clearIv).performClick();
        idle(200);
        assertEquals("", edit.getText().toString());
    }
}
