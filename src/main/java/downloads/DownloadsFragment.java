/*
 * Extends PanelFragment to list the file names in the public Downloads directory, the folder that
 * DownloadManager also writes into. A tap hands the file to a viewer through the app's
 * FileProvider, granting read access and passing a MIME type guessed from its extension. A long
 * press opens a rename dialog and refreshes the list after the rename.
 */
package downloads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.util.RenameDialog;
import app.ui.util.SpacingItemDecoration;
import helpers.PanelFragment;

/**
 * The files of the public Downloads folder. A tap opens a file, a long press renames it.
 */
public class DownloadsFragment extends PanelFragment {
    /**
     * The one place that names the folder, used both for listing and for writing downloads.
     */
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    public List<String> items() {
        String[] names = folder().list();
        // list() gives null when the folder is missing or unreadable, which shows as an empty
        // panel.
        if (names == null) return new ArrayList<>();
        // Sorted by name, so a partial file sits beside its finished name: clip.mp4, then
        // clip.mp4.part.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = super.onCreateView(inflater, container, savedInstanceState);
        list.addItemDecoration(new SpacingItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, getActivity()));
        return panel;
    }

    @Override
    public void onItemClick(String name) {
        // The provider authority is the package name plus ".provider". getMimeTypeFromExtension
        // may yield null for an unknown extension.
        Intent open = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(folder(), name)),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(open);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No app can open " + name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onItemLongClick(final String name) {
        new RenameDialog(getActivity()) {
            @Override
            public void onNameEntered(String newName) {
                // refresh rereads the folder, so the list shows the outcome of the rename either
                // way.
                new File(folder(), name).renameTo(new File(folder(), newName));
                refresh();
            }
        };
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
