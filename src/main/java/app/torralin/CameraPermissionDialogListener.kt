/*
 * Handles the buttons of the two camera-permission dialogs built in
 * CameraPermissionResultCallback. The action is fixed by kind when the listener is created, and
 * the pressed button index is ignored. Kinds 0 and 1 serve the dialog that asks again, and kinds 2
 * and 3 serve the dialog that points to the system settings. Every branch dismisses the dialog.
 */
package app.torralin

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Switch
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class CameraPermissionDialogListener(
    private val fragment: TorraLinFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // Asks again for the permissions in AdUtils.cameraPermissions through the
                // fragment's launcher.
                fragment.cameraPermissionLauncher.launch(AdUtils.cameraPermissions)
                dialog.dismiss()
            }
            1 -> {
                (fragment.binding!!.cameraSwitch as Switch).isChecked = false
                dialog.dismiss()
                AnalyticsLogger.logEvent("Compass_type_deny_camera_permission")
            }
            2 -> {
                AnalyticsLogger.logEvent("Compass_type_allow_setting_camera_permission")
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts(
                    "package",
                    "com.lanlelio.smart.compass.qibla.digial.compass.direction", null
                )
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The settings screen is started only when some activity resolves the intent;
                // otherwise the dialog just closes.
                val resolvedActivity = intent.resolveActivity(fragment.hostActivity.packageManager)
                if (resolvedActivity != null) {
                    fragment.locationPermissionLauncher.launch(intent)
                }
                dialog.dismiss()
            }
            else -> {
                // Unlike kind 1, this branch touches the switch only while the fragment is still
                // added, so the forced binding access is skipped on a detached fragment.
                if (fragment.isAdded) {
                    (fragment.binding!!.cameraSwitch as Switch).isChecked = false
                }
                dialog.dismiss()
                AnalyticsLogger.logEvent("Compass_type_deny_setting_camera_permission")
            }
        }
    }
}
