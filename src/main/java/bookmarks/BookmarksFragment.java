/*
 * Extends PanelFragment with lines read from the app file "bookmarks". It reveals the panel's add
 * control, which appends BrowserState.currentUrl as a new line and then rebuilds the list through
 * refresh.
 */
package bookmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.util.List;

import helpers.LineFiles;
import helpers.PanelFragment;
import home.BrowserState;

/**
 * The saved pages; its add control saves the current page.
 */
public class BookmarksFragment extends PanelFragment {
    @Override
    public List<String> items() {
        // Read afresh on every refresh, so a bookmark just added shows at once; a missing file
        // gives an empty list.
        return LineFiles.read(getActivity(), "bookmarks");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = super.onCreateView(inflater, container, savedInstanceState);
        View add = panel.findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved without a current page; BrowserManager sets currentUrl as pages
                // start and finish loading.
                if (BrowserState.currentUrl == null) {
                    Toast.makeText(getActivity(), "Open a page to bookmark it", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Duplicates are not checked, so saving the same page twice lists it twice.
                LineFiles.add(getActivity(), "bookmarks", BrowserState.currentUrl);
                refresh();
            }
        });
        return panel;
    }
}
