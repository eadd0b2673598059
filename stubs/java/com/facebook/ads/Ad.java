/* Stand-in for the Audience Network ad network: an ad that can be loaded and destroyed. */
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
