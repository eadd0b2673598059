package com.facebook.ads;

/** Stand-in for the Audience Network ad network: an ad that can be loaded and destroyed. */
public interface Ad {

    void loadAd();

    void destroy();
}
