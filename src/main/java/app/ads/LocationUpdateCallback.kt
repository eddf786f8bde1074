package app.ads

import android.util.Log
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(private val locationListener: ug.p_2) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        Log.d("TAG", "onLocationAvailability: ")
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // lastLocation is read before calling super. A result without a location is ignored.
        val lastLocation = locationResult.lastLocation
        super.onLocationResult(locationResult)
        // The listener is cast to ug.o_2, so any other ug.p_2 passed in throws here.
        if (lastLocation != null) {
            (locationListener as ug.o_2).d.b(lastLocation)
        }
    }
}
