package com.pk.gov.pitb.hunarmand.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's shared preferences. Setters take the value before the key;
 * getString returns null for a key that was never set.
 */
public class AppPreference {

    private static final String PREFERENCES = "hunarmand_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String value, String key) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, boolean value, String key) {
        preferences(context).edit().putBoolean(key, value).commit();
    }
}
