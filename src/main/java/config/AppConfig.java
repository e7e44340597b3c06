package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * State the splash and exit screens share: the two app lists and the links the list server gives.
 */
public class AppConfig {
    /**
     * The preferences that keep the list server's last answers.
     */
    public static final String LISTS_PREFERENCES = "app_lists";
    public static AppConfig instance;
    /**
     * Start empty rather than null, so screens can loop over them before the list server answers.
     */
    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static String acLink;
    public static String privacyLink;

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo is null with no active network, which counts as offline.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The last list answer stored under key ("splash_json" or "exit_json"), or null.
     */
    public static String readCachedJson(Context context, String key) {
        return context.getSharedPreferences(LISTS_PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }
}
