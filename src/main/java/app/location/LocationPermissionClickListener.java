/*
 * Handles clicks on the two buttons of the location permission dialog, chosen by kind: 0 closes
 * the dialog, and any other value continues into the fragment's location flow. Both paths dismiss
 * the dialog if it is showing, then log an analytics event.
 */
package app.location;

import android.view.View;

import app.ads.AnalyticsLogger;

import androidx.appcompat.app.AlertDialog;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final LocationPermissionFragment fragment;
    /**
     * 0 for the close button; any other value for continue.
     */
    public final int kind;

    public LocationPermissionClickListener(AlertDialog dialog, LocationPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (dialog.isShowing()) {
                    // The dismiss is skipped while the host activity is finishing or destroyed, so
                    // the dialog window is not touched while the activity goes away.
                    if (!fragment.getActivityContext().isFinishing() && !fragment.getActivityContext().isDestroyed()) {
                        dialog.dismiss();
                    }
                }
                AnalyticsLogger.logEvent2("Qibla_permission_cross_btn");
                return;
            default:
                // Continue dismisses whenever the dialog shows, without the activity check that
                // the close path makes.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AnalyticsLogger.logEvent2("Qibla_permission_continue");
                LocationPermissionFragment fragment = this.fragment;
                // Checks run in order: location services off, then permission already held, else
                // the system request. A user who chose "don't ask again" gets its denial at once,
                // and LocationResultCallback then shows the denied dialog.
                if (!fragment.getMLocationManagerPermission().isLocationEnabled()) {
                    fragment.showEnableLocationDialog();
                } else if (fragment.getMLocationManagerPermission().hasLocationPermission()) {
                    fragment.checkLocationSettings2();
                } else {
                    fragment.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                }
        }
    }
}
