/*
 * Dismisses the rename AlertDialog when its cancel button is tapped, without calling back into the
 * RenameDialog.
 */
package app.ui.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(RenameDialog renameDialog, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
