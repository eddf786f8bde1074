package app.address

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddressRepository(
    val context: Context,
    val scope: CoroutineScope,
) {
    /**
     * Lookup tasks write here; readers get the read-only view below.
     */
    val addressState = MutableStateFlow("")
    val address: StateFlow<String> = addressState.asStateFlow()

    var loading = false

    /** The name the compass screen gives [loading]: set while one lookup runs. */
    var isFetching: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    /** Looks the address of a position up through [AddressLookupTask]; clears [loading] when done. */
    fun fetchAddress(latitude: Double, longitude: Double) {
        AddressLookupTask(this, latitude, longitude).run()
    }
}
