/*
 * Runs the main screen: a URL bar that opens pages or searches through a retained BrowserManager
 * fragment, a navigation drawer whose tabs swap Downloads, Bookmarks and History fragments into
 * the main container, and a three-column grid of home sites. Startup work runs from a StartupTask
 * posted one second after creation, and a Back press or destruction removes it if it is still
 * queued. On each onStart whose calendar day differs from the stored one, the ad filters are
 * refreshed on a background thread while a wait dialog shows. Back presses pass through the update
 * page, the drawer and the app-wide back handler before the default behavior. Permission results
 * are forwarded to whichever helper last registered in permissionCallback.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.BannerAdListener;
import bookmarks.BookmarksFragment;
import browser.AdFilters;
import browser.BrowserManager;
import browser.FilterUpdateThread;
import downloads.DownloadsFragment;
import helpers.ViewUtils;
import history.HistoryFragment;
import home.BrowserState;
import home.HomeSitesAdapter;
import home.StartupTask;

public class LMvdActivity extends Activity implements TextView.OnEditorActionListener, DrawerLayout.DrawerListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Made visible in onDrawerOpened; hidden when the drawer closes, by onBackPressed, and by each
     * of the three close methods.
     */
    public ImageView drawerOverlay;
    public BrowserManager browserManager;
    public RecyclerView homeSites;
    public EditText urlInput;
    /**
     * The PermissionHelper constructor stores itself here, so the most recently built helper
     * replaces any earlier one and receives every result.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;
    /**
     * Data URI from the launching intent. The next onStart opens it and clears it.
     */
    public Uri intentData;
    public DrawerLayout drawerLayout;
    public LinearLayout homeTab, browserTab, bookmarkTab, downloadTab, historyTab;
    public InterstitialAd interstitialAd;
    public Handler handler;
    /**
     * The StartupTask posted on handler, kept so onBackPressed and onDestroy can remove it before
     * it runs.
     */
    public Runnable pendingTask;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // A Back press within the first second cancels the delayed startup task for this activity
        // instance. Once the task has run, this call has no effect.
        handler.removeCallbacks(pendingTask);
        // An open update page takes priority and is removed. Next comes an open drawer, then the
        // handler set on LMvdApp, and only then the default behavior, which finishes the activity.
        Fragment f = getFragmentManager().findFragmentByTag("updateSourcePage");
        if (f != null) {
            getFragmentManager().beginTransaction().remove(f).commit();
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerOverlay.setVisibility(View.GONE);
                drawerLayout.closeDrawer(Gravity.START);
            } else if (LMvdApp.instance.backHandler != null) {
                LMvdApp.instance.backHandler.handleBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platform throws if a window feature is requested after content is added, so this
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home);

        handler = new Handler();
        pendingTask = new StartupTask(this, this);
        // Delays the startup task by 1000 ms on the looper of the thread that runs onCreate.
        handler.postDelayed(pendingTask, 1000L);

        CardView card = findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeLout = findViewById(R.id.native_banner_ad_container);
        // The native banner loads with all media cached. Load results go to BannerAdListener,
        // which is given the card and the ad container views.
        NativeBannerAd nativeAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        NativeAdListener NadListener = new BannerAdListener(this, card, nativeAd,
                this, new LinearLayout[1], nativeLout);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(NadListener).build());

        urlInput = (EditText) findViewById(R.id.web);
        urlInput.setOnEditorActionListener(this);
        ImageView GoBtn = findViewById(R.id.go);
        homeTab = findViewById(R.id.LLHome);
        browserTab = findViewById(R.id.LLBrowser);
        downloadTab = findViewById(R.id.LLDownload);
        bookmarkTab = findViewById(R.id.LLBookmark);
        historyTab = findViewById(R.id.LLHistory);
        drawerOverlay = findViewById(R.id.aaa);
        GoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // Only these five exact, case-sensitive strings are refused with a toast. Any
                // other text continues to the empty check and the URL-or-search rule below.
                if (!urlInput.getText().toString().equals("https://www.youtube.com/") &&
                        !urlInput.getText().toString().equals("youtube") &&
                        !urlInput.getText().toString().equals("Youtube") &&
                        !urlInput.getText().toString().equals("YOUTUBE") &&
                        !urlInput.getText().toString().equals("YouTube")) {
                    if (urlInput.getText().length() == 0) {
                        Toast.makeText(LMvdActivity.this, "No link found..!", Toast.LENGTH_SHORT).show();
                    } else {
                        // getCurrentFocus returns null when no view has focus. The catch swallows
                        // that and any other failure, so the page still opens.
                        try {
                            ViewUtils.hideKeyboard(LMvdActivity.this, LMvdActivity.this.getCurrentFocus().getWindowToken());
                        } catch (Exception exception) {
                        }
                        BrowserState.currentUrl = urlInput.getText().toString();
                        if (Patterns.WEB_URL.matcher(BrowserState.currentUrl).matches()) {
                            if (!BrowserState.currentUrl.startsWith("http"))
                                BrowserState.currentUrl = "http://" + BrowserState.currentUrl;
                            browserManager.openUrl(BrowserState.currentUrl);
                        } else {
                            BrowserState.currentUrl = "https://google.com/search?q=" + Uri.encode(BrowserState.currentUrl);
                            browserManager.openUrl(BrowserState.currentUrl);
                        }
                    }
                } else {
                    Toast.makeText(LMvdActivity.this, "Can't Open Youtube..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        homeSites = (RecyclerView) findViewById(R.id.homeSites);

        // Looking up the tag reuses a BrowserManager the fragment manager still holds, for example
        // after the activity is recreated, so only the first creation adds one. commit schedules
        // the add rather than running it immediately.
        browserManager = (BrowserManager) getFragmentManager().findFragmentByTag("BM");
        if (browserManager == null) {
            // first time
            browserManager = new BrowserManager();
            getFragmentManager()
                    .beginTransaction()
                    .add(browserManager, "BM")
                    .commit();
        }
        // handle when we got open with an URL
        intentData = getIntent().getData();

        // navigation drawer slide listener
        drawerLayout = findViewById(R.id.drawer);
        // Open and close events come back to this activity, which shows or hides drawerOverlay.
        drawerLayout.setDrawerListener(this);
        // navigation drawer open button
        ImageView hamButton = findViewById(R.id.menuButton);
        hamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // drawer home button
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the home grid by hiding the browser windows and removing all three
                // list fragments. Clearing backHandler lets Back fall through to the default
                // behavior.
                browserManager.hideWindows();
                closeDownloads();
                closeBookmarks();
                closeHistory();
                LMvdApp.instance.backHandler = null;
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // drawer browser button
        browserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // drawer downloads button
        downloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the other two list fragments first leaves at most one of Downloads,
                // Bookmarks and History in the main container. The bookmark and history tabs
                // follow the same pattern.
                closeBookmarks();
                closeHistory();
                Fragment fragment = getFragmentManager().findFragmentByTag("Downloads");
                // A fragment is added only when none with this tag exists, so repeated taps do not
                // stack copies. Browser windows are hidden only when the fragment is added.
                if (fragment == null) {
                    browserManager.hideWindows();
                    getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // drawer bookmarks button
        bookmarkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDownloads();
                closeHistory();
                Fragment fragment = getFragmentManager().findFragmentByTag("Bookmarks");
                if (fragment == null) {
                    browserManager.hideWindows();
                    getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // drawer history button
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDownloads();
                closeBookmarks();
                Fragment fragment = getFragmentManager().findFragmentByTag("History");
                if (fragment == null) {
                    browserManager.hideWindows();
                    getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        homeSites.setHasFixedSize(true);
        homeSites.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        homeSites.setAdapter(new HomeSitesAdapter(this));
    }

    /**
     * Applies the Go button's URL-or-search rule for any editor action id or key event, but
     * without its empty-input and YouTube checks. Returning false leaves the event unconsumed, so
     * the default editor handling also runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BrowserState.currentUrl = urlInput.getText().toString();
        if (Patterns.WEB_URL.matcher(BrowserState.currentUrl).matches()) {
            if (!BrowserState.currentUrl.startsWith("http")) {
                BrowserState.currentUrl = "http://" + BrowserState.currentUrl; //add http:// prefix
            }
            browserManager.openUrl(BrowserState.currentUrl);
        } else {
            BrowserState.currentUrl = "https://google.com/search?q=" + Uri.encode(BrowserState.currentUrl);
            browserManager.openUrl(BrowserState.currentUrl);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // open with an URl
        if (intentData != null) {
            // onStart runs on every return to the foreground, so intentData is cleared once opened.
            browserManager.openUrl(intentData.toString());
            intentData = null;
        }
        // refresh the ad filters once a day
        AdFilters adFilters = browserManager.adFilters;
        Context activity = browserManager.getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("settings", 0);
        // The key is day, month and year, so any onStart on a calendar day other than the stored
        // one starts an update. While nothing is stored, the default value matches no date.
        // FilterUpdateThread receives the filters, the dialog, the preferences and today's string.
        String today = new SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(new Date());
        if (!today.equals(preferences.getString(activity.getString(R.string.adFiltersLastUpdated), ""))) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setMessage("Updating. Please wait...");
            // Back can cancel the wait dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            new FilterUpdateThread(adFilters, dialog, activity, preferences, today).start();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOverlay.setVisibility(View.VISIBLE);// show the overlay while the drawer is open
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOverlay.setVisibility(View.GONE); // hide the overlay once the drawer is closed
    }

    /**
     * Brings the browser windows forward and removes any list fragment covering them. The drawer's
     * browser tab calls this before closing the drawer.
     */
    public void openBrowser() {
        browserManager.showWindows();
        closeDownloads();
        closeBookmarks();
        closeHistory();
    }

    /**
     * Like closeDownloads and closeHistory, it removes its fragment only when present and hides
     * the overlay in every case. Called when nothing is open, it only hides the overlay.
     */
    public final void closeBookmarks() {
        Fragment fragment = getFragmentManager().findFragmentByTag("Bookmarks");
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        drawerOverlay.setVisibility(View.GONE);
    }

    public final void closeDownloads() {
        Fragment fragment = getFragmentManager().findFragmentByTag("Downloads");
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        drawerOverlay.setVisibility(View.GONE);
    }

    public final void closeHistory() {
        Fragment fragment = getFragmentManager().findFragmentByTag("History");
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        drawerOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the startup task if it is still queued, so it does not run after the activity is
        // destroyed.
        handler.removeCallbacks(pendingTask);
        if (interstitialAd != null) interstitialAd = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform delivers results of Activity.requestPermissions to the activity, so this
        // forward is how a PermissionHelper receives them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Implemented by screens that take over Back. The active one is stored in
     * LMvdApp.instance.backHandler and called from onBackPressed when no update page or drawer is
     * open.
     */
    public interface BackPressHandler {
        void handleBack();
    }

}
