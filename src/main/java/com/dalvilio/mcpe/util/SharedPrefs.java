/*
 * Reads and writes string values in the private preferences file "prefs". Each call fetches the
 * SharedPreferences again, and saves use apply(), which updates memory at once and writes to disk
 * in the background.
 */
package com.dalvilio.mcpe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app, kept in one preferences file.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static String loadStringPrefs(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveStringPrefs(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
