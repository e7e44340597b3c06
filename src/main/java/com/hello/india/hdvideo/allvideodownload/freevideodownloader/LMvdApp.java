/*
 * Sets up app-wide state at process start: the static instance, an Intent aimed at
 * DownloadManager, the back-handler slot that LMvdActivity reads, and initialization of the
 * services and the ad SDK.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import android.app.Application;
import android.content.Intent;

import com.facebook.ads.AudienceNetworkAds;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.download_feature.DownloadManager;

import services.ServiceInitializer;

public class LMvdApp extends Application {
    public static LMvdApp instance;

    public Intent downloadIntent;
    public LMvdActivity.BackPressHandler backHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers run, so instance is already non-null for anything they
        // start.
        LMvdApp.instance = this;
        downloadIntent = new Intent(getApplicationContext(), DownloadManager.class);
        ServiceInitializer.initialize(this);
        AudienceNetworkAds.initialize(this);
    }
}
