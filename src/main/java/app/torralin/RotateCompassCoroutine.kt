/*
 * Applies one collected value per kind to the compass screen. Kind 0 rotates the dial from a
 * sensor reading, kind 1 shows an address and kind 2 starts the flow collectors. Other kinds store
 * and apply a location.
 */
package app.torralin

import android.location.Location
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.ads.AdUtils
import app.viewmodel.CompassSensorModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RotateCompassCoroutine(private val fragment: TorraLinFragment, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                val model = state as CompassSensorModel
                // The value is negated so the dial turns against the heading: a heading of 90°
                // rotates the image to -90°.
                val targetAzimuth = model.azimuth.degrees * -1
                // Animates about the image centre, starting from the angle stored by the previous
                // update.
                val ra = RotateAnimation(
                    fragment.azimuth,
                    targetAzimuth,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                ra.duration = 1000
                // fillAfter holds the final angle once the 1000 ms animation ends.
                ra.fillAfter = true
                // Stored now so that the next animation starts where this one ends.
                fragment.azimuth = targetAzimuth
                fragment.binding!!.compassImage.startAnimation(ra)
                when (model.sensorAccuracy.ordinal) {
                    0 -> {
                        fragment.hostActivity.let { AdUtils.adsEnabled }
                    }
                    1 -> {
                        fragment.hostActivity.let { AdUtils.adsEnabled }
                    }
                    2 -> {
                        fragment.hostActivity.let { AdUtils.adsEnabled }
                    }
                    3 -> {
                        fragment.hostActivity.let { AdUtils.adsEnabled }
                    }
                    else -> {
                        fragment.hostActivity
                    }
                }
            }
            1 -> {
                val address = state as String
                // Empty strings are ignored, so the previous address stays on screen.
                if (address.isNotEmpty()) {
                    fragment.binding!!.addressText.text = address
                }
            }
            2 -> {
                val scope = state as CoroutineScope
                // Each collector gets its own child coroutine because collecting suspends for as
                // long as its flow runs; in a single coroutine the later collectors would never
                // start.
                scope.launch(block = CollectFlowCoroutine(fragment, 0))
                scope.launch(block = CollectFlowCoroutine(fragment, 1))
                scope.launch(block = CollectFlowCoroutine(fragment, 2))
                scope.launch(block = CollectFlowCoroutine(fragment, 3))
            }
            else -> {
                // Null and non-Location values are ignored; the stored location is what
                // CameraPermissionResultCallback applies again after a camera grant.
                if (state is Location) {
                    fragment.lastLocation = state
                    fragment.updateLocation(state)
                }
            }
        }
    }
}
