package com.hello.india.hdvideo.allvideodownload.freevideodownloader.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import downloads.DownloadsFragment;
import helpers.HttpConnector;

/**
 * Saves the extra "link" as the extra "name" in the public Downloads folder. The file is written
 * under a ".part" name and renamed when complete, so a failed download leaves nothing.
 */
public class DownloadManager extends IntentService {
    /**
     * IntentService handles one intent at a time on its worker thread, so downloads run one after
     * another.
     */
    public DownloadManager() {
        super("DownloadManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File folder = DownloadsFragment.folder();
        File part = new File(folder, intent.getStringExtra("name") + ".part");
        // The Downloads folder may not exist yet, so it is made before the file opens.
        folder.mkdirs();
        try (InputStream in = HttpConnector.open(new URL(intent.getStringExtra("link"))).getInputStream();
             OutputStream out = new FileOutputStream(part)) {
            HttpConnector.copy(in, out);
        } catch (IOException e) {
            Log.w("DownloadManager", "Download failed: " + intent.getStringExtra("link"), e);
            // Deleting the partial file means only complete downloads ever carry the final name.
            part.delete();
            return;
        }
        part.renameTo(new File(folder, intent.getStringExtra("name")));
    }
}
