package com.chaos.customer.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "me" tab's settings screens reached through their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static final String LOGIN = "{\"sessionKey\":\"1122708853356494849\",\"mobileToken\":\"1122708853356494848\",\"userNo\":\"1059989435132674048\",\"tradePwdExist\":true,\"accountLevel\":\"100\",\"authStatus\":\"13\",\"loginName\":\"85500000001\",\"accountNo\":\"1000009435598508032\"}";

    private Activity host;

    @Before
    public void setUp() {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        UserPrefs.saveLogin(JsonUtils.fromJson(LOGIN, LoginBean.class));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity openLanguage() {
        RouterActivity.open(host, "vipay://languageSetting");
        Activity language = follow(follow(host));
        assertEquals("LanguageActivity", language.getClass().getSimpleName());
        return language;
    }

    @Test
    public void languageIsSwitchedToKhmer() {
        UserPrefs.saveUserLanguage(2);
        Activity language = openLanguage();
        language.findViewById(R.id.tv_cambodia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, UserPrefs.getUserLanguage());
        assertTrue(language.isFinishing());
    }

    @Test
    public void tappingTheCurrentLanguageChangesNothing() {
        UserPrefs.saveUserLanguage(2);
        Activity language = openLanguage();
        language.findViewById(R.id.tv_english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, UserPrefs.getUserLanguage());
        assertFalse(language.isFinishing());
    }
}
