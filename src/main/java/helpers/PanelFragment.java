package helpers;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdActivity;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.LMvdApp;
import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawer panel in R.id.main: a list of lines. While it shows it is LMvdApp's backHandler, and
 * Back closes it. A tap opens the line as a page in the browser.
 */
public abstract class PanelFragment extends Fragment implements LMvdActivity.BackPressHandler {
    public RecyclerView list;

    public abstract List<String> items();

    public void onItemClick(String item) {
        LMvdActivity activity = (LMvdActivity) getActivity();
        activity.bookmarksFragment.openUrl(item);
        activity.openBrowser();
    }

    public boolean onItemLongClick(String item) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = inflater.inflate(R.layout.panel, container, false);
        list = panel.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh();
        LMvdApp.instance.backHandler = this;
        return panel;
    }

    public void refresh() {
        final List<String> items = items();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (LMvdApp.instance.backHandler == this) LMvdApp.instance.backHandler = null;
    }

    /**
     * The lines of a file among the app's files, none when it is missing.
     */
    public static List<String> readLines(Context context, String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir(), name)))) {
            for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        } catch (IOException e) {
            // No file yet.
        }
        return lines;
    }

    public static void writeLines(Context context, String name, String lines, boolean append) throws IOException {
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), name), append)) {
            writer.write(lines);
        }
    }

    /**
     * Adds a line to a file among the app's files.
     */
    public static void addLine(Context context, String name, String line) {
        try {
            writeLines(context, name, line + "\n", true);
        } catch (IOException e) {
            Log.w("PanelFragment", "Could not keep " + line, e);
        }
    }
}
