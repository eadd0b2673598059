/*
 * Counts sessions in Preferences under session_count, stored as text: no value becomes "1", "1"
 * becomes "2", and so on.
 */
package com.lanronex.qibla.finder.util;

import android.content.Context;

/** Counts the app's sessions */
public class AppSession {

    public static void track(Context context) {
        Preferences preferences = Preferences.getInstance(context);
        String count = preferences.getString("session_count");
        preferences.putString("session_count", String.valueOf(count == null ? 1 : Integer.parseInt(count) + 1));
    }
}
