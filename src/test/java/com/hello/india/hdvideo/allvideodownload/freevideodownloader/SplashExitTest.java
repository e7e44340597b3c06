/*
 * Checks the splash, first and second splash, exit, web and thank-you screens against the list
 * server. It checks which screen each starts next, and whether each shows its list online, from
 * the cached answer offline, or not at all. It also checks the install report and the storage
 * permission request. Each screen is built through setup. Lists arrive from background threads, so
 * waitFor polls the main looper until the expected state appears.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_ExitActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_FirstSplashActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_SecondSplashActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_SplashScreen;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_ThankyouActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import server.AppListServer;

public class SplashExitTest extends AppTest {
    /**
     * File name under the server's root folder that answers the first splash screen's list; the
     * empty-list test writes its own answers to it.
     */
    static final String SPLASH_LIST = "11C38B8153C89D1693FD7F9F292011C075F72AFA6914293696A7A75598898B96";
    /**
     * Store address of this app's own package.
     */
    static final String MARKET = "market://details?id=com.hello.india.hdvideo.allvideodownload.freevideodownloader";

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void splashMovesOnAfterFourSecondsWithoutTheUnloadedAd() {
        long created = SystemClock.uptimeMillis();
        S_SplashScreen splash = start(S_SplashScreen.class);
        // Idles until 3.8 s after creation, so the four-second delay has not yet passed and back
        // is ignored.
        ShadowLooper.idleMainLooper(created + 3800 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more second passes the delay: the first splash screen starts, the splash finishes
        // and no interstitial was kept.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("S_FirstSplashActivity", next(splash));
        assertTrue(splash.isFinishing());
        assertNull(splash.interstitialAd);
    }

    @Test
    public void firstSplashAsksForStorageAndClosesWhenRefused() {
        S_FirstSplashActivity screen = start(S_FirstSplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestedPermissions);
        // Grant results 0 and -1 mean granted and denied, so refusing one of the two permissions
        // is enough to toast and close.
        screen.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstSplashListsTheServersAppsReportsTheInstallOnceAndGetsStarted() throws Exception {
        S_FirstSplashActivity screen = start(S_FirstSplashActivity.class);
        // Waits until the splash list is shown, the exit list has two apps and exactly one install
        // has been reported.
        waitFor(() -> screen.adapter != null && AppConfig.exitApps.size() == 2 && AppListServer.installReports.size() == 1);
        assertEquals("Photo Editor", screen.adapter.apps.get(0).name);
        // The list shows three apps, the first named Photo Editor, and the report is form-encoded
        // with spaces as plus signs.
        assertEquals(3, screen.appList.getAdapter().getItemCount());
        assertEquals("app_name=Video+Downloader&package_name=com.hello.india.hdvideo.allvideodownload.freevideodownloader",
                AppListServer.installReports.get(0));
        Object shown = screen.adapter;
        // Refresh builds a new adapter yet sends no second install report.
        screen.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> screen.adapter != shown);
        assertEquals(1, AppListServer.installReports.size());
        // A tap on a listed app opens its store page.
        tapItem(screen.appList, 1, false);
        // Position 1 opens the store page of that app's package.
        assertEquals("market://details?id=com.example.musicplayer", next(screen));
        // Get started moves on to the second splash screen and closes this one.
        screen.findViewById(R.id.ll_getstart).performClick();
        assertEquals("S_SecondSplashActivity", next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstSplashOfflineShowsTheCachedListAndRefreshSaysSo() throws Exception {
        S_FirstSplashActivity online = start(S_FirstSplashActivity.class);
        waitFor(() -> online.adapter != null);
        // The online screen stored the answer. Offline, a new screen shows its three apps at once,
        // and refresh only toasts.
        goOffline();
        S_FirstSplashActivity screen = start(S_FirstSplashActivity.class);
        assertEquals(3, screen.adapter.getItemCount());
        screen.findViewById(R.id.iv_refresh).performClick();
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSplashShowsNoInternetForAnEmptyListARefusalOrNoServer() throws Exception {
        Path data = Files.createTempDirectory("lists");
        AppListServer.root = data;
        // An empty app list, a false status and a stopped server each show the no-internet view
        // and hide the list; null marks the stopped-server case.
        for (String answer : new String[]{"{\"status\":true,\"data\":[]}", "{\"status\":false}", null}) {
            if (answer != null) Files.write(data.resolve(SPLASH_LIST), answer.getBytes());
            else AppListServer.stop();
            S_FirstSplashActivity screen = start(S_FirstSplashActivity.class);
            waitFor(() -> screen.noInternetView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.appList.getVisibility());
        }
    }

    @Test
    public void secondSplashListsMoreAppsAndOpensEachPage() throws Exception {
        S_SecondSplashActivity screen = start(S_SecondSplashActivity.class);
        waitFor(() -> screen.appsAdapter != null);
        // Online, the more-apps area shows the three splash apps.
        assertEquals(View.VISIBLE, screen.moreAppsLayout.getVisibility());
        assertEquals(3, screen.appsAdapter.getItemCount());
        // Start opens the browser screen; privacy opens the web screen, which loads the privacy
        // address.
        screen.findViewById(R.id.iv_start).performClick();
        assertEquals("LMvdActivity", next(screen));
        screen.findViewById(R.id.iv_privacy).performClick();
        assertEquals("S_WebActivity", next(screen));
        assertEquals("http://localhost:8080/privacy.html", shadowOf(start(S_WebActivity.class).webView).getLastLoadedUrl());
        // Rate opens this app's store page, and more opens the developer page.
        screen.findViewById(R.id.iv_rate).performClick();
        assertEquals(MARKET, next(screen));
        screen.findViewById(R.id.iv_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", next(screen));
        screen.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser wrapping the share intent. Its image is a readable provider
        // address, and its text ends with this package's id.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.hello.india.hdvideo.allvideodownload.freevideodownloader.provider", image.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + screen.getPackageName()));
        assertTrue(screen.getContentResolver().openInputStream(image).read() != -1);
        // Back opens the exit screen for a result; RESULT_OK from it closes this screen too.
        screen.onBackPressed();
        Intent exit = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondSplashWithoutServerHidesMoreAppsAndToastsForMissingLinks() throws Exception {
        AppListServer.stop();
        // Robolectric then throws when an intent that no activity resolves is started, so each
        // button must fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        S_SecondSplashActivity screen = start(S_SecondSplashActivity.class);
        // Without the server no adapter is made, and the more-apps area is hidden.
        waitFor(() -> screen.appsAdapter == null && screen.moreAppsLayout.getVisibility() == View.GONE);
        for (int button : new int[]{R.id.iv_privacy, R.id.iv_more, R.id.iv_rate}) {
            // The toast record is reset so that each button must raise its own toast.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Check Internet"));
        }
    }

    @Test
    public void secondSplashOfflineShowsTheCachedSplashList() throws Exception {
        S_SecondSplashActivity online = start(S_SecondSplashActivity.class);
        // Waiting for the exit list too ensures both answers are cached before going offline.
        waitFor(() -> online.appsAdapter != null && AppConfig.exitApps.size() == 2);
        goOffline();
        S_SecondSplashActivity screen = start(S_SecondSplashActivity.class);
        // Offline, both cached answers are read back: three splash apps and two exit apps.
        assertEquals(3, screen.appsAdapter.getItemCount());
        assertEquals(3, AppConfig.splashApps.size());
        assertEquals(2, AppConfig.exitApps.size());
    }

    @Test
    public void exitScreenListsExitAppsAndItsControlsWork() throws Exception {
        S_ExitActivity screen = start(S_ExitActivity.class);
        waitFor(() -> screen.adapter != null);
        // Two exit apps are listed, and the exit dialog stays hidden until back is pressed.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.exitDialog.getVisibility());
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.exitDialog.getVisibility());
        screen.findViewById(R.id.exit_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", next(screen));
        // Yes starts the thank-you screen and closes the exit screen.
        screen.findViewById(R.id.exit_yes).performClick();
        assertEquals("S_ThankyouActivity", next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitScreenOfflineShowsTheCachedListElseTheDialog() throws Exception {
        S_ExitActivity online = start(S_ExitActivity.class);
        waitFor(() -> online.adapter != null);
        goOffline();
        S_ExitActivity screen = start(S_ExitActivity.class);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.exitDialog.getVisibility());
        // Clearing the cached lists leaves nothing to show offline, so the screen opens straight
        // to the exit dialog, whose no button closes it.
        screen.getSharedPreferences("app_lists", 0).edit().clear().commit();
        S_ExitActivity empty = start(S_ExitActivity.class);
        assertEquals(View.VISIBLE, empty.exitDialog.getVisibility());
        empty.findViewById(R.id.exit_no).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void thankYouHidesTheMissingAdAndLeaves() {
        S_ThankyouActivity screen = start(S_ThankyouActivity.class);
        // After the looper runs, the native ad container is hidden.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
        screen.findViewById(R.id.exit_rate).performClick();
        assertEquals(MARKET, next(screen));
        // Cancel goes back to the first splash screen; exit on a fresh screen only finishes it.
        screen.findViewById(R.id.exit_dialog_cancel).performClick();
        assertEquals("S_FirstSplashActivity", next(screen));
        assertTrue(screen.isFinishing());
        S_ThankyouActivity last = start(S_ThankyouActivity.class);
        last.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(last.isFinishing());
    }
}
