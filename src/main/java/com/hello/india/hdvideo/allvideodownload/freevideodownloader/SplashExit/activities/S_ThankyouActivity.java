/*
 * Shows the thank-you screen, with a native ad loaded into native_ad_container and three buttons.
 * Cancel returns to S_FirstSplashActivity, rate opens the store page, and exit closes the app's
 * task. Back is ignored, so one of these buttons is the only way to leave. The ad loader is
 * assembled from a builder in onCreate: the populator, the native options and the visibility
 * listener are attached first, then the loader is built and one load request is made.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import androidx.appcompat.app.AppCompatActivity;

import r5.ck2;
import r5.gb;
import r5.hj2;
import r5.i5_2;
import r5.q2_2;
import r5.qj2;
import r5.ri2;
import r5.uj2;

import s4.d_2;
import s4.e_2;
import s4.o_2;
import s4.t_2;

import app.ads.ThankyouAdVisibilityListener;
import app.ads.UnifiedNativeAdPopulator;

import u4.c_2;

public class S_ThankyouActivity extends AppCompatActivity implements  View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, so no content
        // exists yet when they are set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        final LinearLayout adContainer = findViewById(R.id.native_ad_container);
        String adUnitId = getString(R.string.admob_native);

        // Builds the native ad loader step by step; failures of single steps are ignored.
        o_2.g(this, "context cannot be null");
        hj2 clientApi = uj2.j.b;
        gb adapterCreator = new gb();
        ck2 loaderBuilder = new qj2(clientApi, this, adUnitId, adapterCreator).b(this, false);
        // The populator receives native_ad_container, the layout meant to hold the loaded ad.
        UnifiedNativeAdPopulator populator = new UnifiedNativeAdPopulator(this, adContainer);
        try {
            loaderBuilder.E1(new i5_2(populator));
        } catch (RemoteException e) {
        }
        t_2.a_2 videoOptionsBuilder = new t_2.a_2();
        d_2 adLoader = null;
        t_2 videoOptions = new t_2(videoOptionsBuilder, null);
        c_2.a_2 nativeOptionsBuilder = new c_2.a_2();
        // The video options are assigned to the builder's d field before a() is called to produce
        // the native options passed to R2.
        nativeOptionsBuilder.d = videoOptions;
        c_2 nativeOptions = nativeOptionsBuilder.a();
        try {
            loaderBuilder.R2(new q2_2(nativeOptions));
        } catch (RemoteException e) {
        }
        ThankyouAdVisibilityListener adListener = new ThankyouAdVisibilityListener(this);
        try {
            loaderBuilder.B1(new ri2(adListener));
        } catch (RemoteException e) {
        }
        try {
            // Building comes last, after the populator, the options and the listener have been
            // attached to loaderBuilder.
            adLoader = new d_2(this, loaderBuilder.I2());
        } catch (RemoteException e) {
            com.facebook.common.a_2.Z0("Failed to build AdLoader.", e);
        }

        adLoader.a(new e_2.a_2().a());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel starts S_FirstSplashActivity again and finishes this screen, so the thank-you
            // screen is not left in the stack.
            case R.id.exit_dialog_cancel:
                startActivity((new Intent(S_ThankyouActivity.this, S_FirstSplashActivity.class)));
                finish();
                break;
            case R.id.exit_rate:
                // When no app can handle the market scheme, ActivityNotFoundException is caught
                // and a toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    S_ThankyouActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.exit_dialog_exit:
                // finishAffinity finishes this activity and every activity below it in the task
                // that has the same affinity.
                finishAffinity();
                break;

        }

    }
}
