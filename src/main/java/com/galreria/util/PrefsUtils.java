/*
 * Reads and writes strings in one private preferences file through the ResourceUtils context, so
 * ResourceUtils.init must run first. Writes use apply, so they are saved in the background.
 */
package com.galreria.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across runs of the app.
 */
public class PrefsUtils {
    private static SharedPreferences prefs() {
        return ResourceUtils.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
