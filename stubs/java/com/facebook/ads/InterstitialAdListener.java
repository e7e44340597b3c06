// Stand-in for the Audience Network SDK (not served here). No ad service exists: nothing ever loads.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
