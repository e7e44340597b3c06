/*
 * Shows the launch splash. It animates the logo and text, starts loading a Facebook Audience
 * Network interstitial, and after a fixed 4000 ms delay opens S_FirstSplashActivity and closes
 * itself. The ad is shown only if it has finished loading by then; otherwise the screen moves on
 * without it. Back is ignored, so the timer is the only way out.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardData;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.EnumSet;

import app.ads.SplashInterstitialListener;

public class S_SplashScreen extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);

        findViewById(R.id.iv_logo).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_1));
        findViewById(R.id.iv_text2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_3));
        // The interstitial is built with the fb_interstitial string resource, a
        // SplashInterstitialListener bound to this activity, and the VIDEO cache flag, so video
        // assets are cached while it loads.
        this.interstitialAd = new InterstitialAd(S_SplashScreen.this, getResources().getString(R.string.fb_interstitial));
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.interstitialAd.buildLoadAdConfig()
                .withAdListener(new SplashInterstitialListener(this))
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                .build();
        interstitialAd.loadAd(loadAdConfig);
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
        // The handler was created with the activity on the main thread, so this runnable runs
        // there after 4000 ms. Both branches start S_FirstSplashActivity before calling finish,
        // and show() is called only after that start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    S_SplashScreen.this.startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
                    interstitialAd.show();
                } else {
                    S_SplashScreen.this.startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
                    interstitialAd = null;
                }
                S_SplashScreen.this.finish();
            }
        }, 4000);

    }

    /**
     * A splash that is recreated, as on rotation, posts its own timer, so this one is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
