/*
 * Forwards fused location results into a coroutine producer channel; availability changes are only
 * logged.
 */
package app.ads

import android.util.Log
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

class LocationUpdateCallback(private val locationListener: ProducerScope<Any?>) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        Log.d("TAG", "onLocationAvailability: ")
    }

    override fun onLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation
        super.onLocationResult(locationResult)
        // A result without a last location sends nothing; trySend never suspends, so a full or
        // closed channel drops the fix.
        if (lastLocation != null) {
            locationListener.trySend(lastLocation)
        }
    }
}
