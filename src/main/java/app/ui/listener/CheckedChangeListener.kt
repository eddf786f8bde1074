/*
 * Handles checked-state changes for one of two hosts chosen by type: a Chip, whose i receives the
 * event when non-null, or a TorraLinFragment camera toggle.
 */
package app.ui.listener

import android.widget.CompoundButton
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import com.google.android.material.chip.Chip
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

/**
 * With type 0, obj must be a Chip; with any other type it must be a TorraLinFragment. A
 * mismatch throws ClassCastException.
 */
class CheckedChangeListener(val obj:Any, val type:Int):CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                (obj as Chip).i?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                val fragment = obj as TorraLinFragment
                // Every toggle logs an on or off event before its state is passed on and acted
                // upon.
                if (isChecked) {
                    AnalyticsLogger.logEvent("CT_camera_toggle_on")
                } else {
                    AnalyticsLogger.logEvent("CT_camera_toggle_off")
                }
                com.applovin.impl.mediation.ads.e_2.u(fragment.getMyPref().preferences, "DigitalCompass", isChecked)
                if (isChecked) {
                    fragment.cameraPermissionLauncher.a(
                        AdUtils.cameraPermissions
                    )
                } else {
                    // Turning off restores the banner and removes the camera fragment. The safe
                    // calls skip the executor shutdown when no camera fragment or executor is
                    // left.
                    fragment.loadBanner()
                    fragment.removeCameraFragment()
                    fragment.cameraFragment?.executorService?.shutdown()
                }
            }
        }
    }
}
