/*
 * Shows a progress dialog, then starts loading the startup interstitial with this object as its
 * listener. When loading ends the dialog is closed, and the ad is shown only if it loaded. run
 * must come first, because both callbacks dismiss the progressDialog that run stores on the
 * activity.
 */
package home;

import android.app.ProgressDialog;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

/**
 * Loads the startup interstitial behind a progress dialog, and shows it if it loads.
 */
public class StartupTask implements Runnable, InterstitialAdListener {
    public final LMvdActivity activity;
    public final Context context;

    public StartupTask(LMvdActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.progressDialog = ProgressDialog.show(context, null, "Loading...");
        activity.interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback gets the ad that run loaded with this listener, so the cast to
        // InterstitialAd holds.
        activity.progressDialog.dismiss();
        ((InterstitialAd) ad).show();
    }
}
