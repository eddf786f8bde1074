/*
 * Handles the two buttons of the enable-location dialog by kind: 0 only dismisses, and any other
 * value dismisses and opens the system location source settings screen.
 */
package app.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LocationPermissionFragment fragment;

    public LocationSettingsDialogListener(LocationPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                LocationPermissionFragment fragment = this.fragment;
                Activity activity = fragment.getActivity();
                // Dismisses only while the host activity exists and is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                return;
            default:
                dialog.dismiss();
                LocationPermissionFragment f = this.fragment;
                // startActivity on a fragment that is not added throws, so the settings screen
                // opens only while it is added.
                if (f.isAdded()) {
                    f.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                }
        }
    }
}
