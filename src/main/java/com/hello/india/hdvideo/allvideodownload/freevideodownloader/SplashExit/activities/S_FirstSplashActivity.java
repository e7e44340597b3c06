/*
 * Runs the first splash screen: it requests missing storage permissions, shows a grid of promoted
 * apps and moves on to S_SecondSplashActivity when the get-started view is tapped. loadContent
 * drives the content. Online, it starts a one-time AppNameTask tracked in shared preferences,
 * loads a native banner ad and asks AppListLoader for the splash (false) and exit (true) lists;
 * the results come back through onListLoaded into AppConfig's shared static lists. Offline, it
 * renders the cached splash JSON. The refresh button and S_NetworkChangeReceiver trigger
 * loadContent; the receiver is registered in onResume alongside a freshly configured
 * interstitialAd object and unregistered in onPause.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.AppListAdapter;

import app.ads.BannerAdListener;
import app.ads.FirstSplashAdListener;

import config.AppConfig;

import decoder.StringDecoder;

import loader.AppListLoader;

import model.AppItem;

import s4.e_2;
import s4.l_2;

import task.AppNameTask;

public class S_FirstSplashActivity extends AppCompatActivity implements AppListLoader.Listener, View.OnClickListener {
    public AppListAdapter adapter;
    public RecyclerView appList;
    public l_2 interstitialAd;
    public RecyclerView.LayoutManager layoutManager;
    public AppListLoader loader;
    public FrameLayout noInternetView;
    public S_NetworkChangeReceiver receiver;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Holds the "gm" preference: empty before it is first set, "0" until AppNameTask has been
     * started, then "1".
     */
    public String gmFlag;

    @Override
    public void onClick(View view) {
        // iv_refresh reloads only when online; ll_getstart moves on to the second splash screen;
        // any other id does nothing.
        int id = view.getId();
        if (id != R.id.iv_refresh) {
            if (id == R.id.ll_getstart) {
                startActivity(new Intent(this, S_SecondSplashActivity.class));
                finish();
                if (this.interstitialAd != null && this.interstitialAd.a()) {
                    this.interstitialAd.f();
                }
            }
        } else if (AppConfig.isOnline(this)) {
            loadContent();
        } else {
            Toast.makeText(this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);
        this.loader = new AppListLoader();
        // Runtime permissions exist only from API 23; earlier versions grant them at install, so
        // nothing is requested there.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionLabels = new ArrayList<>();
            ArrayList<String> permissionsNeeded = new ArrayList<>();
            // Each permission not yet granted is added to permissionsNeeded, and a label is added
            // when the helper returns false.
            if (!requestPermissionIfNeeded(permissionsNeeded, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissionLabels.add("Read Storage");
            }
            if (!requestPermissionIfNeeded(permissionsNeeded, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionLabels.add("Write Storage");
            }
            if (permissionsNeeded.size() > 0) {
                // Request code 111 is the one onRequestPermissionsResult checks; only the
                // still-missing permissions are sent.
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 111);
            }
        }
        this.noInternetView = (FrameLayout) findViewById(R.id.no_internet);
        this.appList = (RecyclerView) findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        this.layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        this.appList.setLayoutManager(this.layoutManager);
    }

    // exitList == false carries the splash list, true the exit list.
    @Override
    public void onListLoaded(ArrayList<AppItem> apps, boolean exitList) {
        // A null or empty splash list becomes an empty list, so showApps swaps the grid for the
        // no-internet view.
        if (!exitList) {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            AppConfig.splashApps = apps;
            showApps(apps);
        } else if (apps == null || apps.size() <= 0) {
            AppConfig.exitApps = new ArrayList<>();
        } else {
            AppConfig.exitApps = apps;
        }
    }

    /**
     * Back is ignored: the body is empty and does not call super, so the screen is not closed.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitialAd object is built on every resume with the admob_interstitial id and
        // a FirstSplashAdListener bound to this activity.
        this.interstitialAd = new l_2(this);
        this.interstitialAd.d(getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.b(new e_2.a_2().a());
        this.interstitialAd.c(new FirstSplashAdListener(this));
        // Registering here and unregistering in onPause keeps one receiver active while the screen
        // is in the foreground.
        this.receiver = new S_NetworkChangeReceiver(this);
        registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Every checked permission starts out granted, so any that is absent from this result
        // cannot fail the check below. That covers contacts and audio, which onCreate never
        // requests, and storage permissions that were already held.
        HashMap<String, Integer> results = new HashMap<>();
        results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.READ_CONTACTS", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.WRITE_CONTACTS", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.RECORD_AUDIO", PackageManager.PERMISSION_GRANTED);
        // Example: if WRITE_EXTERNAL_STORAGE comes back PERMISSION_DENIED (-1), its entry is
        // overwritten and the check below finishes the activity. A cancelled request delivers
        // empty arrays, so every entry stays granted.
        for (int index = 0; index < permissions.length; index++) {
            results.put(permissions[index], grantResults[index]);
        }
        if (results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    // Adds a missing permission to the list; false when no rationale should be shown.
    public final boolean requestPermissionIfNeeded(List<String> missing, String permission) {
        // Below API 23, or when the permission is already held, true is returned and nothing is
        // added to the list.
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        missing.add(permission);
        // Otherwise the result is shouldShowRequestPermissionRationale, which is false, for
        // example, before the permission has ever been requested.
        if (!shouldShowRequestPermissionRationale(permission)) {
            return false;
        }
        return true;
    }

    public void loadContent() {
        if (AppConfig.isOnline(this)) {
            String appName = getResources().getString(R.string.app_name);
            // The mode argument is PERMISSION_GRANTED, whose value 0 equals Context.MODE_PRIVATE.
            this.prefs = getSharedPreferences(getPackageName(), PackageManager.PERMISSION_GRANTED);
            this.gmFlag = this.prefs.getString("gm", "");
            // On first run an empty "gm" is set to "0" and read back, so the check below sees "0".
            if (this.gmFlag.equals("")) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                this.gmFlag = this.prefs.getString("gm", "");
            }
            if (AppConfig.isOnline(this)) {
                try {
                    // The task runs only while the stored flag is still "0".
                    if (this.gmFlag.equals("0")) {
                        new AppNameTask(getApplicationContext()).execute(appName);
                        // Switching "gm" to "1" right after starting the task makes later calls,
                        // including after restarts, skip it; any exception in this block is
                        // swallowed.
                        this.prefsEditor = this.prefs.edit();
                        this.prefsEditor.putString("gm", "1");
                        this.prefsEditor.commit();
                    }
                } catch (Exception e) {
                }
            }
            CardView cardView = (CardView) findViewById(R.id.cv_native_ad);
            NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
            LinearLayout[] adViews = new LinearLayout[1];
            NativeBannerAd bannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
            // MediaCacheFlag.ALL requests caching of all the ad's media; BannerAdListener receives
            // the card, the ad and the layout to render into.
            bannerAd.loadAd(bannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .withAdListener(new BannerAdListener(this, cardView, bannerAd, this, adViews, nativeAdLayout)).build());
            // Requests the splash list (false flag); the result arrives in onListLoaded.
            this.loader.fetch(this, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C075F72AFA6914293696A7A75598898B96"), false);
            // The exit list is fetched only while AppConfig holds none, so S_ExitActivity has it
            // later.
            if (AppConfig.exitApps.size() <= 0) {
                this.loader.fetch(this, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C0AA4717771D6F56E3F15FBBCC81A74EC0"), true);
            }
            // A splash list already in memory is shown immediately; otherwise another splash
            // request is made and showApps waits for onListLoaded.
            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
                return;
            } else {
                this.loader.fetch(this, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C075F72AFA6914293696A7A75598898B96"), false);
                return;
            }
        }
        // Offline, the cached "splash_json" is used. Unlike the receiver's offline path,
        // AppConfig.splashApps is not updated, and an empty "data" array or a JSON error leaves
        // the grid untouched.
        String splashJson = AppConfig.readCachedJson(this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject json = new JSONObject(splashJson);
                if (!(json.optString("ac_link") == null || json.optString("ac_link").isEmpty())) {
                    AppConfig.acLink = json.optString("ac_link");
                }
                if (!(json.optString("privacy_link") == null || json.optString("privacy_link").isEmpty())) {
                    AppConfig.privacyLink = json.optString("privacy_link");
                }
                JSONArray data = json.getJSONArray("data");
                if (data.length() != 0) {
                    ArrayList<AppItem> apps = this.loader.parseApps(data);
                    showApps(apps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showApps(ArrayList<AppItem> apps) {
        if (apps.size() > 0) {
            // Example: a 1080-pixel-wide screen gives cells 216 px wide.
            this.appList.setVisibility(View.VISIBLE);
            this.noInternetView.setVisibility(View.GONE);
            // Cells are a fifth of the screen width even though the grid has four columns.
            this.adapter = new AppListAdapter(this, apps, getResources().getDisplayMetrics().widthPixels / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.appList.setAdapter(this.adapter);
            this.appList.setItemAnimator(new DefaultItemAnimator());
            return;
        }
        // An empty list swaps the grid for the no-internet view.
        this.appList.setVisibility(View.GONE);
        this.noInternetView.setVisibility(View.VISIBLE);
    }
}
