/*
 * Reacts to location and compass updates for the distance fragment by storing the newest location
 * and turning the map camera. onLocation records the location and forwards it to the fragment
 * unless the formatted latitude equals the stored text. onAzimuth recenters the camera between the
 * last location and a fixed destination once the bearing moves by more than 10 degrees.
 * launchCollectors starts the two flow collectors that feed these methods.
 */
package app.qibla

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.viewmodel.CompassSensorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs

class LocationObserver(
    private val fragment: DistanceFragment
) {
    suspend fun onLocation(loc: Location) {
        fragment.lastLocation = loc
        // Skip the update when the latitude, rounded to four decimals, has not changed.
        if (fragment.mLatitude != null) {
            val lc = Locale.getDefault()
            // With a locale using a dot, 12.34567 becomes "12.3457", and this text is compared
            // with mLatitude.
            val x = String.format(lc, "%.4f", loc.latitude)
            val l = fragment.mLatitude ?: return
            if (x != l) {
                fragment.onLocationChanged(loc)
                return
            }
        } else {
            fragment.onLocationChanged(loc)
        }
    }

    suspend fun onAzimuth(compassState: CompassSensorModel) {
        // With a stored bearing of 40, an azimuth of 48 differs by 8 and changes nothing, while 52
        // updates the bearing and the camera.
        if (abs(fragment.bearing - compassState.azimuth.value) > 10f) {
            fragment.bearing = compassState.azimuth.value
            val mapView = fragment.map
            val loc = fragment.lastLocation
            // Without a known location the camera stays put, though the new bearing is already
            // stored.
            if (loc != null) {
                val source = LatLng(loc.latitude, loc.longitude)
                val destination = LatLng(21.422487, 39.826206)
                // The camera targets the center of the box spanning the current position and the
                // destination, at zoom 4 with the new bearing.
                val currentBounds = LatLngBounds.Builder()
                    .include(source)
                    .include(destination)
                    .build()
                val currentPosition = CameraPosition.Builder()
                    .target(currentBounds.center)
                    .bearing(fragment.bearing)
                    .zoom(4f)
                    .build()
                CameraUpdateFactory.newLatLngBounds(currentBounds, 100)
                val cameraUpdate1 =
                    CameraUpdateFactory.newCameraPosition(currentPosition)
                fragment.map?.moveCamera(cameraUpdate1)
            }
        }
    }

    /**
     * Each collector runs in its own coroutine, so both suspending collections proceed side by
     * side until the scope is cancelled.
     */
    fun launchCollectors(scope: CoroutineScope) {
        scope.launch {
            LifecycleCollector(fragment).collectSelectedText()
        }

        scope.launch {
            LifecycleCollector(fragment).collectCompass()
        }
    }
}
