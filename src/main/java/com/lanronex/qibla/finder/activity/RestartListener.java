/*
 * Click listener for a restart button: the activity, the activity class to restart at and the
 * crash library's event listener are all fixed at construction.
 */
package com.lanronex.qibla.finder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/** Restarts the app at the given activity */
public class RestartListener implements View.OnClickListener {
    private final Activity activity;
    private final Class<? extends Activity> restartActivityClass;
    private final CustomActivityOnCrash.EventListener eventListener;

    public RestartListener(Activity activity, Class<? extends Activity> restartActivityClass,
                           CustomActivityOnCrash.EventListener eventListener) {
        this.activity = activity;
        this.restartActivityClass = restartActivityClass;
        this.eventListener = eventListener;
    }

    @Override
    public void onClick(View view) {
        // A fresh Intent for restartActivityClass is built on each click and handed to the
        // library's restart routine, together with the calling activity and eventListener.
        CustomActivityOnCrash.restartApplicationWithIntent(activity, new Intent(activity, restartActivityClass), eventListener);
    }
}
