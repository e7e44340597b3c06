package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import alert.CompatAlertDialog;

/**
 * Constructing an instance shows the dialog at once. Subclasses get the text in onNameEntered,
 * which is called only for a non-empty name.
 */
public abstract class RenameDialog implements DialogInterface.OnClickListener {
    public Context context;

    public RenameDialog(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_rename, null);
        CompatAlertDialog alertDialog = new CompatAlertDialog.Builder(this.context).create();

        EditText nameField;
        nameField = view.findViewById(R.id.edt_title);
        // attach the custom layout to the dialog
        AlertController controller = alertDialog.controller;
        // These three fields match what AlertController.setView(View) sets. The inflated layout
        // becomes the dialog content, no layout resource id is used, and no extra spacing is
        // added.
        controller.mView = view;
        controller.mViewLayoutResId = 0;
        controller.mViewSpacingSpecified = false;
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
