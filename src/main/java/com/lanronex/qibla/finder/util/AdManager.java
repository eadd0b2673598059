package com.lanronex.qibla.finder.util;

import android.view.View;

import com.lanronex.qibla.finder.view.QiblaAdView;

/** Shows and hides the newest banner as its activity pauses, resumes and ends */
public class AdManager {
    /** The newest banner; AdBannerManager sets it on every start */
    static QiblaAdView banner;

    public void pause() {
        show(false);
    }

    public void resume() {
        show(QiblaAdView.adLoaded);
    }

    public void destroy() {
        show(false);
        banner = null;
    }

    static void show(boolean visible) {
        if (banner != null) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
