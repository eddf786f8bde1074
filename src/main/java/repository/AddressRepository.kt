/*
 * Holds the shared state of the place search: the scope it runs in, the last geocoded address and
 * a busy flag.
 */
package repository

import android.content.Context
import android.location.Address
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The typed-place search behind LatLonSearchViewModel: the weather screen launches
 * androidx.lifecycle.u_2 kind 8 in [scope], which geocodes the text and puts the first match (or
 * null) in [resultFlow]; [isSearching] keeps a second search from starting meanwhile.
 */
class AddressRepository(val context: Context, val scope: CoroutineScope) {
    /**
     * Starts as null, and null also means the last search found nothing.
     */
    val resultFlow = MutableStateFlow<Address?>(null)
    var isSearching = false
}
