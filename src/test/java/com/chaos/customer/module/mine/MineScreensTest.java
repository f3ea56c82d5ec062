/*
 * Exercises the me tab's screens under Robolectric against the local mock server. setUp saves the
 * mock gateway head and a login parsed from LOGIN, starts the server and collects its request log
 * in sent. Each test registers answers with rule or answer, then reaches a screen through the me
 * tab, through a route opened from host, or through the login, and follows started intents with
 * follow and followRoute. sentTo then checks what a screen sent, while the assertions read views,
 * adapters and dialogs. Native graphics mode gives real bitmap pixels for the contrast check.
 */
package com.chaos.customer.module.mine;

import static com.chaos.customer.UserPath.findKey;
import static com.chaos.customer.UserPath.texts;
import static com.chaos.customer.module.mine.MineJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.MockServerLog;
import com.chaos.customer.R;
import com.chaos.customer.UserPath;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.ui.BillsActivity;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.module.mine.ui.DeviceChangeActivity;
import com.chaos.customer.module.mine.ui.FavoriteMerchantActivity;
import com.chaos.customer.module.mine.ui.MyCommentActivity;
import com.chaos.customer.module.mine.ui.TimeChooseActivity;
import com.chaos.customer.module.mine.ui.VersionActivity;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LanguageUtils;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.keyboard.ui.KeyboardPopupWindow;
import app.log.impl.Log2;
import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The "me" tab's screens: settings reached through their routes, and the jobs started from the tab
 * itself (bills, favourites, comments, general: version and about, questions) or from the login
 * (device change), against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest {

    /**
     * Saved as the login in setUp, and also the body the device confirmation answers, after which
     * isLoggedIn holds.
     */
    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";

    /**
     * Declared here, this per-test list hides the static sent of MineJobs; it is synchronized
     * because the server's threads append to it while tests read it.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * A plain activity used only as the starting point for routes and for the login screen.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        // Started unconditionally, unlike MineJobs.mockEnvironment; the wait below allows 250
        // times 20 ms, about 5 s.
        MockDataManager.start();
        for (int i = 0; i < 250 && !MockDataManager.isRunning(); i++) {
            Thread.sleep(20);
        }
        // The server logs each request it answers: its line, then its body.
        MockServerLog.keepIn(sent);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ButterKnife takes clicks again on the next main-loop turn; it must come before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Log2.useConsoleSink();
        MockDataManager.stop();
        // Logging out after each test means every test starts from the login saved in setUp;
        // loginOnNewDevice logs out again for its own login.
        UserPrefs.logout();
    }

    /**
     * Declared here, rule and answer hide the MineJobs method of the same name. rule wraps data in
     * the success envelope, while answer sends json as given, which is how error codes reach the
     * screens. The paging tests change what the next page returns by registering a new answer for
     * the same path.
     */
    private static void rule(String path, String data) throws Exception {
        answer(path, "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":" + data + "}");
    }

    private static void answer(String path, String json) throws Exception {
        // Content-Length counts UTF-8 bytes of the body.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length)
                .setEnabled(true));
    }

    /**
     * Makes millis/100 steps, each a 40 ms sleep before 100 ms of looper time; integer division
     * drops the rest, so idle(50) does nothing and idle(150) makes one step.
     */
    private static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Follows a route opened from a screen: the router, then the screen it starts. */
    private static Activity followRoute(Activity from) {
        // The inner follow builds the router started by from, and the outer one builds the screen
        // the router starts; both intents are consumed.
        return follow(follow(from));
    }

    /** Whether a request the server answered on path carried all parts in its body. */
    private boolean sentTo(String path, String... parts) {
        // Iterating a synchronizedList must hold its lock, or an append from the server could
        // break the loop.
        synchronized (sent) {
            // The server logs a request's line, a separator, then its body.
            for (int i = 0; i < sent.size(); i++) {
                // The spaces around the path require the whole path token, so a path does not
                // match a longer one that contains it.
                if (sent.get(i) == null || !sent.get(i).contains(" /gateway_web/" + path + " ")) {
                    continue;
                }
                int j = i + 1;
                // Skips null and non-JSON lines after the request line, up to the first JSON body.
                while (j < sent.size() && (sent.get(j) == null || !sent.get(j).startsWith("{"))) {
                    j++;
                }
                // With no parts, a request counts as soon as a body follows it, which is what the
                // version test's call relies on. A request whose body misses a part is skipped and
                // the search goes on, so an earlier pageNum 1 request does not hide a later
                // pageNum 2.
                boolean all = j < sent.size();
                for (String part : parts) {
                    all &= j < sent.size() && sent.get(j).contains(part);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The me tab in MainActivity, as the user opens it. */
    private static Fragment mineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        idle(500);
        // main_mine is the tag under which MainActivity holds the me tab fragment.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_mine");
        assertNotNull(mine);
        // What the main screen started by itself is left behind.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        return mine;
    }

    /** Taps a row of the me tab and returns the screen it starts (through the router when it routes). */
    private static Activity tapMineRow(int row, boolean routed) throws Exception {
        // A fresh MainActivity on every call, so each row tap starts from the tab's first state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = mineTab(main);
        mine.getView().findViewById(row).performClick();
        // Runs the click's posted work, so the screen start is recorded before it is followed.
        shadowOf(Looper.getMainLooper()).idle();
        return routed ? followRoute(main) : follow(main);
    }

    /**
     * Example: bills(1, 2) gives T1 with realAmt 100 and T2 with realAmt 200, each createTime
     * 60000 ms earlier per index, all with tradeType 10 and status 12; the answer always says
     * pageNum 1.
     */
    private static String bills(int from, int count) {
        StringBuilder b = new StringBuilder("{\"pageNum\":1,\"list\":[");
        for (int i = from; i < from + count; i++) {
            b.append(i == from ? "" : ",").append("{\"title\":\"Pay\",\"tradeNo\":\"T").append(i)
                    .append("\",\"realAmt\":").append(100 * i).append(",\"currency\":\"USD\",\"tradeType\":10,\"status\":12,")
                    .append("\"incomeFlag\":\"-\",\"merName\":\"Store ").append(i).append("\",\"createTime\":")
                    .append(1556419824557L - i * 60000L).append("}");
        }
        return b.append("]}").toString();
    }

    private static RecyclerArrayAdapter<?> adapterOf(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    private Activity openLanguage() {
        // The route goes from host through the router, so followRoute's two steps are spelled out
        // here.
        RouterActivity.open(host, "vipay://languageSetting");
        Activity language = follow(follow(host));
        assertEquals("LanguageActivity", language.getClass().getSimpleName());
        return language;
    }

    // Job: from the me tab, Khmer and then Chinese; the app's own texts follow each choice.
    @Test
    public void languageFromTheMeTabChangesTheAppsTexts() throws Exception {
        // The language codes asserted in this test: 2 goes with the English texts, 3 follows the
        // Khmer choice and 1 the Chinese one.
        UserPrefs.saveUserLanguage(2);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals("Language|Me", meTabTexts(main.get()));
            chooseLanguage(main, R.id.tv_cambodia);
            assertEquals(3, UserPrefs.getUserLanguage());
            assertEquals("ភាសា|ខ្ញុំ", meTabTexts(main.get()));
            chooseLanguage(main, R.id.tv_chinese);
            assertEquals(1, UserPrefs.getUserLanguage());
            assertEquals("语言|我的", meTabTexts(main.get()));
        } finally {
            // Runs even after a failed assertion, and applies 2 to the application as well, so
            // later tests read the English resources.
            UserPrefs.saveUserLanguage(2);
            LanguageUtils.applyLanguage(RuntimeEnvironment.getApplication(), 2);
        }
    }

    /** The me tab's language row and the tab's own name. */
    private static String meTabTexts(MainActivity main) throws Exception {
        TextView row = mineTab(main).getView().findViewById(R.id.text_language);
        // Joined with a bar, so one assertion compares both texts.
        return row.getText() + "|" + ((TextView) main.findViewById(R.id.main_tab_mine_tv)).getText();
    }

    /** The language row of the me tab, then the language; the main screen is recreated as it asks. */
    private static void chooseLanguage(ActivityController<MainActivity> main, int choice) throws Exception {
        View row = mineTab(main.get()).getView().findViewById(R.id.text_language);
        // Scrolled first, so the row is on screen for UserPath.tap.
        UserPath.scrollTo(row);
        UserPath.tap(row);
        Activity language = followRoute(main.get());
        assertEquals("LanguageActivity", language.getClass().getSimpleName());
        UserPath.tap(language.findViewById(choice));
        // A new language closes the screen, unlike the current language in the next test.
        assertTrue(language.isFinishing());
        // Three steps of main-loop time for the recreation before the tab is read again.
        idle(300);
    }

    @Test
    public void tappingTheCurrentLanguageChangesNothing() {
        UserPrefs.saveUserLanguage(2);
        Activity language = openLanguage();
        language.findViewById(R.id.tv_english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, UserPrefs.getUserLanguage());
        // Tapping the language already in use keeps the preference at 2 and the screen open.
        assertFalse(language.isFinishing());
    }

    // Job: bills, a page at a time; the period filter reloads from page 1.
    @Test
    public void billsArePagedAndFilteredByMonth() throws Exception {
        // The first page holds ten bills, T1 to T10.
        rule("bill/queryBillList.do", bills(1, 10));
        Activity bills = tapMineRow(R.id.text_bill_record, true);
        assertTrue(bills instanceof BillsActivity);
        idle(1500);
        RecyclerView list = bills.findViewById(R.id.bills_recycle);
        assertEquals(10, adapterOf(list).getCount());
        assertTrue(sentTo("bill/queryBillList.do", "\"pageNum\":1"));

        // Scrolled to its end, the list asks for the next page and appends it.
        rule("bill/queryBillList.do", bills(11, 3));
        // Position 9 is the tenth and last bill, which makes the list ask for page 2; that answer
        // holds three bills, so 10 + 3 = 13.
        list.scrollToPosition(9);
        idle(1500);
        assertTrue(sentTo("bill/queryBillList.do", "\"pageNum\":2"));
        assertEquals(13, adapterOf(list).getCount());

        // A month chosen in the filter reloads the list from page 1 for that month.
        rule("bill/queryBillList.do", bills(30, 2));
        bills.findViewById(R.id.title_menu_tv).performClick();
        // The filter screen is started for a result; the shadow keeps its intent, so the test can
        // build the time screen and hand the result back.
        Intent choose = shadowOf(bills).getNextStartedActivityForResult().intent;
        Activity time = Robolectric.buildActivity(TimeChooseActivity.class, choose).setup().get();
        time.findViewById(R.id.confirmTv).performClick();
        assertTrue(time.isFinishing());
        // receiveResult delivers the time screen's result code and data to the bills screen, as
        // returning from it would.
        shadowOf(bills).receiveResult(choose, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        idle(1500);
        // The month is read from the result rather than written here, so the assertion holds
        // whatever date the chooser preselects.
        String month = shadowOf(time).getResultIntent().getBundleExtra("bundle").getString("date");
        assertTrue(sentTo("bill/queryBillList.do", "\"month\":\"" + month + "\"", "\"pageNum\":1"));
        // 2, not 15: page 1 of the filtered query replaces the list.
        assertEquals(2, adapterOf(list).getCount());
        assertEquals(View.GONE, bills.findViewById(R.id.empty_tv).getVisibility());
    }

    // Harmless mistake: no bills at all shows the empty text.
    @Test
    public void noBillsShowsTheEmptyText() throws Exception {
        rule("bill/queryBillList.do", "{\"pageNum\":1,\"list\":[]}");
        RouterActivity.open(host, "vipay://accountRecord?type=10");
        Activity bills = followRoute(host);
        idle(1500);
        // The type=10 from the route reaches the request as the string "10".
        assertTrue(sentTo("bill/queryBillList.do", "\"tradeType\":\"10\""));
        assertEquals(0, adapterOf(bills.findViewById(R.id.bills_recycle)).getCount());
        assertEquals(View.VISIBLE, bills.findViewById(R.id.empty_tv).getVisibility());
    }

    // Job: a bill's detail, opened by tapping it in the list on a phone-sized screen (its coupon list is empty).
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tappedBillShowsItsDetail() throws Exception {
        rule("bill/queryBillList.do", bills(1, 2));
        rule("bill/checkUserBillDetail.do", "{\"title\":\"Pay\",\"tradeNo\":\"T1\",\"realAmt\":250,\"currency\":\"USD\","
                + "\"tradeType\":10,\"status\":12,\"incomeFlag\":\"-\",\"orderAmt\":250,\"merName\":\"Store 1\","
                + "\"description\":\"Coffee\",\"createTime\":1556419824557,\"couponList\":[]}");
        RouterActivity.open(host, "vipay://accountRecord");
        Activity bills = followRoute(host);
        idle(1500);
        RecyclerView list = bills.findViewById(R.id.bills_recycle);
        // each row's amount and time stand out from the row's background
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Pixel (12, 12) of the row's background bitmap; the cast needs a bitmap background,
            // and native graphics mode gives real pixel values.
            int background = ((BitmapDrawable) row.getBackground()).getBitmap().getPixel(12, 12);
            for (int id : new int[] {R.id.amount_view, R.id.timeTv}) {
                float text = Color.luminance(((TextView) row.findViewById(id)).getCurrentTextColor());
                float behind = Color.luminance(background);
                // Contrast ratio (lighter + 0.05) / (darker + 0.05) must reach 3; black text on
                // white gives 1.05 / 0.05 = 21.
                assertTrue(id + " on row " + i, (Math.max(text, behind) + 0.05f) / (Math.min(text, behind) + 0.05f) >= 3);
            }
        }
        // Position 1 is the second bill, so the request carries T2 even though the detail answer
        // names T1.
        UserPath.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Activity detail = follow(bills);
        assertTrue(detail instanceof BillsDetailActivity);
        idle(1500);
        assertTrue(sentTo("bill/checkUserBillDetail.do", "\"tradeNo\":\"T2\"", "\"tradeType\":\"10\""));
        // a payment to a store has no top-up operator to call
        assertEquals(View.GONE, detail.findViewById(R.id.service_no_tv).getVisibility());
        assertEquals(detail.getString(R.string.paid), ((TextView) detail.findViewById(R.id.status_tag_tv)).getText().toString());
        assertEquals(detail.getString(R.string.consumption), ((TextView) detail.findViewById(R.id.type_name_tv)).getText().toString());
        String money = ((TextView) detail.findViewById(R.id.money_tv)).getText().toString();
        // The answer's realAmt 250 must show as 2.50.
        assertTrue(money, money.contains("2.50"));
        RecyclerArrayAdapter<?> rows = adapterOf(detail.findViewById(R.id.recycle));
        // order total, currency, store, payment type, description, time and order no.; no coupon row.
        assertEquals(7, rows.getCount());
        assertFalse(detail.findViewById(R.id.txt_confirm).isShown());
        UserPath.tap(detail.findViewById(R.id.back_iv));

        // A phone top-up bill asks for its PIN and shows the operator and its hotline.
        rule("bill/checkUserBillDetail.do", "{\"title\":\"Top-up\",\"tradeNo\":\"T1\",\"realAmt\":500,\"currency\":\"USD\","
                + "\"tradeType\":10,\"subTradeType\":12,\"status\":12,\"incomeFlag\":\"-\",\"orderAmt\":500,\"createTime\":1556419824557}");
        // The PIN answer carries service 6 and a null pin; the screen shows the operator name and
        // the hotline 098 777 555 for it.
        rule("app/recharge/order/getPIN.do", "{\"service\":\"6\",\"status\":12,\"pin\":null}");
        // Row 0 is T1, which the getPIN request must carry.
        UserPath.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity topUp = follow(bills);
        // Twenty-five steps of 100 ms for the detail answer and the PIN request after it.
        idle(2500);
        assertTrue(sentTo("app/recharge/order/getPIN.do", "\"tradeNo\":\"T1\""));
        assertEquals(detail.getString(R.string.metfone_service), ((TextView) topUp.findViewById(R.id.tag_service_name_tv)).getText().toString());
        assertTrue(topUp.findViewById(R.id.service_no_tv).isShown());
        assertEquals("098 777 555", ((TextView) topUp.findViewById(R.id.service_no_tv)).getText().toString());
    }

    // Harmless mistake: the server refuses the detail; its message is shown.
    @Test
    public void refusedBillDetailShowsTheServerMessage() throws Exception {
        // Only the detail is refused; the list below is answered normally.
        answer("bill/checkUserBillDetail.do", "{\"rspCd\":\"B0001\",\"rspInf\":\"Bill not found\",\"data\":null}");
        rule("bill/queryBillList.do", bills(1, 1));
        RouterActivity.open(host, "vipay://accountRecord");
        Activity bills = followRoute(host);
        idle(1500);
        ((RecyclerView) bills.findViewById(R.id.bills_recycle)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(bills);
        idle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("Bill not found"));
        // A refused detail leaves the detail list without an adapter.
        assertNull(((RecyclerView) detail.findViewById(R.id.recycle)).getAdapter());
    }

    /**
     * Example: stores(1, 2) gives S1 (Store 1, M1, C1) and S2 (Store 2, M2, C2).
     */
    private static String stores(int from, int count) {
        StringBuilder b = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + count; i++) {
            b.append(i == from ? "" : ",").append("{\"storeNo\":\"S").append(i).append("\",\"storeName\":\"Store ")
                    .append(i).append("\",\"merchantNo\":\"M").append(i).append("\",\"sortCode\":\"C").append(i).append("\"}");
        }
        return b.append("]}").toString();
    }

    /** The list's header row holds the placeholder list; its rows are the placeholder rows shown. */
    private static int placeholderRows(RecyclerView list) {
        // Position 0 is a header row that is itself a RecyclerView; its adapter's count is the
        // number of placeholder rows, and 0 when no adapter is set.
        RecyclerView header = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView;
        return header.getAdapter() == null ? 0 : header.getAdapter().getItemCount();
    }

    private static void pullUp(View refresh) {
        // A drag at x 100 from y 1000 up to 400, 600 px upward within 20 ms, makes the pull-up
        // gesture that loads more.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    // Job: favourite stores from the me tab, more on pull-up; a tap opens the store.
    @Test
    public void favouriteStoresAreListedAndOpened() throws Exception {
        rule("app/discovery/favorite/collectStoreList.do", stores(1, 10));
        Activity favourites = tapMineRow(R.id.text_collect, false);
        assertTrue(favourites instanceof FavoriteMerchantActivity);
        idle(1500);
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // The first request asks for page 1 with a page size of 10, and the answer fills that page
        // exactly.
        assertTrue(sentTo("app/discovery/favorite/collectStoreList.do", "\"pageNum\":1", "\"pageSize\":10"));
        assertEquals(10, adapterOf(list).getCount());
        // The placeholder rows are gone once the stores are there.
        assertEquals(0, placeholderRows(list));

        rule("app/discovery/favorite/collectStoreList.do", stores(11, 2));
        // Position 10 is the last row: the header takes 0 and the ten stores take 1 to 10.
        list.scrollToPosition(10);
        idle(200);
        pullUp(favourites.findViewById(R.id.smart_Refresh));
        idle(1500);
        assertTrue(sentTo("app/discovery/favorite/collectStoreList.do", "\"pageNum\":2"));
        // 10 + 2 stores after the second page.
        assertEquals(12, adapterOf(list).getCount());

        list.scrollToPosition(1);
        idle(200);
        // Position 1 is the first store after the header, so the store opened is S1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(favourites).getNextStartedActivity();
        assertEquals("com.chaos.customer.module.found.ui.MerchantDetail3Activity", store.getComponent().getClassName());
        assertEquals("S1", store.getBundleExtra("bundle").getString("storeNo"));
    }

    // Harmless mistake: no favourites yet shows the "no favourite" state, without placeholder rows.
    @Test
    public void noFavouritesShowsTheEmptyState() throws Exception {
        rule("app/discovery/favorite/collectStoreList.do", "{\"list\":[]}");
        Activity favourites = tapMineRow(R.id.text_collect, false);
        idle(1500);
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        assertEquals(0, adapterOf(list).getCount());
        assertEquals(0, placeholderRows(list));
        // The message view belongs to the list's empty state, so it is looked up inside the list.
        TextView message = list.findViewById(R.id.messageTv);
        assertEquals(favourites.getString(R.string.no_favorite), message.getText().toString());
        assertTrue(message.isShown());
    }

    /**
     * Example: comments(2) gives K1 and K2, each with a 4.5 rating and store S1 or S2.
     */
    private static String comments(int count) {
        StringBuilder b = new StringBuilder("{\"list\":[");
        for (int i = 1; i <= count; i++) {
            b.append(i == 1 ? "" : ",").append("{\"commentCode\":\"K").append(i).append("\",\"content\":\"Good coffee ")
                    .append(i).append("\",\"ratingScore\":\"4.5\",\"username\":\"Dara\",\"date\":1556419824557,")
                    .append("\"storeNo\":\"S").append(i).append("\",\"storeName\":\"Store ").append(i).append("\",")
                    .append("\"commentNum\":\"3\",\"browseNum\":\"10\",\"images\":[],\"storePic\":[],\"categoryName\":[\"Cafe\"]}");
        }
        return b.append("]}").toString();
    }

    // Job: my comments from the me tab; a tap opens the comment's detail.
    @Test
    public void myCommentsAreListedAndOpened() throws Exception {
        rule("app/discovery/comment/myCommentList.do", comments(2));
        Activity mine = tapMineRow(R.id.text_comment, false);
        assertTrue(mine instanceof MyCommentActivity);
        idle(1500);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertTrue(sentTo("app/discovery/comment/myCommentList.do", "\"pageNum\":1"));
        assertEquals(2, adapterOf(list).getCount());
        assertEquals(0, placeholderRows(list));

        // Position 1 is the first comment after the header, K1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals("com.chaos.customer.module.found.ui.CommentDetailActivity", detail.getComponent().getClassName());
        assertEquals("K1", detail.getBundleExtra("bundle").getString("commentCode"));
    }

    // Harmless mistake: the server fails; the no-network state offers a retry, which reloads.
    @Test
    public void failedCommentsOfferARetry() throws Exception {
        answer("app/discovery/comment/myCommentList.do", "{\"rspCd\":\"C0001\",\"rspInf\":\"Busy\",\"data\":null}");
        Activity mine = tapMineRow(R.id.text_comment, false);
        idle(1500);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(0, adapterOf(list).getCount());
        assertEquals(0, placeholderRows(list));
        TextView message = list.findViewById(R.id.messageTv);
        assertEquals(mine.getString(R.string.network_error), message.getText().toString());

        rule("app/discovery/comment/myCommentList.do", comments(1));
        // The retry in the error state reloads with the success answer registered just above.
        list.findViewById(R.id.noDataRefreshTv).performClick();
        idle(1500);
        assertEquals(1, adapterOf(list).getCount());
    }

    // --- device change: a login on a new device (the server answers O1024) confirmed by SMS code ---

    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField on the runtime class finds only fields declared in that class, not
        // inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) field.get(owner);
        return value;
    }

    /** Logs in with a password on the login screen, as the user does; the server takes this device for a new one. */
    private Activity loginOnNewDevice() throws Exception {
        UserPrefs.logout();
        answer("login/passd.do", "{\"rspCd\":\"O1024\",\"rspInf\":\"New device\",\"rspType\":0,\"data\":null}");
        // The number 12345678 is expected to reach DeviceChangeActivity as the login name
        // 85512345678, as asserted below.
        LoginActivity.startWithoutFlags(host, 0, "12345678");
        LoginActivity login = (LoginActivity) follow(host);
        EditText psw = ((com.chaos.customer.widget.TextInputStringWidget) field(login, "pswTtw")).getPureEdt();
        long now = SystemClock.uptimeMillis();
        // A touch on the password field opens the app's keyboard popup, which is read from the
        // activity's field next.
        psw.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardPopupWindow keyboard = field(login, "keyboardPopup");
        for (char c : "secretpw".toCharArray()) {
            // Each key is found by its label; idling after each key lets the field take it before
            // the next.
            findKey(keyboard.getContentView(), String.valueOf(c)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((com.chaos.customer.widget.ReactiveButton) field(login, "reactive")).getSubmitTv().performClick();
        idle(1500);
        // The O1024 answer makes the login screen start DeviceChangeActivity instead of logging
        // in.
        Activity change = follow(login);
        assertTrue(change instanceof DeviceChangeActivity);
        assertEquals("85512345678", change.getIntent().getStringExtra("loginName"));
        return change;
    }

    // Job: the SMS code sent for the login name, then the code confirms the device and logs in.
    @Test
    public void newDeviceIsConfirmedWithTheSmsCode() throws Exception {
        // An answer with null data is enough for the SMS request.
        rule("sms/validate/device/user/sms.do", "null");
        rule("login/validate/deviceId/login.do", LOGIN);
        Activity change = loginOnNewDevice();
        TextView getCode = change.findViewById(R.id.get_code_tv);
        getCode.performClick();
        idle(1000);
        assertTrue(sentTo("sms/validate/device/user/sms.do", "\"loginName\":\"85512345678\""));
        // The code was sent: the button waits for the cooldown.
        assertFalse(getCode.isEnabled());

        EditText code = change.findViewById(R.id.code_no_edt);
        // Five digits keep submit disabled and six enable it.
        code.setText("12345");
        assertFalse(change.findViewById(R.id.submit_tv).isEnabled());
        code.setText("123456");
        assertTrue(change.findViewById(R.id.submit_tv).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.submit_tv).performClick();
        idle(1500);
        assertTrue(sentTo("login/validate/deviceId/login.do", "\"smsCode\":\"123456\"", "\"loginName\":\"85512345678\""));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("85512345678", UserPrefs.getLoginBean().getLoginName());
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    // Harmless mistake: a wrong code is refused by the server; its message shows and nobody is logged in.
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        // Only the confirmation is answered; no SMS code is requested in this test.
        answer("login/validate/deviceId/login.do", "{\"rspCd\":\"V1021\",\"rspInf\":\"Wrong code\",\"rspType\":0,\"data\":null}");
        Activity change = loginOnNewDevice();
        ((EditText) change.findViewById(R.id.code_no_edt)).setText("654321");
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.submit_tv).performClick();
        idle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("Wrong code"));
        assertFalse(UserPrefs.isLoggedIn());
        // A refused code starts no screen.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    // --- general: version and about, from the me tab's general row ---

    private static Activity openGeneral(int row) throws Exception {
        // The general screen is started by the tab directly; its own rows go through the router.
        Activity general = tapMineRow(R.id.general_function, false);
        assertEquals("GeneralFunctionActivity", general.getClass().getSimpleName());
        general.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return followRoute(general);
    }

    // Job: the version screen asks for the latest version; a newer one offers the update in the store.
    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // The server's 2.5.01 is newer than the installed 2.4.00 asserted below.
        rule("app/config/get.do", "{\"publicVersion\":\"2.5.01\",\"versionInfo\":\"Faster\"}");
        Activity version = openGeneral(R.id.versionLay);
        assertTrue(version instanceof VersionActivity);
        idle(1000);
        assertEquals("App 2.4.00", ((TextView) version.findViewById(R.id.currentTv)).getText().toString());
        assertTrue(version.findViewById(R.id.updateRll).isShown());
        assertFalse(version.findViewById(R.id.tagLatestTv).isShown());
        assertTrue(((TextView) version.findViewById(R.id.latestTv)).getText().toString().endsWith(" 2.5.01"));

        version.findViewById(R.id.updateTv).performClick();
        Intent store = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update opens the store's details page for this app's package.
        assertEquals("market://details?id=" + version.getPackageName(), store.getDataString());
    }

    // Harmless mistake: the server's version is this one; no update is offered.
    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        rule("app/config/get.do", "{\"publicVersion\":\"2.4.00\"}");
        Activity version = openGeneral(R.id.versionLay);
        idle(1000);
        // With no parts, this only requires that the version request was sent with a body.
        assertTrue(sentTo("app/config/get.do"));
        assertFalse(version.findViewById(R.id.updateRll).isShown());
        assertTrue(version.findViewById(R.id.tagLatestTv).isShown());
    }

    // Job: about us shows the app's name with its installed version and the hotline.
    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        Activity about = openGeneral(R.id.aboutLay);
        assertEquals("AboutUsActivity", about.getClass().getSimpleName());
        // the version the version screen shows and compares
        assertEquals(about.getString(R.string.app_name) + " 2.4.00", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.hotline_tv)).getText().toString().contains("012 345 6789"));
        about.findViewById(R.id.back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    // --- questions: the FAQ pages ---

    private Activity openQuestions() throws Exception {
        // setUp saved only a gateway head; the H5 head added here is where the FAQ URL starts.
        ServerEnvironmentBean mock = UserPrefs.getServerEnvironment();
        mock.setServerH5Head("https://uat2.appservice.example/");
        UserPrefs.saveServerEnvironment(mock);
        Activity question = tapMineRow(R.id.text_question, true);
        assertEquals("QuestionActivity", question.getClass().getSimpleName());
        // It hands over to the FAQ list page and leaves.
        assertTrue(question.isFinishing());
        Activity web = follow(question);
        assertEquals("com.chaos.customer.web.ui.WebViewActivity", web.getClass().getName());
        idle(300);
        return web;
    }

    // Job: the help row opens the FAQ list page under its title.
    @Test
    public void questionsOpenTheFaqList() throws Exception {
        Activity web = openQuestions();
        WebView page = web.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://uat2.appservice.example/app-h5/user/faq/list?isFromNative=true"));
        assertEquals(web.getString(R.string.mine_get_help), ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
    }

    // Harmless mistake: the FAQ page can't be reached; the page is hidden and a retry offered.
    @Test
    public void unreachableFaqPageIsHidden() throws Exception {
        Activity web = openQuestions();
        WebView page = web.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the callbacks come in the order a failing load
        // reports them: start, error, then finish.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(page, url);
        idle(300);
        // The page is made INVISIBLE rather than GONE, with the retry shown in its place.
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertTrue(web.findViewById(R.id.noDataRefreshTv).isShown());
    }
}
