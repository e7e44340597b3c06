/*
 * Subclasses supply items() and may override the tap and long-press actions. onCreateView inflates
 * R.layout.panel, gives the list a vertical layout and fills it through refresh. Each refresh
 * snapshots items() into a new adapter, so a change to the underlying file or folder shows only
 * after the next refresh. Back is claimed when the view is created and released in onDestroyView
 * only if this panel still holds it.
 */
package helpers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdApp;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.util.List;

/**
 * A drawer panel in R.id.main: a list of lines. While it shows it is LMvdApp's backHandler, and
 * Back closes it. A tap opens the line as a page in the browser.
 */
public abstract class PanelFragment extends Fragment implements LMvdActivity.BackPressHandler {
    public RecyclerView list;

    public abstract List<String> items();

    public void onItemClick(String item) {
        // The host activity must be an LMvdActivity; the line opens in a new browser window, then
        // the browser is shown.
        LMvdActivity activity = (LMvdActivity) getActivity();
        activity.browserManager.openUrl(item);
        activity.openBrowser();
    }

    public boolean onItemLongClick(String item) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = inflater.inflate(R.layout.panel, container, false);
        list = panel.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // list must be assigned before refresh, which sets its adapter.
        refresh();
        LMvdApp.instance.backHandler = this;
        return panel;
    }

    public void refresh() {
        final List<String> items = items();
        // A new adapter each time rather than a change notification, so the whole list rebinds.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder
                // casts itemView to one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String item = items.get(position);
                ((TextView) holder.itemView).setText(item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    @Override
    public void handleBack() {
        // Removing the fragment leads to onDestroyView, which gives up Back.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only its own claim is cleared, so a browser or panel that took Back later keeps it.
        if (LMvdApp.instance.backHandler == this) LMvdApp.instance.backHandler = null;
    }
}
