/*
 * Reverse-geocodes one latitude/longitude pair and publishes the first address line into the
 * repository's address state flow. On API 33 and later the request goes to Geocoder with an
 * AddressCallback listener. On older releases a blocking lookup runs on the calling thread and
 * then clears repository.loading. Any failure in building the Geocoder or starting the request
 * also clears loading.
 */
package app.address

import android.location.Geocoder
import android.os.Build
import android.util.Log
import kotlinx.coroutines.flow.update
import java.util.Locale

class AddressLookupTask(
    private val repository: AddressRepository,
    private val latitude: Double,
    private val longitude: Double,
) {
    fun run() {
        val state = repository.addressState
        try {
            val geocoder = Geocoder(repository.context, Locale.getDefault())
            // This branch never resets repository.loading itself; only the older-API branch and
            // the outer catch do.
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33+ the result is delivered asynchronously to the listener
                geocoder.getFromLocation(latitude, longitude, 1, AddressCallback(repository, 1))
            } else {
                try {
                    // Blocking call on whatever thread calls run(), asking for at most one result.
                    val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                    // A null or empty result leaves the previous address in the flow unchanged.
                    if (!addresses.isNullOrEmpty()) {
                        val address = addresses[0].getAddressLine(0)
                        state.update { _ -> address }
                    }
                } catch (e: Exception) {
                }
                // Reached after success, an empty result or a swallowed exception alike, so the
                // flag is cleared on every outcome of the blocking lookup.
                repository.loading = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("TAG", "startTask: ${Unit}")
            // Covers Geocoder construction and the API 33+ request, so loading is not left set
            // when either throws.
            repository.loading = false
        }
    }
}
