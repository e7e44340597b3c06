/*
 * Keeps finished page addresses as lines of the "history" file, and lists them newest first for
 * the history panel.
 */
package history;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import helpers.LineFiles;
import helpers.PanelFragment;

/**
 * The pages the browser finished, newest first.
 */
public class HistoryFragment extends PanelFragment {
    public static void record(Context context, String url) {
        LineFiles.add(context, "history", url);
    }

    @Override
    public List<String> items() {
        List<String> pages = LineFiles.read(getActivity(), "history");
        // The file holds addresses oldest first, so recording A and then B reads back as [A, B]
        // and is shown as [B, A].
        Collections.reverse(pages);
        return pages;
    }
}
