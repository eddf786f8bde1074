/*
 * Moves the distance fragment's map camera when a view is clicked, picking the target by the mode
 * fixed at construction. Both branches animate over 1000 ms at zoom 8. The location branch keeps
 * the fragment's current bearing. The fixed-point branch also stores its update in the fragment's
 * cameraUpdate property.
 */
package app.qibla

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

// Mode 0 animates the camera to the last known location, any other mode to the fixed target point.
class MapCameraClickListener(
    private val fragment: DistanceFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Nothing happens until a location has been received.
                fragment.lastLocation?.let {
                    val position = CameraPosition.Builder()
                        .target(LatLng(it.latitude, it.longitude))
                        .zoom(8f)
                        .bearing(fragment.bearing)
                        .build()
                    // Exceptions from building or running the update are swallowed, so a failing
                    // click leaves the camera where it was.
                    try {
                        val cameraUpdate =
                            CameraUpdateFactory.newCameraPosition(position)
                        fragment.map?.animateCamera(cameraUpdate, 1000, null)
                    } catch (_: Exception) {
                    }
                }
            }
            else -> {
                val position = CameraPosition.Builder()
                    .target(LatLng(21.422487, 39.826206))
                    .zoom(8f)
                    .build()
                try {
                    fragment.cameraUpdate =
                        CameraUpdateFactory.newCameraPosition(position)
                } catch (_: Exception) {
                }
                // If creating the update fails, an update stored by an earlier click is still
                // animated, because cameraUpdate keeps its old value.
                fragment.cameraUpdate?.let {
                    fragment.map?.animateCamera(it, 1000, null)
                }
            }
        }
    }
}
