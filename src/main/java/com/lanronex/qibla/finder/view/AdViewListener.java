/*
 * Ad listener bound to one QiblaAdView: once an ad reports loaded, it calls the view's loadAd and
 * then makes the view visible.
 */
package com.lanronex.qibla.finder.view;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;

/** Shows the banner once its ad has loaded */
public class AdViewListener implements AdListener {
    private final QiblaAdView qiblaAdView;

    public AdViewListener(QiblaAdView qiblaAdView) {
        this.qiblaAdView = qiblaAdView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        qiblaAdView.loadAd();
        qiblaAdView.setVisibility(QiblaAdView.VISIBLE);
    }
}
