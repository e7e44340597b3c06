// The host's part of a device, for the start: with the app-list stand-in server up, it runs the
// app under Robolectric from the launcher intent, does what a device does (the sticky connectivity
// broadcast, the clock) and prints the screen reached after the splash and the apps it lists.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities.S_FirstSplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import model.AppItem;
import server.AppListServer;

/**
 * Runs the Device test through JUnitCore with the list server up, and exits with 0 only when the
 * test passed.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        AppListServer.start();
        Result result = JUnitCore.runClasses(Device.class);
        // The server is stopped before the failures print, so it is down whether or not the test
        // passed.
        AppListServer.stop();
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // Flushed first because System.exit follows, and the listing must reach the output before
        // it.
        System.out.flush();
        // The app's looper and worker threads never end by themselves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Sent sticky, so a receiver the app registers later still gets the connectivity
            // broadcast at once, as on a device.
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the manifest's launcher intent, so the run follows whatever
            // activity the manifest names.
            Class<Activity> launcherClass = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            System.out.println("Started " + launcherClass.getSimpleName());
            // Runs the main looper's tasks due in the next four seconds and moves the clock with
            // them, so the splash's timer fires.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            S_FirstSplashActivity screen = Robolectric.buildActivity(S_FirstSplashActivity.class, next).setup().get();
            // Waits at most 200 rounds of 50 ms, ten seconds, for the screen to set its adapter.
            // Each round runs what other threads posted to the main looper. If the adapter is
            // still null after that, the listing below throws and the test fails.
            for (int i = 0; i < 200 && screen.adapter == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Reached " + screen.getClass().getSimpleName() + ", listing:");
            for (AppItem item : screen.adapter.apps) System.out.println("  " + item.name + " (" + item.packageName + ")");
        }
    }
}
