package browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.io.IOException;
import java.net.URL;

import helpers.HttpConnector;

/**
 * Downloads the list at ad_filters_url into the ad filters and stores today's date as the last
 * update. The dialog is dismissed on the main thread either way; a failure stores no date.
 */
public class FilterUpdateThread extends Thread {
    public final AdFilters adFilters;
    public final DialogInterface dialog;
    public final Context context;
    public final SharedPreferences preferences;
    public final String today;

    /**
     * today is stored as given; the caller chooses its format.
     */
    public FilterUpdateThread(AdFilters adFilters, DialogInterface dialog, Context context, SharedPreferences preferences, String today) {
        this.adFilters = adFilters;
        this.dialog = dialog;
        this.context = context;
        this.preferences = preferences;
        this.today = today;
    }

    @Override
    public void run() {
        try {
            adFilters.replace(HttpConnector.read(new URL(context.getString(R.string.ad_filters_url))));
            // Stored only after replace has kept the new list, so a failed update leaves the old
            // date.
            preferences.edit().putString(context.getString(R.string.adFiltersLastUpdated), today).apply();
        } catch (IOException e) {
            // Only IOException is caught; a malformed ad_filters_url is a MalformedURLException,
            // an IOException, and lands here too.
            Log.w("FilterUpdateThread", "The ad filters were not updated", e);
        }
        // Posted to the main looper so the dialog is dismissed there, after success or failure
        // alike.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
