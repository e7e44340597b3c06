/*
 * Binds each AppItem of the given list to a grid cell of fixed size. The name is set at once,
 * while the icon is fetched on a new thread per bind through HttpConnector, decoded, and posted
 * back to the view. The icon URL stored as the ImageView's tag ties a finished download to the
 * cell that asked for it, because recycled cells get rebound to other apps. The list's size and
 * order drive getItemCount and the positions bound.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import helpers.HttpConnector;
import model.AppItem;

/**
 * Grid cells of the given size, each an app's icon and name. A tap opens the app's store page.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final Context context;
    public final ArrayList<AppItem> apps;
    public final int width;
    public final int height;

    public AppListAdapter(Context context, ArrayList<AppItem> apps, int width, int height) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.height = height;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(R.layout.s_item_app, parent, false);
        // Every cell gets exactly the width and height passed in, overriding the size in the
        // layout file.
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.name);
        // The tag marks which download this cell now waits for, and the posted result compares
        // against it.
        holder.icon.setTag(app.icon);
        // One thread per bind with no cancellation, so fast scrolling starts a download for every
        // cell bound, and only the tag check drops stale results.
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = HttpConnector.open(new URL(app.icon)).getInputStream()) {
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the main thread, so the decoded bitmap is
                    // handed back through the ImageView's post.
                    holder.icon.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cell may show another app by now.
                            if (app.icon.equals(holder.icon.getTag())) holder.icon.setImageBitmap(icon);
                        }
                    });
                } catch (IOException e) {
                    // The placeholder stays.
                }
            }
        }.start();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens the store app; where no activity handles it, the web
                // page for the same package opens instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View cell) {
            super(cell);
            icon = cell.findViewById(R.id.icon);
            name = cell.findViewById(R.id.name);
        }
    }
}
