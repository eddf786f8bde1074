/*
 * Applies values from the compass screen's flows to the fragment's view: sensor readings set the
 * compass heading, a fetched address fills the address text, and a location is stored as the last
 * location before the view is updated from it. Modes 0 and 1 cast their value without a check, so
 * each mode must receive the type its flow emits.
 */
package app.compass.observer

import app.ads.AdUtils
import android.location.Location
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.views.CompassView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import app.viewmodel.CompassSensorModel

/**
 * Handles values emitted to the compass screen: sensor readings (mode 0),
 * the resolved address (mode 1) and location updates (other modes).
 */
class CompassUpdateHandler(
    val fragment: CompassFragment,
    val mode: Int,
) {
    suspend operator fun invoke(any: Any?) {
        when (mode) {
            0 -> {
                val sensorData = any as CompassSensorModel
                when (sensorData.sensorAccuracy.ordinal) {
                    0, 1, 2, 3 -> {
                        fragment.updateCompass()
                        AdUtils.adsEnabled
                    }
                    else -> fragment.updateCompass()
                }
                // The heading is set from the azimuth in degrees, with vibration taken from the
                // "Vibrate" preference, which is false when unset.
                val binding = fragment.binding!!
                (binding.compassView as CompassView).setHeading(sensorData.azimuth.degrees, fragment.preferences().preferences.getBoolean("Vibrate", false))
            }
            1 -> {
                val fetchedAddress = any as String
                if (fetchedAddress.isNotEmpty()){
                    val binding = fragment.binding!!
                    binding.addressText.text = fetchedAddress
                }

                // Even an empty address still refreshes the view from the last stored location, if
                // there is one.
                fragment.lastLocation?.let { fragment.updateLocation(it) }
            }
            else -> {
                // Values are dropped while the view binding is null, so the location is not stored
                // then.
                fragment.binding ?: return
                if (any is Location){
                    fragment.lastLocation = any
                    fragment.updateLocation(any)
                }
            }
        }
    }
}
