/*
 * Shows the exit screen: a four-column grid of apps from AppConfig.exitApps plus an exit dialog
 * whose buttons confirm, cancel or open AppConfig.acLink. The list arrives through onListLoaded
 * from the AppListLoader, or through S_NetworkChangeReceiver. That receiver is registered in
 * onResume and unregistered in onPause, and it calls showApps and sets the public views directly.
 * Both paths end in showApps, which either fills the grid or, for an empty list, falls back to the
 * no-internet view and reveals the exit dialog.
 */
package com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adapter.AppListAdapter;

import config.AppConfig;

import loader.AppListLoader;

import model.AppItem;

public class S_ExitActivity extends AppCompatActivity implements AppListLoader.Listener, View.OnClickListener {
    public AppListAdapter adapter;
    public RecyclerView appList;
    public FrameLayout exitDialog;
    public AppListLoader loader;
    public FrameLayout noInternetView;
    public S_NetworkChangeReceiver receiver;

    @Override
    public void onClick(View view) {
        // Only exit_yes and exit_no reach the finish() at the end; exit_more always returns inside
        // its branch, and any other view returns without action.
        int id = view.getId();
        if (id != R.id.exit_more) {
            if (id == R.id.exit_yes) {
                // exit_yes opens the thank-you screen and then finishes this one; exit_no falls
                // through to finish alone.
                startActivity(new Intent(this, S_ThankyouActivity.class));
            } else if (id != R.id.exit_no) {
                return;
            }
        } else if (AppConfig.isOnline(this)) {
            try {
                // An unset or empty acLink, as before any list JSON has supplied ac_link, shows
                // the toast instead of launching anything.
                String link = AppConfig.acLink;
                if (link == null || link.equals("")) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri uri = Uri.parse(AppConfig.acLink);
                startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            } catch (Exception e) {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        this.loader = new AppListLoader();
        this.noInternetView = (FrameLayout) findViewById(R.id.no_internet);
        this.appList = (RecyclerView) findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        this.appList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The exit dialog is not shown here; onBackPressed, showApps and the network receiver are
        // what reveal it.
        this.exitDialog = (FrameLayout) findViewById(R.id.exit_dialog);
    }

    // Only the exit list (exitList == true) is shown on this screen.
    @Override
    public void onListLoaded(ArrayList<AppItem> apps, boolean exitList) {
        // A null list is stored as an empty one, so later size() calls on AppConfig.exitApps never
        // see null; showApps then hides the grid and shows the exit dialog.
        if (exitList) {
            if (apps != null) {
                AppConfig.exitApps = apps;
                this.noInternetView.setVisibility(View.GONE);
            } else {
                AppConfig.exitApps = new ArrayList<>();
                this.noInternetView.setVisibility(View.VISIBLE);
            }
            showApps(AppConfig.exitApps);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen; it only reveals the exit dialog while it is hidden.
        if (this.exitDialog.getVisibility() == View.GONE) {
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on every resume, so the one unregistered in onPause is never
        // reused.
        this.receiver = new S_NetworkChangeReceiver(this);
        registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public final void showApps(ArrayList<AppItem> apps) {
        if (apps.size() > 0) {
            // Example: on a 1080-pixel-wide screen each of the four cells is 270 px wide.
            this.appList.setVisibility(View.VISIBLE);
            this.noInternetView.setVisibility(View.GONE);
            if (apps.size() <= 0) {
                this.exitDialog.setVisibility(View.VISIBLE);
                this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
                findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }
            // Each cell is a quarter of the screen width to match the four-column grid.
            this.adapter = new AppListAdapter(this, apps, getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.appList.setAdapter(this.adapter);
            return;
        }
        // For an empty list the grid is hidden, the no-internet view is shown and the exit dialog
        // slides in with the exit_space view.
        this.appList.setVisibility(View.GONE);
        this.noInternetView.setVisibility(View.VISIBLE);
        this.exitDialog.setVisibility(View.VISIBLE);
        this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
        findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
    }
}
