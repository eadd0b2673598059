/* Stand-in for Firebase's analytics service: it logs what it gets. */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "getInstance " + context);
        return new FirebaseAnalytics();
    }
}
