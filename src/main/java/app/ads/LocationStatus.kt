/*
 * Answers two location checks from a context and a LocationManager: whether fine and coarse
 * permission are both granted, and whether GPS or network positioning is on. The last two methods
 * only forward to these.
 */
package app.ads

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat

class LocationStatus(private val context: Context?, private val locationManager: LocationManager) {

    fun hasLocationPermission(): Boolean {
        // 0 is PERMISSION_GRANTED; a null context throws through !!.
        return ContextCompat.checkSelfPermission(
            context!!,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == 0 && ContextCompat.checkSelfPermission(
            context!!,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) == 0
    }

    fun isLocationEnabled(): Boolean {
        return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")
    }

    /** The names the compass and Qibla screens use for the two checks above. */
    fun isGpsEnabled(): Boolean = isLocationEnabled()

    fun isPermissionGranted(): Boolean = hasLocationPermission()

}
