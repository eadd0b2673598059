/*
 * A RelativeLayout that hosts a Facebook Audience Network banner. Each constructor calls init,
 * which creates a 50-dp-high banner, adds it to this layout, attaches an AdViewListener and starts
 * loading. A configuration change destroys the banner and builds a new one, and detaching from the
 * window destroys it. loadAd only sets the static adLoaded flag. destroy, pauseAd and resumeAd act
 * on the banner and the AdManager.
 */
package com.lanronex.qibla.finder.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lanronex.qibla.finder.util.AdManager;

public class QiblaAdView extends RelativeLayout implements Ad {
    RelativeLayout container = this;
    private AdView adView;
    AdManager adManager = new AdManager();
    private String tag = "Qibla Ad View ";

    /**
     * Static, so it is shared by every instance; in this class it is only ever set to true, in
     * loadAd.
     */
    public static boolean adLoaded = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old banner is removed and destroyed before init creates, adds and loads a new one.
        removeView(adView);
        adView.destroy();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from destroying the banner is swallowed so detaching never fails.
        try {
            adView.destroy();
        } catch (Exception e) {
        }

    }

    public QiblaAdView(Context context) {
        super(context);
        init();
    }

    public QiblaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QiblaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        createAndLoadAd();
    }

    protected void createAndLoadAd() {
        adView = new AdView(getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.setAdListener(new AdViewListener(this));
        adView.loadAd();
    }

    @Override
    public void loadAd() {
        adLoaded = true;
    }

    @Override
    public void destroy() {
        // The null checks let destroy run even if the banner was never created.
        if (adView != null) {
            adView.destroy();
        }

        if (adManager != null) {
            adManager.destroy();
        }


    }

    public void pauseAd() {
        if (adManager != null) {
            adManager.pause();
        }
    }

    public void resumeAd() {
        if (adManager != null) {
            adManager.resume();
        }

    }
}
