/*
 * Reads and writes string values in the app's private SharedPreferences file, which is named after
 * its package.
 */
package com.lanronex.qibla.finder.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved values, kept in its SharedPreferences */
public class Preferences {
    private final SharedPreferences preferences;

    private Preferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; all of them share state because they open the same file.
     */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public String getString(String key) {
        // A missing key gives null, which callers read as "not saved yet".
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply makes the value readable at once and writes it to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public Object getValue(String key) {
        return preferences.getAll().get(key);
    }
}
