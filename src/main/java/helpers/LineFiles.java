package helpers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept as lines of text among the app's files: bookmarks, history, ad filters.
 */
public class LineFiles {
    /**
     * The lines of a file, none when it is missing.
     */
    public static List<String> read(Context context, String name) {
        List<String> lines = new ArrayList<>();
        // Lines come in file order with duplicates kept; readLine drops the line ends.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir(), name)))) {
            for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        } catch (IOException e) {
            // No file yet.
        }
        // Any read error, not only a missing file, returns the lines read so far.
        return lines;
    }

    public static void write(Context context, String name, String lines, boolean append) throws IOException {
        // append adds to the end; false replaces the whole file.
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), name), append)) {
            writer.write(lines);
        }
    }

    public static void add(Context context, String name, String line) {
        try {
            // The line end is added here, so a line that itself holds a newline reads back as two.
            write(context, name, line + "\n", true);
        } catch (IOException e) {
            Log.w("LineFiles", "Could not keep " + line, e);
        }
    }
}
