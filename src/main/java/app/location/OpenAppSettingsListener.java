/*
 * Closes the dialog and opens this app's details page in system settings. The page is launched
 * through the fragment's settingsResolutionLauncher, so coming back from it goes to that
 * launcher's callback.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final LocationPermissionFragment fragment;

    public OpenAppSettingsListener(LocationPermissionFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocationPermissionFragment f = fragment;
        Activity activity = f.getActivity();
        // Same guard as the other dialog listeners: dismiss only while the activity exists and is
        // not finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.lanlelio.smart.compass.qibla.digial.compass.direction", null));
        intent.setFlags(268435456);
        Context context = this.context;
        // resolveActivity returns null when no activity can handle the intent; then nothing is
        // launched, and the click only dismisses.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            f.settingsResolutionLauncher.launch(intent);
        }
    }
}
