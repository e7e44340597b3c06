/*
 * Each openUrl call creates a JavaScript-enabled WebView, stacks it in R.id.main, appends it to
 * windows and loads the URL. The client of each window keeps BrowserState.currentUrl up to date,
 * records finished pages in history, and answers requests to filtered hosts with an empty body. A
 * download a page starts goes through a storage permission check, then to the service named by
 * LMvdApp's downloadIntent. The order of windows matches the stacking order, so its last entry is
 * the top window that Back acts on.
 */
package browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdApp;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import app.ui.util.PermissionHelper;
import history.HistoryFragment;
import home.BrowserState;

/**
 * Headless fragment ("BM") holding the browser windows, WebViews stacked in R.id.main. While they
 * show it is LMvdApp's backHandler: Back goes back in the top window, else closes it.
 */
public class BrowserManager extends Fragment implements LMvdActivity.BackPressHandler {
    public AdFilters adFilters;
    public final ArrayList<WebView> windows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity, because AdFilters reads its file from the app's files
        // directory.
        adFilters = new AdFilters(getActivity());
    }

    public void openUrl(String url) {
        final Activity activity = getActivity();
        WebView window = new WebView(activity);
        window.getSettings().setJavaScriptEnabled(true);
        window.setBackgroundColor(Color.WHITE);
        window.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set at start so that a bookmark taken during loading gets the new page;
                // onPageFinished sets it again with the URL that finished.
                BrowserState.currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BrowserState.currentUrl = url;
                // History gains one line for each finished page load.
                HistoryFragment.record(activity, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The match is on the exact host, so a filter for example.com does not cover
                // sub.example.com. An empty text response ends the request, while null lets the
                // WebView load it normally.
                if (adFilters.blocks(request.getUrl().getHost())) {
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
                return null;
            }
        });
        window.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimeType, long length) {
                // guessFileName builds the name from Content-Disposition, the URL and the MIME
                // type.
                download(link, URLUtil.guessFileName(link, contentDisposition, mimeType));
            }
        });
        ((ViewGroup) activity.findViewById(R.id.main)).addView(window);
        // Appended last, so it becomes the top window that handleBack works on.
        windows.add(window);
        window.loadUrl(url);
        // Also makes any earlier hidden windows visible again, and claims Back.
        showWindows();
    }

    /**
     * Asks for storage first, then hands the link to DownloadManager.
     */
    public void download(final String link, final String fileName) {
        final Activity activity = getActivity();
        // Request code 2 identifies this request in the activity's permission result; the
        // overrides below are the outcomes PermissionHelper reports.
        new PermissionHelper(activity) {
            @Override
            public void showRationale() {
                new AlertDialog.Builder(activity)
                        .setMessage("Saving videos needs access to your storage.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                askPermissions();
                            }
                        }).show();
            }

            @Override
            public void onAllGranted() {
                // The download service reads the extras "link" and "name".
                activity.startService(new Intent(LMvdApp.instance.downloadIntent).putExtra("link", link).putExtra("name", fileName));
            }

            @Override
            public void onDenied() {
                Toast.makeText(activity, "Downloads need storage access", Toast.LENGTH_LONG).show();
            }

            // Treated like a plain denial: the toast shows and nothing is downloaded.
            @Override
            public void onRationaleNeeded() {
                onDenied();
            }
        }.checkAndRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    /**
     * Hides the windows without destroying them, so their pages and back stacks survive. Back is
     * released only if this fragment holds it, which leaves a panel's claim in place.
     */
    public void hideWindows() {
        for (WebView window : windows) window.setVisibility(View.GONE);
        if (LMvdApp.instance.backHandler == this) LMvdApp.instance.backHandler = null;
    }

    public void showWindows() {
        for (WebView window : windows) window.setVisibility(View.VISIBLE);
        // Back is claimed only when a window exists, because handleBack reads the top window.
        if (!windows.isEmpty()) LMvdApp.instance.backHandler = this;
    }

    @Override
    public void handleBack() {
        // This fragment is the back handler only while windows is non-empty, so the last index is
        // valid here.
        WebView top = windows.get(windows.size() - 1);
        if (top.canGoBack()) {
            top.goBack();
            return;
        }
        // A window with no history left is taken out of the list and the view tree, then
        // destroyed, which reveals the window below it.
        windows.remove(top);
        ((ViewGroup) top.getParent()).removeView(top);
        top.destroy();
        if (windows.isEmpty()) LMvdApp.instance.backHandler = null;
    }
}
