/*
 * Refreshes whichever splash or exit screen it was constructed with each time a connectivity
 * broadcast arrives. For the first splash screen it only reruns that screen's loadContent; it
 * refreshes the second splash and exit screens itself, through their public fields. Online, it
 * asks the screen's AppListLoader for app lists (false marks the splash list, true the exit list)
 * and shows lists already held in AppConfig. Offline, it falls back to JSON cached under
 * "splash_json" or "exit_json", copying its links into AppConfig and rendering the parsed apps.
 * Each activity creates and registers a fresh receiver in onResume and unregisters it in onPause.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_ExitActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_FirstSplashActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_SecondSplashActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.NativeAdRenderer;

import config.AppConfig;

import decoder.StringDecoder;

import model.AppItem;

import android.content.BroadcastReceiver;

public class S_NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * The screen to refresh; onReceive dispatches only on this field, never on the context the
     * broadcast arrives with.
     */
    public Context context;

    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * With this constructor context stays null, so no instanceof test matches and onReceive does
     * nothing.
     */
    public S_NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Context target = context;
        if (target instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) target).loadContent();
        } else if (target instanceof S_SecondSplashActivity) {
            S_SecondSplashActivity secondSplashActivity = (S_SecondSplashActivity) target;
            if (AppConfig.isOnline(secondSplashActivity)) {
                // Requests the splash list (false flag) with the same encoded argument
                // S_FirstSplashActivity uses for it.
                secondSplashActivity.appsLoader.fetch(secondSplashActivity, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C075F72AFA6914293696A7A75598898B96"), false);
                LinearLayout linearLayout = (LinearLayout) secondSplashActivity.findViewById(R.id.ll_ad_banner);
                NativeAd nativeAd = new NativeAd(secondSplashActivity, secondSplashActivity.getString(R.string.fb_native));
                NativeAdLayout nativeAdLayout = (NativeAdLayout) secondSplashActivity.findViewById(R.id.native_ad_container);
                // The native ad built from the fb_native id is handed to NativeAdRenderer together
                // with the ll_ad_banner and native_ad_container views.
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdRenderer(secondSplashActivity, linearLayout, nativeAd, secondSplashActivity, nativeAdLayout)).build());
                // The exit list is requested only while none is held, so an exit list already in
                // memory is not fetched again.
                if (AppConfig.exitApps.size() <= 0) {
                    secondSplashActivity.appsLoader.fetch(secondSplashActivity, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C0AA4717771D6F56E3F15FBBCC81A74EC0"), true);
                }
                // A splash list already in memory is shown at once; an empty one triggers another
                // splash request instead.
                if (AppConfig.splashApps.size() > 0) {
                    secondSplashActivity.populateMoreApps(AppConfig.splashApps);
                } else {
                    secondSplashActivity.appsLoader.fetch(secondSplashActivity, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C075F72AFA6914293696A7A75598898B96"), false);
                }
            } else {
                String splashJson = AppConfig.readCachedJson(secondSplashActivity, "splash_json");
                if (!TextUtils.isEmpty(splashJson)) {
                    try {
                        JSONObject json = new JSONObject(splashJson);
                        // Links are overwritten only by non-empty values, so an empty or missing
                        // key keeps whatever AppConfig held before.
                        if (!(json.optString("ac_link") == null || json.optString("ac_link").isEmpty())) {
                            AppConfig.acLink = json.optString("ac_link");
                        }
                        if (!(json.optString("privacy_link") == null || json.optString("privacy_link").isEmpty())) {
                            AppConfig.privacyLink = json.optString("privacy_link");
                        }
                        // getJSONArray throws when "data" is missing; that lands in the catch and
                        // then hides the more-apps section.
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<AppItem> apps = new ArrayList<>();
                        if (data.length() != 0) {
                            apps = secondSplashActivity.appsLoader.parseApps(data);
                        }
                        // An empty "data" array still replaces the splash list with an empty one.
                        AppConfig.splashApps = apps;
                        secondSplashActivity.populateMoreApps(apps);
                        // Returning here skips the hide below, so moreAppsLayout is hidden only
                        // for an empty cache or unparsable JSON.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                secondSplashActivity.moreAppsLayout.setVisibility(View.GONE);
            }
        } else if (target instanceof S_ExitActivity) {
            S_ExitActivity exitActivity = (S_ExitActivity) target;
            // Online, the exit list already in memory is shown (or the no-internet view if there
            // is none), and a fresh exit list is always requested with the true flag.
            if (AppConfig.isOnline(exitActivity)) {
                if (AppConfig.exitApps.size() > 0) {
                    exitActivity.showApps(AppConfig.exitApps);
                    exitActivity.noInternetView.setVisibility(View.GONE);
                } else {
                    exitActivity.noInternetView.setVisibility(View.VISIBLE);
                }
                exitActivity.loader.fetch(exitActivity, StringDecoder.decode("11C38B8153C89D1693FD7F9F292011C0AA4717771D6F56E3F15FBBCC81A74EC0"), true);
                return;
            }
            String exitJson = AppConfig.readCachedJson(exitActivity, "exit_json");
            if (!TextUtils.isEmpty(exitJson)) {
                try {
                    JSONObject json = new JSONObject(exitJson);
                    // getBoolean throws if "status" is absent; both that error and a false status
                    // leave the screen unchanged.
                    if (json.getBoolean("status")) {
                        if (!(json.optString("ac_link") == null || json.optString("ac_link").isEmpty())) {
                            AppConfig.acLink = json.optString("ac_link");
                        }
                        if (!(json.optString("privacy_link") == null || json.optString("privacy_link").isEmpty())) {
                            AppConfig.privacyLink = json.optString("privacy_link");
                        }
                        JSONArray data = json.getJSONArray("data");
                        // Example: a "data" array with three entries is parsed, stored as
                        // AppConfig.exitApps and shown, with the no-internet view hidden.
                        if (data.length() != 0) {
                            ArrayList<AppItem> apps = exitActivity.loader.parseApps(data);
                            AppConfig.exitApps = apps;
                            exitActivity.showApps(apps);
                            exitActivity.noInternetView.setVisibility(View.GONE);
                            return;
                        }
                        // An empty "data" array stores an empty list; showApps then reveals the
                        // exit dialog, and the no-internet view stays visible.
                        ArrayList<AppItem> emptyApps = new ArrayList<>();
                        AppConfig.exitApps = emptyApps;
                        exitActivity.showApps(emptyApps);
                        exitActivity.noInternetView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no cached exit JSON, the exit dialog slides in and exit_space is shown, the
                // same reveal S_ExitActivity.onBackPressed uses.
                exitActivity.exitDialog.setVisibility(View.VISIBLE);
                exitActivity.exitDialog.setAnimation(AnimationUtils.loadAnimation(exitActivity, R.anim.s_exit_bottom_to_left));
                exitActivity.findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }
        }
    }
}
