/*
 * Opens the downloads, bookmarks and history panels from their tabs and checks what each lists and
 * what a tap or long press does. It also checks how back, home and browser close the panels.
 * Opening a panel idles the main looper so its fragment is attached before the lookup. Counting
 * panels relies on main holding two fixed children besides the browser windows.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import downloads.DownloadsFragment;
import helpers.PanelFragment;
import history.HistoryFragment;

public class PanelsTest extends AppTest {
    public static PanelFragment open(LMvdActivity activity, View tab, String tag) {
        tab.performClick();
        // The tab's fragment change is posted, so the looper must run before the tag lookup can
        // find the fragment.
        shadowOf(activity.getMainLooper()).idle();
        return (PanelFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    static int shownPanels(LMvdActivity activity) {
        // For example, two fixed children, one window and one panel give 4 - 2 - 1 = 1.
        return ((ViewGroup) activity.findViewById(R.id.main)).getChildCount() - 2 - activity.browserManager.windows.size();
    }

    static Dialog rename(PanelFragment panel, String name, int button) {
        // A long press on the first item opens the rename dialog; the name is typed and then the
        // given button is pressed.
        tapItem(panel.list, 0, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(name);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void downloadsListsTheFolderOpensAFileAndRenamesIt() throws Exception {
        File folder = DownloadsFragment.folder();
        folder.mkdirs();
        new File(folder, "a.mp4").createNewFile();
        new File(folder, "b.mp4").createNewFile();
        LMvdActivity activity = mainScreen();
        open(activity, activity.downloadTab, "Downloads");
        // Pressing the downloads tab twice still shows one panel, and that panel becomes the back
        // handler.
        PanelFragment panel = open(activity, activity.downloadTab, "Downloads");
        assertEquals(1, shownPanels(activity));
        assertSame(panel, LMvdApp.instance.backHandler);
        assertEquals(2, panel.list.getAdapter().getItemCount());
        tapItem(panel.list, 0, false);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The first file opens through the app's file provider as an mp4 video.
        assertEquals("content://com.hello.india.hdvideo.allvideodownload.freevideodownloader.provider/downloads/a.mp4", view.getDataString());
        assertEquals("video/mp4", view.getType());
        // An empty name toasts and leaves the dialog open. Cancel renames nothing, while done
        // renames a.mp4 to c.mp4 and closes the dialog.
        assertTrue(rename(panel, "", R.id.btnDone).isShowing());
        assertEquals("Please Enter Name ", ShadowToast.getTextOfLatestToast());
        rename(panel, "c.mp4", R.id.btnCancel);
        Dialog done = rename(panel, "c.mp4", R.id.btnDone);
        assertTrue(!done.isShowing());
        assertArrayEquals(new String[]{"b.mp4", "c.mp4"}, panel.items().toArray());
        assertEquals(2, panel.list.getAdapter().getItemCount());
    }

    @Test
    public void bookmarksSaveTheCurrentPageAndATapOpensIt() {
        LMvdActivity activity = mainScreen();
        PanelFragment panel = open(activity, activity.bookmarkTab, "Bookmarks");
        View add = panel.getView().findViewById(R.id.add);
        add.performClick();
        // With no page open nothing is saved; after the bar opens a page, add saves its address.
        assertEquals("Open a page to bookmark it", ShadowToast.getTextOfLatestToast());
        MainScreenTest.go(activity, "example.com");
        add.performClick();
        assertEquals(1, panel.list.getAdapter().getItemCount());
        tapItem(panel.list, 0, false);
        // The tap opens the bookmark in a new window beside the one the bar opened, closes the
        // panel and hands back to the browser.
        assertEquals(2, activity.browserManager.windows.size());
        assertEquals("http://example.com", topWindow(activity).getLastLoadedUrl());
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("Bookmarks"));
        assertSame(activity.browserManager, LMvdApp.instance.backHandler);
    }

    @Test
    public void historyListsFinishedPagesNewestFirstAndATapOpensOne() {
        LMvdActivity activity = mainScreen();
        HistoryFragment.record(activity, "http://localhost:8080/privacy.html");
        HistoryFragment.record(activity, "http://localhost:8080/ad_filters.txt");
        PanelFragment panel = open(activity, activity.historyTab, "History");
        // Two records read back newest first, so position 1 is the older page.
        assertEquals("http://localhost:8080/ad_filters.txt", panel.items().get(0));
        tapItem(panel.list, 1, false);
        assertEquals("http://localhost:8080/privacy.html", topWindow(activity).getLastLoadedUrl());
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shownPanels(activity));
    }

    @Test
    public void backHomeAndBrowserClosePanels() {
        LMvdActivity activity = mainScreen();
        open(activity, activity.bookmarkTab, "Bookmarks");
        // Back closes the panel and releases back.
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shownPanels(activity));
        assertNull(LMvdApp.instance.backHandler);
        open(activity, activity.downloadTab, "Downloads");
        // A second tab replaces the shown panel rather than adding one; the home tab then closes
        // it.
        open(activity, activity.historyTab, "History");
        assertEquals(1, shownPanels(activity));
        open(activity, activity.homeTab, "History");
        assertEquals(0, shownPanels(activity));
        activity.browserManager.openUrl("http://localhost:8080/privacy.html");
        open(activity, activity.bookmarkTab, "Bookmarks");
        // A panel hides the open window; the browser tab closes the panel, shows the window and
        // hands back to the browser.
        assertEquals(View.GONE, activity.browserManager.windows.get(0).getVisibility());
        open(activity, activity.browserTab, "Bookmarks");
        assertEquals(0, shownPanels(activity));
        assertEquals(View.VISIBLE, activity.browserManager.windows.get(0).getVisibility());
        assertSame(activity.browserManager, LMvdApp.instance.backHandler);
    }
}
