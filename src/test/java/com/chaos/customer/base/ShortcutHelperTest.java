/*
 * Reads the dynamic shortcuts the application has published by the time the test runs. Each
 * shortcut's intent is run through RouterActivity, and the test checks the first screen that
 * intent starts. The order must be transfer, charge, cash, because the test picks each shortcut by
 * its position.
 */
package com.chaos.customer.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.login.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The launcher shortcuts the app publishes at start: each opens its screen through the router, and
 * waits for the login when nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    /**
     * Builds the router from the shortcut intent and idles 200 ms so posted starts are recorded.
     * Returns the simple class name of the next start; if nothing was started, next is null and
     * the call throws instead of failing an assertion.
     */
    private static String started(Application app, Intent shortcut) {
        Robolectric.buildActivity(RouterActivity.class, shortcut).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // published by MainApplication.onCreate
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(3, shortcuts.size());
        assertEquals("transfer", shortcuts.get(0).getId());
        assertEquals("charge", shortcuts.get(1).getId());
        assertEquals("cash", shortcuts.get(2).getId());

        // nobody logged in: the shortcut waits for the login
        UserPrefs.logout();
        // Logged out, the cash shortcut must reach LoginEntranceActivity instead of
        // CashCardActivity.
        assertEquals("LoginEntranceActivity", started(app, shortcuts.get(2).getIntent()));

        // A login with only a name and a token is enough for all three shortcuts to reach their
        // own screens.
        LoginBean loginBean = new LoginBean();
        loginBean.setLoginName("855012345678");
        loginBean.setMobileToken("token-1");
        UserPrefs.saveLogin(loginBean);
        assertEquals("TransferEntranceActivity", started(app, shortcuts.get(0).getIntent()));
        assertEquals("ChargeNoActivity", started(app, shortcuts.get(1).getIntent()));
        assertEquals("CashCardActivity", started(app, shortcuts.get(2).getIntent()));
    }
}
