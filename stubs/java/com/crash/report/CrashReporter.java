/* Stand-in for the crash-reporting service: it logs what it gets. */
package com.crash.report;

import android.content.Context;
import android.util.Log;

public class CrashReporter {

    public static void init(Context context) {
        Log.i("CrashReporter", "init " + context.getPackageName());
    }

    public static void logException(Exception e) {
        Log.e("CrashReporter", e.getMessage(), e);
    }
}
