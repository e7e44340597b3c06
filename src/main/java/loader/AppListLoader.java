package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import helpers.HttpConnector;
import model.AppItem;

/**
 * Fetches an app list from the list server (server_url), keeps its answer for readCachedJson and
 * hands the parsed list to the screen that asked.
 */
public class AppListLoader {
    /**
     * The screen that calls fetch must implement this.
     */
    public interface Listener {
        void onListLoaded(ArrayList<AppItem> apps, boolean exitList);
    }

    /**
     * Runs off the main thread. The list, or null when the request fails or the answer's status is
     * false, reaches the context, a Listener, on the main thread.
     */
    public void fetch(final Context context, final String path, final boolean exitList) {
        // Results are posted here so onListLoaded runs on the main thread.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                ArrayList<AppItem> apps = null;
                try {
                    // The path is resolved against server_url. A base ending in /api/ with path
                    // splash gives /api/splash. Without the final slash, splash replaces api.
                    String body = HttpConnector.read(new URL(new URL(context.getString(R.string.server_url)), path));
                    JSONObject json = new JSONObject(body);
                    // Any answer that parses as JSON is kept, even one whose status is false. A
                    // body that isn't JSON throws first and leaves the kept answer unchanged.
                    context.getSharedPreferences(AppConfig.LISTS_PREFERENCES, Context.MODE_PRIVATE).edit()
                            .putString(exitList ? "exit_json" : "splash_json", body).apply();
                    // A missing status throws and, like any failure below, leaves the result null.
                    if (json.getBoolean("status")) {
                        // Empty or absent links leave the earlier values in place.
                        if (!json.optString("ac_link").isEmpty()) AppConfig.acLink = json.optString("ac_link");
                        if (!json.optString("privacy_link").isEmpty()) AppConfig.privacyLink = json.optString("privacy_link");
                        // An empty data array gives an empty list, not null.
                        apps = parseApps(json.getJSONArray("data"));
                    }
                } catch (Exception e) {
                    Log.w("AppListLoader", "No app list from " + path, e);
                }
                // A final copy so the posted Runnable can read it.
                final ArrayList<AppItem> result = apps;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Listener) context).onListLoaded(result, exitList);
                    }
                });
            }
        }.start();
    }

    /**
     * app_name and package_name are required, and one bad entry fails the whole list. An absent
     * app_icon becomes "".
     */
    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppItem(app.getString("app_name"), app.optString("app_icon"), app.getString("package_name")));
        }
        return apps;
    }
}
