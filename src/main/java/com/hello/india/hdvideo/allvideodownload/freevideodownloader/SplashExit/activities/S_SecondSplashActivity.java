/*
 * Hosts the second splash screen: a start button that opens LMvdActivity, buttons for privacy,
 * share, rate and more apps, and a horizontal row of promoted apps that is filled when
 * onListLoaded receives the non-featured list. Back does not close the screen directly. It opens
 * S_ExitActivity with request code 3, and only a RESULT_OK reply for that code finishes this
 * activity and passes RESULT_OK on to its own caller. A network change receiver is registered in
 * onResume and unregistered in onPause, so the two calls must stay paired. The app lists are kept
 * in static fields of AppConfig, which other screens share.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.SecondSplashAdListener;

import config.AppConfig;
import s4.e_2;
import s4.l_2;
import adapter.AppListAdapter;
import model.AppItem;
import loader.AppListLoader;

public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener,AppListLoader.Listener {

    /**
     * This field is replaced with a new object on every onResume, so it stays null until the first
     * resume.
     */
    public l_2 interstitialAd;
    public S_NetworkChangeReceiver networkReceiver;

    public AppConfig appConfig;
    public LinearLayout moreAppsLayout;
    public RecyclerView appsRecyclerView;
    public RecyclerView.LayoutManager appsLayoutManager;
    public AppListAdapter appsAdapter;
    public AppListLoader appsLoader;
    public Uri shareImageUri;

    @Override
    public void onBackPressed() {
        // Super is not called, so back never finishes this screen by itself; S_ExitActivity
        // decides, and its answer for request code 3 is handled in onActivityResult.
        Intent intent = new Intent(S_SecondSplashActivity.this, S_ExitActivity.class);
        startActivityForResult(intent, 3);
        // Both a() and f() are called only when the field is set.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.f();

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Ids not listed here match no case and do nothing.
        switch (view.getId()) {
            case R.id.iv_start:
                intent = new Intent(S_SecondSplashActivity.this, LMvdActivity.class);
                this.startActivity(intent);
                break;
            case R.id.iv_privacy:
                // A missing privacyLink gets the same no-internet toast as being offline, and
                // S_WebActivity is not opened.
                if (!AppConfig.isOnline(S_SecondSplashActivity.this) || AppConfig.privacyLink == null) {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, S_WebActivity.class);
                startActivity(intent);
                break;

               case R.id.iv_share:
                   // Writes the banner into the external cache so it can be shared as an image.
                   Bitmap icon = BitmapFactory.decodeResource(getResources(),
                           R.mipmap.banner);

                   // The path is fixed, so each share overwrites the previous image.png in the
                   // external cache directory.
                   File file = new File(getExternalCacheDir() + "/"
                           + "image.png");
                   try {
                       FileOutputStream outputStream = new FileOutputStream(file);
                       icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                       outputStream.flush();
                       outputStream.close();
                   } catch (Exception e) {
                       // A failure to write the file is rethrown unchecked, so the click ends with
                       // an exception rather than a toast.
                       throw new RuntimeException(e);
                   }
                   Intent intent1 = new Intent(Intent.ACTION_SEND);
                   intent1.setType("image/*");
                   intent1.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                   // From API 23 the file is offered through FileProvider, whose authority is the
                   // package name plus .provider and must match the provider declared for the app;
                   // older versions pass a plain file Uri.
                   if (Build.VERSION.SDK_INT >= 23) {
                       shareImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                   } else {
                       shareImageUri = Uri.fromFile(file);
                   }
                   intent1.putExtra(Intent.EXTRA_STREAM, shareImageUri);
                   startActivity(Intent.createChooser(intent1, "Share Image using"));
                   break;


            case R.id.iv_rate:
                // The market scheme needs an installed app that handles it; when there is none,
                // startActivity throws ActivityNotFoundException and the toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    S_SecondSplashActivity.this.startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_more:
                // Being offline, an unset or empty acLink, and any exception from parsing the link
                // or starting the view intent all end with the same toast.
                if (!AppConfig.isOnline(this)) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (AppConfig.acLink==null || AppConfig.acLink.equals("")) {
                        Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri link = Uri.parse(AppConfig.acLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, link));
                } catch (Exception e) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // requestWindowFeature must run before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        appsLoader = new AppListLoader();

        // AppConfig.instance is created here if no earlier screen made it, and this screen keeps a
        // reference to that shared instance.
        if (AppConfig.instance == null)
            AppConfig.instance = new AppConfig();
        this.appConfig = AppConfig.instance;

        moreAppsLayout = (LinearLayout) findViewById(R.id.ll_moreapps);
        appsRecyclerView = (RecyclerView) findViewById(R.id.rv_splash_apps);
        appsRecyclerView.setHasFixedSize(true);


        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        appsLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        this.appsRecyclerView.setLayoutManager(appsLayoutManager);

    }
     @Override
    public void onResume() {
        super.onResume();

        // A new receiver is created and registered on each resume and is paired with the
        // unregister call in onPause.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The field gets a new object on each resume. d() receives the admob_interstitial string,
        // b() a value built by e_2.a_2, and c() a SecondSplashAdListener holding this activity.
        this.interstitialAd = new l_2(this);
        this.interstitialAd.d(getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.b(new e_2.a_2().a());
        this.interstitialAd.c(new SecondSplashAdListener(this));



    }
    @Override
    public void onListLoaded(ArrayList<AppItem> result, boolean featured) {
        // A featured list goes only to AppConfig.exitApps and leaves the row unchanged. Any other
        // list replaces AppConfig.splashApps and is shown. A null result is stored as an empty
        // list, so these fields never receive null from here and an empty row ends up hidden.
        if (featured) {
            AppConfig.exitApps = ((result == null) ? new ArrayList<AppItem>() : result);
        }else {
            AppConfig.splashApps = (result == null) ? new ArrayList<AppItem>() : result;
            populateMoreApps(AppConfig.splashApps);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK closes this screen, and RESULT_OK is set before
        // finish so it reaches this activity's caller.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // This balances the registration in onResume; Android throws IllegalArgumentException when
        // a receiver that is not registered is unregistered.
        unregisterReceiver(networkReceiver);
    }
    /**
     * The list is shuffled in place, so the shared AppConfig.splashApps order changes too. Each item is
     * a quarter of the screen width, for example 270 px on a 1080 px wide display.
     */
    public final void populateMoreApps(ArrayList<AppItem> data) {
        Collections.shuffle(data);
        // An empty list sets the whole more-apps section to GONE, so it takes no layout space. A
        // non-empty list gets a new adapter on each call, replacing the old one.
        if (data.size() > 0) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            appsAdapter = new AppListAdapter(this, data, getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.appsRecyclerView.setAdapter(appsAdapter);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
        }
    }

}
