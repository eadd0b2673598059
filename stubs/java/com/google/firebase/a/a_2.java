/* Stand-in for Firebase's analytics service, under the name the app calls: it logs what it gets. */
package com.google.firebase.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

    public static void a(Context context) {
        Log.i("a_2", "a " + context);
    }
}
