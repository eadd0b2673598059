/* Stand-in for a crash-reporting service, under the name the app calls: it logs what it gets. */
package com.a.a;

import android.util.Log;

public class g {

    public static void a(Throwable throwable) {
        Log.e("g", throwable.getMessage(), throwable);
    }
}
