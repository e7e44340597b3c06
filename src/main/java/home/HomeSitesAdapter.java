/*
 * Shows the home grid's site names from one string array and, on a tap, opens the matching address
 * from a second array in the activity's browser. Both arrays are loaded once in the constructor.
 * The item count follows the names array, so the addresses array must be at least as long for
 * every tap to find its address.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import adapter.AppListAdapter;

/**
 * The home grid's sites, from the home_site_names and home_site_urls arrays. A tap opens the site.
 */
public class HomeSitesAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final LMvdActivity activity;
    public final String[] names;
    public final String[] urls;

    public HomeSitesAdapter(LMvdActivity activity) {
        this.activity = activity;
        names = activity.getResources().getStringArray(R.array.home_site_names);
        urls = activity.getResources().getStringArray(R.array.home_site_urls);
    }

    @Override
    public AppListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppListAdapter.Holder(LayoutInflater.from(activity).inflate(R.layout.s_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppListAdapter.Holder holder, final int position) {
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the address, so a name and its address
                // share an index: tapping the third cell opens the third address.
                activity.browserManager.openUrl(urls[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
