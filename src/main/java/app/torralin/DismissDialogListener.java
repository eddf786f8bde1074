/*
 * When the dialog reports that it was dismissed, calls dismiss on that same dialog.
 */
package app.torralin;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
