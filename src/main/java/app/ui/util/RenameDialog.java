/*
 * Builds and shows a rename prompt as soon as it is constructed. The constructor inflates the
 * layout, attaches it to an AlertDialog, and wires the Done button to RenameConfirmListener and
 * the Cancel button to CancelClickListener. Subclasses receive the typed name through
 * onNameEntered, which runs only after Done is tapped with non-empty text. The context should be
 * an Activity, because the confirm listener casts it.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import androidx.appcompat.app.AlertDialog;

public abstract class RenameDialog implements DialogInterface.OnClickListener {
    public Context context;

    public RenameDialog(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_rename, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();

        EditText nameField = view.findViewById(R.id.edt_title);
        // attach the custom layout to the dialog
        alertDialog.setView(view);
        view.findViewById(R.id.btnDone).setOnClickListener(new RenameConfirmListener(this, nameField, alertDialog));
        view.findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this, alertDialog));
        alertDialog.show();
    }

    public abstract void onNameEntered(String name);

    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) context;
        throw null;
    }
}
