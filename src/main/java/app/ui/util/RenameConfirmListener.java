/*
 * Handles the rename dialog's Done button. Empty input only shows a toast and leaves the dialog
 * open. Otherwise the keyboard is hidden, the text goes to RenameDialog.onNameEntered, and the
 * dialog is dismissed.
 */
package app.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import helpers.ViewUtils;

public class RenameConfirmListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final EditText nameField;
    public final AlertDialog alertDialog;

    public RenameConfirmListener(RenameDialog renameDialog, EditText nameField, AlertDialog alertDialog) {
        dialog = renameDialog;
        this.nameField = nameField;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (nameField.length() == 0) {
            Toast.makeText(dialog.context, "Please Enter Name ", Toast.LENGTH_SHORT).show();
        } else {
            // The cast requires the RenameDialog to have been built with an Activity as its
            // context.
            ViewUtils.hideKeyboard(((Activity) dialog.context), nameField.getWindowToken());
            dialog.onNameEntered(nameField.getText().toString());
            alertDialog.dismiss();
        }
    }
}
