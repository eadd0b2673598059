package com.google.firebase.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for Firebase's analytics service, under the name the app calls: it logs what it gets. */
public class a_2 {

    public static void a(Context context) {
        Log.i("a_2", "a " + context);
    }
}
