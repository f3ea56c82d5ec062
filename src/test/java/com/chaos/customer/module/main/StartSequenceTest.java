/*
 * Drives the app's start under Robolectric against its local mock server and checks what the user
 * sees on the main screen. startLoggedIn saves a login and the mock environment, builds the splash
 * from the launcher intent, registers server answers once the mock server runs, then builds the
 * MainActivity the splash started. The tab test reads the screen through texts and assertShown.
 * Every wait goes through idle or waitFor, which advance the main looper in 100 ms steps and sleep
 * briefly so the server's own threads can answer. The environment test taps
 * EnvironmentChangeActivity rows and follows the saved server heads and the mock server's state
 * across later starts.
 */
package com.chaos.customer.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.net.MockRule;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.ui.FoundPageFragment;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.module.home.ui.HomeFragment;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.ui.EnvironmentChangeActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.main.ui.SplashActivity;
import com.chaos.customer.module.mine.ui.MineFragment;
import com.chaos.customer.utils.MockDataManager;

import mock.local.server.MockServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start sequence (issue 8): a start while logged in reaches MainActivity with its three tabs
 * served by the app's mock environment, and the environment picker switches the gateway and the
 * mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSequenceTest {
    /**
     * Gateway head of the mock environment; the environment screen's mock row must save exactly
     * this value, as the environment test asserts, and startLoggedIn saves it directly.
     */
    private static final String MOCK_HEAD = "http://127.0.0.2:8088/gateway_web/";

    /**
     * Runs after every test, so a test that finds the mock server running got it started by its
     * own splash or environment choice.
     */
    @After
    public void stopMock() {
        MockDataManager.stop();
    }

    @Test
    public void loggedInStartShowsMainWithServedTabs() throws Exception {
        // An empty ignored version lets the server's 9.9.99 count as new, so the update dialog is
        // expected here; the next test ignores exactly that version.
        UserPrefs.saveIgnoredVersion("");
        MainActivity main = startLoggedIn();
        // Home: the tab names, the functions and the version check come from the server; the badge
        // shows the unread count, and a new message raises it.
        TextView foundTab = main.findViewById(R.id.main_tab_found_tv);
        // Both parts must hold in the same round, so this waits for two answers: the tab name
        // comes from the tabBar answer and the function from funcGuide. texts reads only shown
        // views, so the function is also proven to be on the visible home tab.
        waitFor(() -> "Nearby".equals(foundTab.getText().toString()) && texts(main).contains("Scan to pay"));
        assertEquals("Profile", ((TextView) main.findViewById(R.id.main_tab_mine_tv)).getText().toString());
        // The dialog can appear some rounds after the tabs; waitFor keeps the looper moving until
        // it shows, for at most 150 rounds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Version 9.9.99 is out"));
        TextView badge = main.findViewById(R.id.home_message_count_tv);
        // The 3 is the count startLoggedIn saved with saveCurrentUserMessage before the screen was
        // built.
        assertEquals("3", badge.getText().toString());
        assertTrue(badge.isShown());
        UserPrefs.saveCurrentUserMessage(5);
        EventBus.getDefault().post(new NewMessageEvent());
        // Checked right after post with no idling, so the badge has to change on this thread
        // during the post itself.
        assertEquals("5", badge.getText().toString());

        // Discover: its tab shows the server's stores, and home is hidden.
        foundTab.performClick();
        // The store name comes from the discovery store answer; texts skips hidden views, so the
        // name appears only once the discover tab is visible.
        waitFor(() -> texts(main).contains("Blue Sky Cafe"));
        assertShown(main, FoundPageFragment.class);
        // Me: the user's name from the server.
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        waitFor(() -> texts(main).contains("Dara"));
        assertShown(main, MineFragment.class);
        // A tap on the tab already shown keeps it; home comes back with its badge.
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        // A second tap on the shown tab must still leave exactly one visible tab fragment, the me
        // tab.
        assertShown(main, MineFragment.class);
        main.findViewById(R.id.main_tab_home_tv).performClick();
        // Lets the fragment transaction of the home tap run before visibility is read.
        idle(300);
        assertShown(main, HomeFragment.class);
        // The badge sits in the home tab's layout, so isShown turns true again only once home is
        // no longer hidden.
        assertTrue(badge.isShown());
    }

    @Test
    public void ignoredVersionShowsNoUpdateDialog() throws Exception {
        // The ignored version equals the publicVersion that startLoggedIn makes the server answer,
        // so no update dialog may appear.
        UserPrefs.saveIgnoredVersion("9.9.99");
        MainActivity main = startLoggedIn();
        TextView foundTab = main.findViewById(R.id.main_tab_found_tv);
        waitFor(() -> "Nearby".equals(foundTab.getText().toString()));
        // Fifteen rounds of 100 ms, long past the point where the first test's dialog shows,
        // before its absence is asserted.
        idle(1500);
        // Passes when no dialog was ever created or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Logs in as the login screens record it, with the first launch done, starts the app from the
     * launcher intent and follows the splash to the screen it opens, with the server's answers.
     */
    private static MainActivity startLoggedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The mock gateway head is saved before the splash runs, so the splash is the one that
        // brings the mock server up.
        useMockEnvironment();
        UserPrefs.clearFirstLaunch();
        LoginBean login = new LoginBean();
        login.setLoginName("85500000001");
        login.setMobileToken("1122708853356494848");
        login.setSessionKey("1122708853356494849");
        login.setUserNo("1059989435132674048");
        login.setAccountNo("1000009435598508032");
        login.setTradePwdExist(true);
        login.setLoginPwdExist(true);
        // The splash is expected to open MainActivity for this saved login, as asserted further
        // down.
        UserPrefs.saveLogin(login);
        UserPrefs.saveCurrentUserMessage(3);
        // No launch ad is cached (a cached one opens LauncherAdsActivity first).
        UserPrefs.saveLauncherAds(new GeneralAdsBean());

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The rules below are registered only after the mock server runs and before MainActivity
        // is built, so the main screen's first requests meet them.
        waitFor(MockDataManager::isRunning);
        // The server's answers for the main screen (the canned ones stay for the rest).
        answer("app/config/tabBar/query.do", "{\"list\":[{\"serial\":1,\"appTabBarName\":{\"en\":\"Wallet\"}},"
                + "{\"serial\":2,\"appTabBarName\":{\"en\":\"Nearby\"}},{\"serial\":3,\"appTabBarName\":{\"en\":\"Profile\"}}]}");
        answer("app/config/get.do", "{\"publicVersion\":\"9.9.99\",\"versionInfo\":\"Version 9.9.99 is out\"}");
        answer("app/config/funcGuide/query.do", "{\"list\":[{\"identifier\":1,\"serial\":1,\"location\":\"vipay://scan\","
                + "\"appFuncName\":{\"en\":\"Scan to pay\"}}]}");
        answer("advertisement/list.do", "[]");
        answer("app/discovery/store/list.do", "{\"pageNum\":1,\"list\":[{\"merchantNo\":\"M1\",\"storeName\":\"Blue Sky Cafe\"}]}");
        answer("userinfo/info/query.do", "{\"nickName\":\"Dara\",\"loginName\":\"85500000001\",\"authStatus\":\"13\"}");

        // Robolectric only records the activity the splash starts and does not launch it; the test
        // builds MainActivity itself from that intent, keeping its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The one tab fragment not hidden is of type, and it is on screen. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) throws Exception {
        // Lets pending fragment transactions from a tap commit before the fragments are read.
        idle(300);
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown++;
                // Every fragment that is not hidden must be of type, and the count below must be
                // 1, so a second visible fragment fails even when it has the right type.
                assertEquals(type, fragment.getClass());
                assertTrue(fragment.getView().isShown());
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void environmentChoiceIsSavedAndUsedByTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.clearFirstLaunch();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // Back leaves the saved environment as it was.
        String before = UserPrefs.getServerEnvironment().getServerHead();
        // Opened and left without a choice, to show that only a row tap writes the environment.
        EnvironmentChangeActivity screen = Robolectric.buildActivity(EnvironmentChangeActivity.class).setup().get();
        screen.findViewById(R.id.toolbar_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(before, UserPrefs.getServerEnvironment().getServerHead());

        // Mock (row 4): the local server runs and the gateway and file heads point at it.
        chooseRow(4);
        // Choosing the mock row starts the server without any splash; the wait covers its startup.
        waitFor(MockDataManager::isRunning);
        assertEquals(MOCK_HEAD, UserPrefs.getServerEnvironment().getServerHead());
        assertEquals("http://127.0.0.2:8088/file_web/", UserPrefs.getServerEnvironment().getServerFileHead());

        // The next start (a new process: the server is down) brings the mock server up again.
        MockDataManager.stop();
        // With the server stopped, as it is in a new process, the splash alone has to start it
        // again from the saved mock head.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor(MockDataManager::isRunning);

        // UAT2 (row 3): the mock server stops, and the next start leaves it down.
        chooseRow(3);
        // Read right after the tap without idling, so choosing a non-mock row stops the server at
        // once.
        assertFalse(MockDataManager.isRunning());
        assertEquals("https://uat2.appservice.example/gateway_web/", UserPrefs.getServerEnvironment().getServerHead());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Five rounds give the splash time to start a server; the false below shows it left the
        // server down.
        idle(500);
        assertFalse(MockDataManager.isRunning());
    }

    /** Opens the environment screen and taps the list row at position, as a user does. */
    private static void chooseRow(int position) throws Exception {
        EnvironmentChangeActivity screen = Robolectric.buildActivity(EnvironmentChangeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.environment_recycle);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without a
        // layout findViewHolderForAdapterPosition returns null, as it also does for a row beyond
        // the laid-out height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        row.itemView.performClick();
        // A choice closes the screen; the caller reads the saved environment afterwards.
        assertTrue(screen.isFinishing());
    }

    private static void useMockEnvironment() {
        // Only the gateway head points at the mock server; the H5 and file heads stay on a remote
        // host, unlike the file head the mock row writes.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead(MOCK_HEAD);
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("https://uat2.appservice.example/files/");
        UserPrefs.saveServerEnvironment(mock);
    }

    /** Makes the mock server answer a gateway path with a success envelope around data. */
    private static void answer(String path, String data) throws Exception {
        // Example: answer("advertisement/list.do", "[]") registers
        // {"rspCd":"00000","rspInf":"success","rspType":0,"data":[]} as the body.
        String json = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":" + data + "}";
        // Content-Length counts UTF-8 bytes rather than chars, so a non-ASCII answer still gets
        // its full length; the rule matches only POST requests to /gateway_web/ plus path.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", json).setTimeout(1000)
                .setHeader("Content-Length", "" + json.getBytes("utf-8").length).setEnabled(true));
    }

    /**
     * Each step moves the looper clock 100 ms and sleeps 20 ms of real time; idle(300) makes three
     * steps, and idle(150) makes two because the loop runs at t=0 and t=100.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The condition is checked before each step, so one already true advances nothing; otherwise
     * at most 150 steps run, 15 s of looper time and about 3 s of sleep. The closing assert reads
     * the condition again, so a timeout fails the test instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown cuts off its whole subtree, so texts of hidden tab fragments
        // and closed dialogs never appear.
        if (!view.isShown()) {
            return;
        }
        // Only non-blank text is kept, trimmed; buttons are TextViews, so their labels count as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // Children are visited depth first in child order, so the list follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
