package com.lanronex.qibla.finder.util;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;

import com.lanronex.qibla.finder.view.QiblaAdView;

/** Keeps the activity's banner, the newest one, shown while the activity runs */
public class AdBannerManager {

    public AdBannerManager(CoordinatorLayout coordinatorLayout, Activity activity, QiblaAdView adView) {
        AdManager.banner = adView;
    }

    public static void resumeAds() {
        AdManager.show(QiblaAdView.adLoaded);
    }

    public void pauseAds() {
        AdManager.show(false);
    }
}
