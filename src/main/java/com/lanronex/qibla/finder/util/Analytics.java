/*
 * Thin wrapper over one static app-events logger: init builds it from a context, and sendEvent
 * logs an event named by the category, carrying the action and label as parameters.
 */
package com.lanronex.qibla.finder.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/** Sends the app's events to Facebook's app events */
public class Analytics {
    private static AppEventsLogger logger;

    public static void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    /**
     * init must have run first; until then logger is null.
     */
    public static void sendEvent(String category, String action, String label) {
        Bundle parameters = new Bundle();
        parameters.putString("action", action);
        parameters.putString("label", label);
        logger.logEvent(category, parameters);
    }
}
