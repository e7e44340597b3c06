package app.ui.util;

import android.view.View;

import alert.CompatAlertDialog;

/**
 * Cancel button handler: closes the dialog without calling onNameEntered.
 */
public class CancelClickListener implements View.OnClickListener {
    public final CompatAlertDialog dialog;

    public CancelClickListener(RenameDialog renameDialog, CompatAlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
