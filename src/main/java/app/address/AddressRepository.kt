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

    /** The name the compass-types screen gives [loading]. */
    @set:JvmName("setIsLoading")
    var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    /** The name the compass-types screen starts a lookup by. */
    fun loadAddress(latitude: Double, longitude: Double) = fetchAddress(latitude, longitude)

    /** Looks the address of a position up through [AddressLookupTask]; clears [loading] when done. */
    fun fetchAddress(latitude: Double, longitude: Double) {
        AddressLookupTask(this, latitude, longitude).run()
    }
}
