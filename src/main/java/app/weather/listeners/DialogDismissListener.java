/*
 * Click handler that closes one AlertDialog; the kind decides whether it checks that the dialog is
 * showing first.
 */
package app.weather.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int kind){
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        switch (kind) {
            // Kinds 0, 1 and 4 dismiss only a dialog that is showing, so a click on a dialog that
            // is already closed does nothing.
            case 0:
                {
                    AlertDialog current = dialog;
                    if (current.isShowing()) {
                        current.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    AlertDialog current = dialog;
                    if (current.isShowing()) {
                        current.dismiss();
                    }
                    return;
                }
            // Kinds 2 and 3, and any kind without a case, call dismiss without the showing check.
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                {
                    AlertDialog current = dialog;
                    if (current.isShowing()) {
                        current.dismiss();
                    }
                    return;
                }
            default:
                dialog.dismiss();
                return;
        }
    }
}
