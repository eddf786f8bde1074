/*
 * Turns activity results for the compass camera feature into switch state, camera updates or
 * follow-up dialogs. Kind 0 takes a map from permission name to granted flag and keeps the refused
 * names. If none were refused it applies the grant; otherwise it sorts the refusals by whether a
 * rationale may be shown and opens the matching dialog, whose buttons are
 * CameraPermissionDialogListener kinds 0 to 3. Any other kind ignores its result value, reads the
 * CAMERA permission again and sets the switch to match.
 */
package app.torralin

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Switch
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.ads.AnalyticsLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class CameraPermissionResultCallback(
    private val fragment: TorraLinFragment,
    private val kind: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) = when (kind) {
        0 -> {
            // Keeps only the keys whose value is false; the casts throw if the result is not a map
            // of Boolean values. Example: {CAMERA=true, X=false} gives ["X"].
            val filter = (result as Map<*, *>).filter { !(it.value as Boolean) }.let {
                List(it.size) { index -> it.entries.elementAt(index).key as String }
            }

            if (filter.isEmpty()) {

                // all requested permissions were granted
                AnalyticsLogger.logEvent("Compass_type_allow_camera_permission")

                fragment.updateCameraState()
                // The last known location, if any, is applied again so that location-dependent
                // views refresh after the grant.
                fragment.lastLocation?.let {
                    fragment.updateLocation(it)
                }
            } else {
                // Names for which a rationale may be shown go under "denied" and the rest under
                // "explained"; with a mix of both, both dialogs open.
                val map = filter.groupBy {
                    when {
                        fragment.shouldShowRequestPermissionRationale(it) -> "denied"
                        else -> "explained"
                    }
                }
                if (!map["denied"].isNullOrEmpty() && fragment.isAdded) {
                    MaterialAlertDialogBuilder(fragment.hostActivity).setTitle(fragment.getString(R.string.permission_required))
                        .setMessage(fragment.getString(R.string.permission_required_camera_compass))
                        .setPositiveButton(
                            fragment.getString(R.string.ok),
                            CameraPermissionDialogListener(fragment, 0)
                        )
                        .setNegativeButton(
                            fragment.getString(R.string.cancel),
                            CameraPermissionDialogListener(fragment, 1)
                        ).setCancelable(true).setOnDismissListener(DismissDialogListener()).create().show()
                }
                // The OK button of this dialog leads to the app settings page; the dialog is not
                // cancelable, so the user must pick a button.
                if (!map["explained"].isNullOrEmpty()) {
                    MaterialAlertDialogBuilder(fragment.hostActivity).setTitle(fragment.getString(R.string.location_permission_grant))
                        .setMessage(fragment.getString(R.string.permission_required_camera_compass))
                        .setPositiveButton(
                            fragment.getString(R.string.ok),
                            CameraPermissionDialogListener(fragment, 2)
                        )
                        .setNegativeButton(
                            fragment.getString(R.string.cancel),
                            CameraPermissionDialogListener(fragment, 3)
                        )
                        .setCancelable(false).create().show()
                }
            }
            // Both branches end in Unit so that the when expression, and so the override, has type
            // Unit rather than the nullable result of the let above.
            Unit
        }
        else -> {
            if (ContextCompat.checkSelfPermission(
                    fragment.hostActivity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                (fragment.binding!!.cameraSwitch as Switch).isChecked = true
                fragment.updateCameraState()
            } else {
                (fragment.binding!!.cameraSwitch as Switch).isChecked = false
            }
            Unit
        }
    }
}
