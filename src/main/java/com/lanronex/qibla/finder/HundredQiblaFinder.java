/*
 * Application subclass that initialises CrashReporter at process start, then configures
 * CustomActivityOnCrash to hide error details and show CustomErrorActivity after an uncaught
 * crash.
 */
package com.lanronex.qibla.finder;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.crash.report.CrashReporter;
import com.lanronex.qibla.finder.activity.CustomErrorActivity;

public class HundredQiblaFinder extends Application {

    @SuppressWarnings("unused")
    private String applicationTag = "Application";

    @Override
    public void onCreate() {
        super.onCreate();
        
        CrashReporter.init(this);
        
        CustomActivityOnCrash.setShowErrorDetails(false);
        CustomActivityOnCrash.setErrorActivityClass(CustomErrorActivity.class);
        CustomActivityOnCrash.install(this);
    }
}
