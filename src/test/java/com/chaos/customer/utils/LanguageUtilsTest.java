/*
 * Clicks the first-launch picker under Robolectric, then calls LanguageUtils.applyLanguage
 * directly, first with an out-of-range index and then with the Khmer constant. After each step it
 * checks the stored preference, the locale of the picker, of the application context and of a
 * newly built activity, and the Accept-Language header that ApiManager.buildHeaders produces.
 */
package com.chaos.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.login.ui.LaunchLanguageActivity;
import com.chaos.customer.module.main.ui.WelcomeActivity;
import com.chaos.customer.network.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;

/**
 * The language switch: the choice on the first-launch picker is stored, carried by the screen, the
 * app context the texts are read from and screens opened later, and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreDefaultLocale() {
        // the switch sets the JVM's default locale, which plain JUnit tests in the same run share
        Locale.setDefault(systemLocale);
    }

    @Test
    public void chosenLanguageIsStoredAppliedAndSent() {
        Context app = RuntimeEnvironment.getApplication();
        Activity picker = Robolectric.buildActivity(LaunchLanguageActivity.class).setup().get();
        picker.findViewById(R.id.chinese_rl).performClick();
        // Runs the work the click posted to the main looper before the stored language and the
        // locales are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageUtils.LANGUAGE_ZH, UserPrefs.getUserLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, picker.getResources().getConfiguration().locale);
        assertEquals(Locale.SIMPLIFIED_CHINESE, MainApplication.getAppContext().getResources().getConfiguration().locale);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // The header does not simply repeat the locale: Chinese gives zh-CN, and Khmer below gives
        // cb rather than km.
        assertEquals("zh-CN", acceptLanguage());

        // a language index out of 1..3 keeps the chosen one
        LanguageUtils.applyLanguage(app, 0);
        assertEquals(LanguageUtils.LANGUAGE_ZH, UserPrefs.getUserLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, MainApplication.getAppContext().getResources().getConfiguration().locale);

        // Khmer, as LanguageActivity switches it: a screen opened afterwards carries it too
        LanguageUtils.applyLanguage(app, LanguageUtils.LANGUAGE_KM);
        assertEquals(LanguageUtils.LANGUAGE_KM, UserPrefs.getUserLanguage());
        assertEquals(new Locale("km", "KH"), MainApplication.getAppContext().getResources().getConfiguration().locale);
        // applyLanguage was handed the application context, yet an activity built afterwards reads
        // Khmer from its own resources, which shows that new screens take the stored choice.
        Activity next = Robolectric.buildActivity(LaunchLanguageActivity.class).setup().get();
        assertEquals(new Locale("km", "KH"), next.getResources().getConfiguration().locale);
        assertEquals("cb", acceptLanguage());
    }

    /**
     * Builds headers for an empty parameter map through the ApiManager singleton, so the value
     * reflects the language that is current at the moment of the call.
     */
    private static String acceptLanguage() {
        return ApiManager.INSTANCE.buildHeaders(new HashMap<String, Object>()).headers.get("Accept-Language");
    }
}
