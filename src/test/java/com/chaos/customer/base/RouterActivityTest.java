/*
 * Runs RouterActivity under Robolectric with deep links and checks which screen each one starts,
 * the extras that screen gets, and that the router finishes every time. setUp points the app at a
 * fixed server environment, whose H5 head decides which web links stay inside the app, and logs
 * out; tests that need a session call logIn first. route builds the router with the link's intent
 * and idles the main looper so posted work runs. describe reduces a started intent to a class
 * name, or to an action and URI, for comparison with the table. One test follows a link met while
 * logged out through the login and its replay from MainActivity.
 */
package com.chaos.customer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.MessageDetailActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.bean.AuthenStateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The deep-link entry: each vipay route opens its screen with the extras that screen reads, a route
 * met while logged out waits for the login and is replayed by MainActivity, an unknown route opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    /** Route, then the screen it opens (null: none). */
    private static final String[][] ROUTES = {
            {"vipay://app/market?id=com.example.app", "android.intent.action.VIEW market://details?id=com.example.app"},
            {"vipay://web/external?url=https://www.example.com/a", "android.intent.action.VIEW https://www.example.com/a"},
            {"vipay://web/internal?url=https://uat2.appservice.example/b&title=Hello", "WebViewActivity"},
            {"vipay://web/internal?url=https://www.example.com/b&title=Hello", "android.intent.action.VIEW https://www.example.com/b"},
            {"vipay://pwdLogin", "LoginActivity"},
            {"vipay://smsLogin", "MessageLoginActivity"},
            {"vipay://register", "FastRegisterStep1Activity"},
            {"vipay://myAccount", "UserInfoActivity"},
            {"vipay://account", "UserAccountActivity"},
            {"vipay://message", "MessageActivity"},
            {"vipay://scan", "CodeScanActivity"},
            {"vipay://collection", "CollectionActivity"},
            {"vipay://transfer/vipay", "TransferToAccountActivity"},
            {"vipay://transfer", "TransferEntranceActivity"},
            {"vipay://exchange", "ExchangeEntranceActivity"},
            {"vipay://accountRecord?type=TRANSFER", "BillsActivity"},
            {"vipay://accountRecord", "BillsActivity"},
            {"vipay://map/location?lat=11.55&lon=104.92&name=Shop&address=Street%201", "LocationMapActivity"},
            {"vipay://map/Paygo?lat=11.55&lng=104.92", "MapPaygoActivity"},
            {"vipay://map/Paygo", "MapPaygoActivity"},
            {"vipay://map", "ViPointMapActivity"},
            {"vipay://phoneTopUp", "ChargeNoActivity"},
            {"vipay://cashCard?cardBin=012345", "CashCardActivity"},
            {"vipay://cashCard", "CashCardActivity"},
            {"vipay://storeDetail?storeNo=S1&storeName=Shop&sourceType=banner", "MerchantDetail3Activity"},
            {"vipay://foundDetail?storeNo=S1&storeName=Shop&sourceType=banner", "MerchantStoreListActivity"},
            {"vipay://accountInformation", "AuthenticationPageActivity"},
            {"vipay://authentication", "AuthenticationPageActivity"},
            {"vipay://userUpgrade", "CompletePayPswStep1Activity"},
            {"vipay://languageSetting", "LanguageActivity"},
            {"vipay://passwordSetting/login", "LoginPswCheckActivity"},
            {"vipay://passwordSetting/pay", "PaymentPswCheckActivity"},
            {"vipay://passwordSetting", "PasswordManagerActivity"},
            {"vipay://resetPaymentPwd", "PaymentPswResetActivity"},
            {"vipay://question", "QuestionActivity"},
            {"vipay://about", "AboutUsActivity"},
            {"vipay://version", "VersionActivity"},
            {"vipay://cashier?orderNo=T1&orderAmt=100&orderCy=USD&showResult=0"
                    + "&userInfo=%5B%7B%22title%22%3A%22Shop%22%2C%22desc%22%3A%22A%22%7D%5D", "PayActivity"},
            {"vipay://cashier?orderNo=T1", null},
            {"vipay://merchantMap", "MerchantMapActivity"},
            {"vipay://myCouponCard", "MyCouponCardActivity"},
            {"vipay://couponTicket", "CouponActivity"},
            {"vipay://tvAndNetWork", "TelevisionActivity"},
            {"vipay://paymentCode", "PaymentCodeActivity"},
            {"vipay://memberCard", "VipCardActivity"},
            {"vipay://certification", "AuthenStep1Activity"},
            {"vipay://notificationDetails?title=Notice&time=1700000000000&content=Body", "MessageDetailActivity"},
            {"vipay://cashInBank", "MapPaygoActivity"},
            {"vipay://cashInACBankV2", null},
            {"vipay://cashInIPay88", null},
    };

    private Application app;

    /**
     * The H5 head is the prefix of the uat2 link in ROUTES. That row therefore opens
     * WebViewActivity, while the same path on another host is handed to the browser.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        UserPrefs.saveServerEnvironment(mock);
        // the preferences' cache outlives a test: each test starts logged out
        UserPrefs.logout();
    }

    /**
     * Saves a logged-in user who has a payment password and an audit status of SUCCESS, so routes
     * that need a session open their own screen instead of the login entrance.
     */
    private static void logIn() {
        LoginBean loginBean = new LoginBean();
        loginBean.setLoginName("855012345678");
        loginBean.setMobileToken("token-1");
        loginBean.setTradePwdExist(true);
        UserPrefs.saveLogin(loginBean);
        AuthenStateBean rank = new AuthenStateBean();
        rank.setAuditStatus("SUCCESS");
        UserPrefs.saveUserRank(rank);
    }

    /** Opens the route as a link does and returns the router with the screen it started. */
    private Activity route(Intent intent) {
        // setup runs create, start and resume, so the router handles the link during its first
        // lifecycle calls.
        Activity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        // Advances 200 ms of main-looper time so any work the router posts, with a delay up to
        // that, has run before the test reads the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return router;
    }

    private static String describe(Intent started) {
        if (started == null) return null;
        if (started.getComponent() != null) {
            String name = started.getComponent().getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return started.getAction() + " " + started.getData();
    }

    /**
     * All rows share one session. getNextStartedActivity takes the oldest started intent off the
     * queue, so each row reads its own screen as long as every earlier row started at most one.
     */
    @Test
    public void everyRouteOpensItsScreen() {
        logIn();
        for (String[] row : ROUTES) {
            // Every row, including those expected to open nothing, must be a route isSupportedUri
            // accepts.
            assertTrue(row[0], RouterActivity.isSupportedUri(row[0]));
            Activity router = route(RouterActivity.buildIntent(app, row[0]));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(row[0], row[1], describe(started));
            // The router has to finish whether or not it started a screen.
            assertTrue(row[0], router.isFinishing());
            // Rows that open nothing have no extras to check.
            if (started == null) continue;
            String target = row[1];
            if (target.equals("WebViewActivity")) {
                assertEquals("https://uat2.appservice.example/b", started.getStringExtra("KEY_WEBURL"));
                assertEquals("Hello", started.getStringExtra("KEY_TITLE"));
            } else if (row[0].equals("vipay://accountRecord?type=TRANSFER")) {
                assertEquals("TRANSFER", started.getStringExtra("type"));
            } else if (row[0].equals("vipay://cashCard?cardBin=012345")) {
                assertEquals("012345", started.getStringExtra("cardNum"));
            } else if (target.equals("LocationMapActivity")) {
                Bundle b = started.getBundleExtra("bundle");
                assertEquals("11.55", b.getString("lat"));
                assertEquals("104.92", b.getString("lng"));
                assertEquals("Shop", b.getString("locationName"));
                assertEquals("Street 1", b.getString("addressDetail"));
            } else if (target.equals("MerchantDetail3Activity")) {
                Bundle b = started.getBundleExtra("bundle");
                assertEquals("S1", b.getString("storeNo"));
                // The link carries no city code, so this value has to come from the router itself.
                assertEquals("855120000", b.getString("cityCode"));
                assertEquals("banner", b.getString("sourceType"));
            } else if (target.equals("MerchantStoreListActivity")) {
                Bundle b = started.getBundleExtra("bundle");
                assertEquals("S1", b.getString("storeNo"));
                assertEquals("Shop", b.getString("storeName"));
                assertTrue(b.getBoolean("includeSelf"));
            } else if (target.equals("PayActivity")) {
                Bundle b = started.getBundleExtra("bundle");
                assertEquals("T1", b.getString("tradeNo"));
                // orderAmt=100 reaches the cashier unchanged as the string "cent".
                assertEquals("100", b.getString("cent"));
                assertEquals("USD", b.getString("cy"));
                // This link has showResult=0 and must select the cashierModeWebResult scene.
                assertEquals("cashierModeWebResult", b.getString("modeScene"));
                // userInfo is URL-encoded JSON; the check only requires its "Shop" title to
                // survive into additionBean.
                assertTrue(b.getString("additionBean"), b.getString("additionBean").contains("Shop"));
            } else if (row[0].equals("vipay://cashInBank")) {
                // The default of 1 makes a missing extra fail the check, since this route must set
                // tab to 2.
                assertEquals(2, started.getIntExtra("tab", 1));
            }
        }
    }

    /**
     * Goes one step past the router. MessageDetailActivity is built from the very intent the
     * router started, so the link's decoded query must reach the screen's text views;
     * content=Tonight%20at%2010 must show as "Tonight at 10".
     */
    @Test
    public void notificationDetailsShowsItsQuery() {
        logIn();
        route(RouterActivity.buildIntent(app,
                "vipay://notificationDetails?title=Maintenance&time=1700000000000&content=Tonight%20at%2010"));
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        assertEquals("Maintenance", ((TextView) detail.findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("Tonight at 10", ((TextView) detail.findViewById(R.id.msg_content_tv)).getText().toString());
    }

    /**
     * setUp leaves the user logged out, so the router must send them to the login entrance and
     * keep the link as the unhandled route.
     */
    @Test
    public void routeWaitsForTheLogin() {
        Activity router = route(RouterActivity.buildIntent(app, "vipay://phoneTopUp"));
        assertEquals("LoginEntranceActivity", describe(shadowOf(app).getNextStartedActivity()));
        assertTrue(router.isFinishing());
        assertEquals("vipay://phoneTopUp", UserPrefs.getUnhandledRouter());

        // After login, MainActivity is expected to take the stored link, reset it to the empty
        // string and start RouterActivity with it again.
        logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent replay = shadowOf(app).getNextStartedActivity();
        // MainActivity may start other screens first. They are skipped until the router's intent
        // turns up, and null means the queue ran out.
        while (replay != null && !"RouterActivity".equals(describe(replay))) {
            replay = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(replay);
        assertEquals("", UserPrefs.getUnhandledRouter());
        // Routing the replayed intent, now with a session, must open the screen the link named.
        route(replay);
        assertEquals("ChargeNoActivity", describe(shadowOf(app).getNextStartedActivity()));
        // Takes MainActivity through the rest of its lifecycle before the test returns.
        main.pause().stop().destroy();
    }

    @Test
    public void unknownRouteOpensNothing() {
        logIn();
        // isSupportedUri refuses this route; the router, handed it anyway, must start nothing and
        // still finish.
        assertFalse(RouterActivity.isSupportedUri("vipay://noSuchScreen"));
        Activity router = route(RouterActivity.buildIntent(app, "vipay://noSuchScreen"));
        assertNull(describe(shadowOf(app).getNextStartedActivity()));
        assertTrue(router.isFinishing());
        // the single-slash form has no host
        router = route(RouterActivity.buildIntent(app, "vipay:/web/external?url=https://www.example.com/a"));
        assertNull(describe(shadowOf(app).getNextStartedActivity()));
        assertTrue(router.isFinishing());
    }
}
