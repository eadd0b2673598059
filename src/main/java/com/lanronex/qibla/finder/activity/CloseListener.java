/*
 * Click listener for a close button: each click passes the activity and event listener fixed at
 * construction to CustomActivityOnCrash.closeApplication, which ends the app.
 */
package com.lanronex.qibla.finder.activity;

import android.app.Activity;
import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/** Closes the app */
public class CloseListener implements View.OnClickListener {
    private final Activity activity;
    private final CustomActivityOnCrash.EventListener eventListener;

    public CloseListener(Activity activity, CustomActivityOnCrash.EventListener eventListener) {
        this.activity = activity;
        this.eventListener = eventListener;
    }

    @Override
    public void onClick(View view) {
        CustomActivityOnCrash.closeApplication(activity, eventListener);
    }
}
