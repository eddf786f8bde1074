/*
 * Robolectric shadow for Geocoder, switched on per test through Config shadows. It answers every
 * lookup with the one shared address.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.compass

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A geocoder that knows one [address] for every Geocoder the app builds: Robolectric's own
 * ShadowGeocoder keeps its results per instance, which a test cannot reach inside the app.
 */
@Implements(Geocoder::class)
class OneAddressGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)

    /**
     * The listener overload, on SDK 33 and above, is answered at once on the calling thread.
     */
    @Implementation(minSdk = 33)
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(listOfNotNull(address).toMutableList())

    companion object {
        // Shared by every Geocoder instance. Tests set it before the screen opens.
        var address: Address? = null
    }
}
