/*
 * Runs a deferred action on a view, chosen by action: 0 re-enables the view, and any other value
 * asks the input method manager to show the soft keyboard for it.
 */
package app.location;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewActionRunnable(int action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                view.setEnabled(true);
                return;
            default:
                // The manager comes from the view's own context, so the request goes with that
                // view's window and focus.
                InputMethodManager imm = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
