/*
 * Drives the main browser screen through its address bar, home grid, browser windows, ad filter
 * update, startup ad and drawer. Each test checks what the windows loaded, which handler owns
 * back, and which dialogs and toasts appeared. The helpers type into the bar, read the day of the
 * last filter update, build web requests for an address and draw frames so the drawer animation
 * can run.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import helpers.LineFiles;
import home.BrowserState;
import server.AppListServer;

public class MainScreenTest extends AppTest {
    /**
     * Types the text and presses the go button, the path a user takes; the keyboard's go action is
     * tested separately.
     */
    static void go(LMvdActivity activity, String typed) {
        activity.urlInput.setText(typed);
        activity.findViewById(R.id.go).performClick();
    }

    /**
     * The day of the last successful ad filter update, or null while none has succeeded.
     */
    static String lastUpdate(LMvdActivity activity) {
        return activity.getSharedPreferences("settings", 0).getString("adFiltersLastUpdated", null);
    }

    @Test
    public void theAppIsStartedWithItsDownloadService() {
        assertSame(RuntimeEnvironment.getApplication(), LMvdApp.instance);
        assertEquals("com.hello.india.hdvideo.allvideodownload.freevideodownloader.download_feature.DownloadManager",
                LMvdApp.instance.downloadIntent.getComponent().getClassName());
    }

    @Test
    public void theAddressBarOpensAddressesAndSearchesAndRefusesEmptyOrYoutube() {
        LMvdActivity activity = mainScreen();
        // An empty bar and the refused site name only toast; neither opens a window.
        go(activity, "");
        assertEquals("No link found..!", ShadowToast.getTextOfLatestToast());
        go(activity, "YouTube");
        assertEquals("Can't Open Youtube..!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.browserManager.windows.isEmpty());
        go(activity, "example.com");
        assertEquals("http://example.com", topWindow(activity).getLastLoadedUrl());
        go(activity, "funny cats");
        assertEquals("https://google.com/search?q=funny%20cats", topWindow(activity).getLastLoadedUrl());
        activity.urlInput.setText("");
        // The keyboard's go action takes another path: with an empty bar it searches for the empty
        // string instead of toasting.
        activity.onEditorAction(activity.urlInput, EditorInfo.IME_ACTION_GO, null);
        assertEquals("https://google.com/search?q=", topWindow(activity).getLastLoadedUrl());
    }

    @Test
    public void aLinkTheAppIsOpenedWithOpensOnce() {
        ActivityController<LMvdActivity> controller = Robolectric.buildActivity(LMvdActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:8080/privacy.html"))).setup();
        // Sending the screen to the background and back must not reopen the link it started with,
        // so only one window remains.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, controller.get().browserManager.windows.size());
        assertEquals("http://localhost:8080/privacy.html", topWindow(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void theHomeGridShowsSitesInThreeColumnsAndATapOpensOne() {
        LMvdActivity activity = mainScreen();
        assertEquals(3, ((GridLayoutManager) activity.homeSites.getLayoutManager()).getSpanCount());
        assertEquals(6, activity.homeSites.getAdapter().getItemCount());
        // Position 2 is the third site, so the third address of the site array is loaded.
        tapItem(activity.homeSites, 2, false);
        assertEquals("https://vimeo.com/", topWindow(activity).getLastLoadedUrl());
    }

    @Test
    public void browserWindowsStackRecordHistoryBlockFilteredHostsAndCloseOnBack() throws Exception {
        LMvdActivity activity = mainScreen();
        // Waiting for the filter update first lets the interception checks below see the
        // downloaded hosts.
        waitFor(() -> lastUpdate(activity) != null);
        activity.browserManager.openUrl("http://localhost:8080/privacy.html");
        activity.browserManager.openUrl("http://localhost:8080/ad_filters.txt");
        ViewGroup main = activity.findViewById(R.id.main);
        assertSame(main, activity.browserManager.windows.get(1).getParent());
        assertSame(activity.browserManager, LMvdApp.instance.backHandler);
        WebView window = activity.browserManager.windows.get(1);
        WebViewClient client = shadowOf(window).getWebViewClient();
        client.onPageFinished(window, "http://localhost:8080/ad_filters.txt");
        assertEquals("http://localhost:8080/ad_filters.txt", BrowserState.currentUrl);
        assertEquals(Arrays.asList("http://localhost:8080/ad_filters.txt"), LineFiles.read(activity, "history"));
        // A listed host gets a replacement response; an unlisted one gets null, so the window
        // loads it normally.
        assertNotNull(client.shouldInterceptRequest(window, request("http://ads.example.com/banner.js")));
        assertNull(client.shouldInterceptRequest(window, request("http://localhost:8080/icon_red.png")));
        // The home tab hides the windows and releases back; the browser tab shows them again.
        activity.homeTab.performClick();
        assertEquals(View.GONE, window.getVisibility());
        assertNull(LMvdApp.instance.backHandler);
        activity.browserTab.performClick();
        assertEquals(View.VISIBLE, window.getVisibility());
        // Back goes back in the top window, else closes it; with no window left it leaves the screen.
        shadowOf(window).pushEntryToHistory("http://localhost:8080/ad_filters.txt");
        shadowOf(window).pushEntryToHistory("http://localhost:8080/icon_red.png");
        // With two history entries, the first back only goes back inside the top window, so both
        // windows remain.
        activity.onBackPressed();
        assertEquals(2, activity.browserManager.windows.size());
        activity.onBackPressed();
        // The next two backs close the top window and then the first, leaving main with its two
        // other children.
        activity.onBackPressed();
        assertTrue(activity.browserManager.windows.isEmpty());
        assertEquals(2, main.getChildCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static WebResourceRequest request(String url) {
        // Every method of the proxy returns the same Uri, so the client may call only getUrl on
        // it; a method with another return type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, arguments) -> Uri.parse(url));
    }

    @Test
    public void theAdFiltersAreUpdatedOnceADay() throws Exception {
        LMvdActivity activity = mainScreen();
        // The first screen of the day shows the update dialog and closes it once the filters are
        // fetched.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Updating. Please wait...", shadowOf(dialog).getMessage());
        waitFor(() -> !dialog.isShowing());
        assertTrue(activity.browserManager.adFilters.blocks("tracker.example.net"));
        // The day is stored with the dd MM yyyy pattern, so a second screen on the same day shows
        // no new dialog.
        assertEquals(new SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(new Date()), lastUpdate(activity));
        mainScreen();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // With the stored day cleared and the server stopped, the update runs and fails: its
        // dialog still closes, but no day is stored.
        activity.getSharedPreferences("settings", 0).edit().clear().commit();
        AppListServer.stop();
        LMvdActivity failed = mainScreen();
        AlertDialog failing = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !failing.isShowing());
        assertNull(lastUpdate(failed));
    }

    @Test
    public void theStartupAdLoadsBehindAProgressDialogUnlessBackComesFirst() {
        LMvdActivity activity = mainScreen();
        // Right after setup the startup ad has not started and the native ad card is hidden.
        // Within the next second the progress dialog is shown, and it is dismissed once loading
        // ends.
        assertNull(activity.progressDialog);
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        assertFalse(activity.progressDialog.isShowing());
        LMvdActivity left = mainScreen();
        // A back press before that second passes keeps the startup ad from ever starting.
        left.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(left.progressDialog);
    }

    /** The drawer slides as the screen is drawn, a frame at a time. */
    static void drawFrames(LMvdActivity activity) {
        // Thirty 16 ms steps give about 480 ms of animation, each followed by a draw of the whole
        // window onto a 1080 by 1920 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndBackClosesItFirst() {
        LMvdActivity activity = mainScreen();
        // The menu button opens the drawer and shows its overlay; back then closes the drawer
        // rather than leaving the screen.
        activity.findViewById(R.id.menuButton).performClick();
        drawFrames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, activity.drawerOverlay.getVisibility());
        activity.onBackPressed();
        drawFrames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, activity.drawerOverlay.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
