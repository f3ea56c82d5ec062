/*
 * Chooses and applies the app's locale from a code stored in UserPrefs. currentLanguage turns the
 * saved code, or the device language when no valid code is saved, into 1, 2 or 3. toLocale maps
 * that code to a Locale, and updateResources writes it into a context's resource configuration.
 * The public methods differ in whether they save a new choice and whether they also set the
 * default locale and update the application context.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.chaos.customer.account.UserPrefs;

import java.util.Locale;

/**
 * App language: 1 = zh, 2 = en, 3 = km. Until the user picks one, the system language is used
 * (English when it is none of the three).
 */
public class LanguageUtils {

    public static final int LANGUAGE_ZH = 1;
    public static final int LANGUAGE_EN = 2;
    public static final int LANGUAGE_KM = 3;

    /**
     * Applies the saved language to the context's resources and returns the context.
     */
    public static Context applyLanguage(Context context) {
        updateResources(context, toLocale(currentLanguage()));
        return context;
    }

    /**
     * Saves a chosen language (1..3) and applies it to the context and the application.
     */
    public static void applyLanguage(Context context, int language) {
        if (language >= LANGUAGE_ZH && language <= LANGUAGE_KM) {
            // Only a code in 1..3 is saved; any other value, e.g. 0, reapplies the language
            // already in effect.
            UserPrefs.saveUserLanguage(language);
        } else {
            language = currentLanguage();
        }
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        updateResources(context, locale);
        // An activity's resources and the application's are separate objects, so both are updated;
        // the check avoids a second pass when the context is the application itself.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            updateResources(context.getApplicationContext(), locale);
        }
    }

    /**
     * Makes the app language the default locale.
     */
    public static void initLanguage(Context context) {
        Locale locale = toLocale(currentLanguage());
        Locale.setDefault(locale);
        updateResources(context, locale);
    }

    private static int currentLanguage() {
        int language = UserPrefs.getUserLanguage();
        if (language >= LANGUAGE_ZH && language <= LANGUAGE_KM) {
            return language;
        }
        // System resources are read, not the app's, because the app's configuration already
        // carries the language applied here. A device set to French falls through to LANGUAGE_EN.
        String system = Resources.getSystem().getConfiguration().locale.getLanguage();
        if ("zh".equals(system)) {
            return LANGUAGE_ZH;
        } else if ("km".equals(system)) {
            return LANGUAGE_KM;
        }
        return LANGUAGE_EN;
    }

    private static Locale toLocale(int language) {
        switch (language) {
            case LANGUAGE_ZH:
                return Locale.SIMPLIFIED_CHINESE;
            case LANGUAGE_KM:
                return new Locale("km", "KH");
            default:
                return Locale.ENGLISH;
        }
    }

    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Returns early and skips updateConfiguration when the locale is already in place.
        if (locale.equals(configuration.locale)) {
            return;
        }
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the locale list is also set, holding only the chosen locale.
            configuration.setLocales(new LocaleList(locale));
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
