package browser;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import helpers.LineFiles;

/**
 * The hosts whose requests the browser answers empty, kept in the app's file "ad_filters".
 */
public class AdFilters {
    public final Context context;
    /**
     * Volatile because replace runs on the update thread while WebView request threads read it.
     * The set is swapped whole and never changed in place.
     */
    private volatile Set<String> hosts;

    public AdFilters(Context context) {
        this.context = context;
        hosts = new HashSet<>(LineFiles.read(context, "ad_filters"));
    }

    public boolean blocks(String host) {
        // Matches the exact host only; a subdomain of a listed host is not blocked.
        return host != null && hosts.contains(host);
    }

    /**
     * Replaces the filters with the hosts of a list, one a line, and keeps it.
     */
    public void replace(String list) throws IOException {
        // Splitting on any whitespace accepts spaces, tabs and \r\n line ends between hosts.
        List<String> listed = Arrays.asList(list.trim().split("\\s+"));
        // Kept a host a line, as the constructor reads it back.
        LineFiles.write(context, "ad_filters", TextUtils.join("\n", listed) + "\n", false);
        // The file is written before the swap, so a failed write leaves the old filters in use.
        hosts = new HashSet<>(listed);
    }
}
