/*
 * Posts a form-encoded report to the install address, resolved against server_url, on a background
 * thread. The report carries the given app name and this package's name; any I/O failure is logged
 * and dropped.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import helpers.HttpConnector;

/**
 * Reports the install to the list server: the app name it is given and the package.
 */
public class AppNameTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public AppNameTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            HttpURLConnection connection = HttpConnector.open(new URL(new URL(context.getString(R.string.server_url)), "install"));
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // Only the first argument is sent, so execute needs at least one. URLEncoder turns
                // spaces into plus signs, so Video Downloader becomes Video+Downloader.
                out.write(("app_name=" + URLEncoder.encode(appName[0], "UTF-8")
                        + "&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8")).getBytes("UTF-8"));
            }
            // Reading the response code makes the request complete; the answer itself is ignored.
            connection.getResponseCode();
        } catch (IOException e) {
            Log.w("AppNameTask", "The install report failed", e);
        }
        return null;
    }
}
