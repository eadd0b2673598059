package com.facebook.ads;

/** Stand-in for the Audience Network ad network: told when an ad has loaded. */
public interface AdListener {

    void onAdLoaded(Ad ad);
}
