package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The splash shows its interstitial itself, after its timer, if one has loaded by then.
 */
public class SplashInterstitialListener implements InterstitialAdListener {
    public SplashInterstitialListener(Context context) {
    }

    /**
     * Nothing happens on error or load; whether to show the ad is the splash's own check after its
     * timer.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
