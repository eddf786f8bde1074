/*
 * Both callbacks end by clearing the repository's loading flag, so that a new lookup can start. An
 * empty result, or a null first line, leaves the previous value in addressState untouched rather
 * than clearing it.
 */
package app.address

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.flow.update

/**
 * Receives the asynchronous Geocoder result (API 33+) for AddressLookupTask: like the synchronous
 * path, only the first address line of the first result is used and [AddressRepository.loading]
 * is cleared either way.
 */
class AddressCallback(
    private val repository: AddressRepository,
    @Suppress("unused") private val mode: Int,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        if (addresses.isNotEmpty()) {
            val address = addresses[0].getAddressLine(0)
            // update sets the new line and ignores the old value.
            if (address != null) repository.addressState.update { address }
        }
        repository.loading = false
    }

    override fun onError(errorMessage: String?) {
        repository.loading = false
    }
}
