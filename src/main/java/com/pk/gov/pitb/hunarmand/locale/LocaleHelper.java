/*
 * Stores a chosen language code in the default shared preferences and applies it to the default
 * Locale and the app's resource configuration. applySavedLocale and setLocale both read the saved
 * code first and pass it to updateLocale, which saves it again and takes the API 24+ or the legacy
 * path. Callers should use the returned Context, because on API 24+ it is a new one.
 */
package com.pk.gov.pitb.hunarmand.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class LocaleHelper {

    public static Context applySavedLocale(Context c) {
        final String defaultLanguageCode = Locale.getDefault().getLanguage();
        // On first run nothing is saved yet, so the device language is used and then stored by
        // updateLocale.
        final String selectedLanguageCode = getSavedLanguage(c, defaultLanguageCode);
        return updateLocale(c, selectedLanguageCode);
    }

    private static String getSavedLanguage(Context c, String languageCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString("Locale.Helper.Selected.Language", languageCode);
    }

    public static Context setLocale(Context c, String languageCode) {
        // The argument is only a fallback: if a code is already saved, that code is applied and
        // languageCode has no effect.
        final String selectedLanguageCode = getSavedLanguage(c, languageCode);
        return updateLocale(c, selectedLanguageCode);
    }

    private static void saveLanguage(Context c, String languageCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Locale.Helper.Selected.Language", languageCode);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static Context updateLocale(Context c, String languageCode) {
        saveLanguage(c, languageCode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateLocaleApi24(c, languageCode);
        } else {
            return updateLocaleLegacy(c, languageCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateLocaleApi24(Context c, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration configuration = c.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));

        // updateConfiguration applies the locale to the existing resources, and
        // createConfigurationContext returns a separate context built from the same configuration.
        c.getResources().updateConfiguration(configuration, c.getResources().getDisplayMetrics());
        return c.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context c, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = c.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The legacy path changes the existing resources, so the same context is returned.
        return c;
    }
}
