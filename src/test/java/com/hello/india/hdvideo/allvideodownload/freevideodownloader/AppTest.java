package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import home.BrowserState;
import server.AppListServer;

/**
 * Runs the app under Robolectric against the app-list stand-in server, as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void resetState() throws Exception {
        // A path relative to the directory the tests run in.
        AppListServer.root = Paths.get("stubs/data");
        // Cleared so each test counts only its own reports.
        AppListServer.installReports.clear();
        AppListServer.start();
        // Static state outlives a test in the same JVM, so each test starts from empty lists and
        // null links.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        BrowserState.currentUrl = null;
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The file provider keeps the folders of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is read by reflection with no instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A device's connectivity broadcast is sticky: each receiver a screen registers gets it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper while the app's threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 seconds, then the assertion fails. Idling runs what
        // the app's threads posted to the main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void goOffline() {
        // With no active network the app sees itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    public static LMvdActivity mainScreen() {
        // setup runs create, start and resume, so the screen is in use.
        return Robolectric.buildActivity(LMvdActivity.class).setup().get();
    }

    /** The top browser window's shadow, which records what it loads and its client. */
    public static ShadowWebView topWindow(LMvdActivity activity) {
        List<WebView> windows = activity.browserManager.windows;
        // The last window in the list is the top one.
        return shadowOf(windows.get(windows.size() - 1));
    }

    /** Lays out what is on screen and taps the list's item. */
    public static void tapItem(RecyclerView list, int position, boolean longPress) {
        // The idle lays the list out; otherwise findViewByPosition gives null and the tap throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View item = list.getLayoutManager().findViewByPosition(position);
        if (longPress) item.performLongClick();
        else item.performClick();
    }

    /** The class name, or else the address, of the next screen the activity started. */
    public static String next(Activity activity) {
        // This takes the intent off the record, so a second call sees the next one. With none
        // started, it throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as a store link, are told apart by their address.
        if (intent.getComponent() == null) return intent.getDataString();
        String name = intent.getComponent().getClassName();
        // The simple name: "....activities.S_WebActivity" gives "S_WebActivity".
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
