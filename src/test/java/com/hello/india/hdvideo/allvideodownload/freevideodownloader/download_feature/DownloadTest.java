/*
 * Robolectric tests of the download path: a download the browser's WebView reports through its
 * DownloadListener is gated by the storage permission, then handed over as a service intent with
 * "link" and "name" extras, which DownloadManager.onHandleIntent saves into
 * DownloadsFragment.folder(). Each test drives a real activity from mainScreen() and checks the
 * started services, requested permissions, toasts, dialogs, saved files and the Downloads panel.
 * AppListServer serves the clip from localhost:8080, and the first test points its root at a
 * temporary folder. The last test checks that HttpConnector refuses an untrusted TLS chain and
 * that its host name verifier refuses a null host or session.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.download_feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.DownloadListener;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.AppTest;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdApp;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.PanelsTest;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.ui.util.PermissionHelper;
import compat.PermissionResultTask;
import downloads.DownloadsFragment;
import helpers.HttpConnector;
import server.AppListServer;

public class DownloadTest extends AppTest {
    /**
     * The only permission the download flow requests, as the second test asserts.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The second test expects "clip.mp4", this URL's last path segment, as the started intent's
     * "name" extra.
     */
    static final String LINK = "http://localhost:8080/clip.mp4";

    /**
     * Opening a page makes sure a top browser window exists; calling onDownloadStart on its
     * listener acts as if that page had started a download.
     */
    static DownloadListener browserDownloads(LMvdActivity activity) {
        activity.browserManager.openUrl("http://localhost:8080/privacy.html");
        return topWindow(activity).getDownloadListener();
    }

    /**
     * Building through Robolectric gives the service its context, and calling onHandleIntent
     * directly on the test thread means the file is written or refused before this returns.
     */
    static void download(Intent intent) {
        Robolectric.buildIntentService(DownloadManager.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aGrantedDownloadIsSavedInDownloadsAndListed() throws Exception {
        Path site = Files.createTempDirectory("site");
        Files.write(site.resolve("clip.mp4"), new byte[]{1, 2, 3});
        AppListServer.root = site;
        // With the grant already in place, onDownloadStart starts the service at once instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        LMvdActivity activity = mainScreen();
        // The arguments are URL, user agent, content disposition, MIME type and length; the length
        // 3 matches the three bytes written above.
        browserDownloads(activity).onDownloadStart(LINK, "", null, "video/mp4", 3);
        // Robolectric only records started services and never runs them, so the intent is run by
        // hand below.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(LINK, started.getStringExtra("link"));
        download(started);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(DownloadsFragment.folder(), "clip.mp4").toPath()));
        assertEquals(Arrays.asList("clip.mp4"), PanelsTest.open(activity, activity.downloadTab, "Downloads").items());
    }

    @Test
    public void storageIsAskedForAndAGrantStartsTheDownload() {
        LMvdActivity activity = mainScreen();
        browserDownloads(activity).onDownloadStart(LINK, "", null, "video/mp4", 3);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        assertNull(shadowOf(activity).getNextStartedService());
        // 0 is PackageManager.PERMISSION_GRANTED; the answer alone starts the pending download.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals("clip.mp4", shadowOf(activity).getNextStartedService().getStringExtra("name"));
        // Below API 23 the answer is each permission's state at install, through the same callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // WRITE is granted by now, so running the task queues a second download intent.
        new PermissionResultTask(request.requestedPermissions, activity, request.requestCode).run();
        assertEquals(LINK, shadowOf(activity).getNextStartedService().getStringExtra("link"));
    }

    @Test
    public void aReusedHelperWaitsForTheAnswerToItsNextRequest() {
        LMvdActivity activity = mainScreen();
        // An array, so the anonymous helper can change the count.
        int[] grants = {0};
        PermissionHelper helper = new PermissionHelper(activity) {
            public void showRationale() {}
            public void onAllGranted() { grants[0]++; }
            public void onDenied() {}
            public void onRationaleNeeded() {}
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // READ is already granted, so onAllGranted runs at once and the count becomes 1.
        helper.checkAndRequest(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
        helper.checkAndRequest(WRITE, 2);
        // WRITE has no answer yet, so the count stays 1 while request code 2 is pending.
        assertEquals(1, grants[0]);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aRefusalToastsAndStartsNothingAndADueRationaleComesBeforeAsking() {
        LMvdActivity activity = mainScreen();
        DownloadListener downloads = browserDownloads(activity);
        // The refusal is tried twice, once with a rationale due again and once without one; both
        // must give the same toast.
        for (boolean askAgain : new boolean[]{true, false}) {
            ShadowToast.reset();
            downloads.onDownloadStart(LINK, "", null, "video/mp4", 3);
            // Set after onDownloadStart so that it affects only how the refusal is handled.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, askAgain);
            // Code 2 is the download's request code seen in the other tests; -1 is
            // PERMISSION_DENIED.
            activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
            assertEquals("Downloads need storage access", ShadowToast.getTextOfLatestToast());
            // Cleared so the next pass requests the permission directly instead of showing the
            // rationale.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        }
        assertNull(shadowOf(activity).getNextStartedService());
        LMvdActivity again = mainScreen();
        shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        browserDownloads(again).onDownloadStart(LINK, "", null, "video/mp4", 3);
        // With a rationale due, the dialog comes first and no request is made yet.
        assertNull(shadowOf(again).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saving videos needs access to your storage.", shadowOf(rationale).getMessage());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request after the click is posted, so the main looper must run before it is
        // recorded.
        shadowOf(again.getMainLooper()).idle();
        assertEquals(2, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aFailedDownloadLeavesNoFile() {
        // Two causes of failure: a 404 for a missing file, then no server at all for the real
        // clip.
        for (String link : new String[]{"http://localhost:8080/missing.mp4", LINK}) {
            if (link.equals(LINK)) AppListServer.stop();
            download(new Intent(LMvdApp.instance.downloadIntent).putExtra("link", link).putExtra("name", "clip.mp4"));
            // list() gives null when the folder does not exist, which counts as no file.
            String[] files = DownloadsFragment.folder().list();
            assertEquals(0, files == null ? 0 : files.length);
        }
    }

    @Test
    public void httpsRejectsAnUntrustedChainAndAMissingHostNameOrSession() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The client does not trust this key's chain, so the handshake must fail.
        keys.load(getClass().getResourceAsStream("/untrusted.p12"), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are needed; the server side checks no client certificate.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port, read back below.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.start();
        try {
            HttpConnector.read(new URL("https://localhost:" + server.getAddress().getPort() + "/"));
            fail("an untrusted chain was accepted");
        } catch (SSLException expected) {
        } finally {
            // Stopped in finally so the port is released even when the assertion fails.
            server.stop(0);
        }
        // Opening does not connect; it only gives the verifier set on the connection.
        HostnameVerifier verifier = ((HttpsURLConnection) HttpConnector.open(new URL("https://localhost/"))).getHostnameVerifier();
        // A non-null session whose every method returns null.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class}, (proxy, method, arguments) -> null);
        assertFalse(verifier.verify(null, session));
        assertFalse(verifier.verify("localhost", null));
    }
}
