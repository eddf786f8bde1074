/*
 * Holds location-tracking dependencies; DispatchingAction's cleanup reads fusedLocationClient to
 * remove updates, and locationManager is taken but not kept as a property.
 */
package app.ads

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineDispatcher

class LocationTracker(
    val internetConnection: InternetController,
    val fusedLocationClient: FusedLocationProviderClient,
    val mLocationRequest: LocationRequest,
    val ioDispatcher: CoroutineDispatcher,
    val context: Context?,
    locationManager: LocationManager
)
