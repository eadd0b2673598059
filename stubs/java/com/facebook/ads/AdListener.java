/* Stand-in for the Audience Network ad network: told when an ad has loaded. */
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);
}
