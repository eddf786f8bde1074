package app.address

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddressRepository(
    val context: Context,
    private val scope: CoroutineScope,
) {
    /**
     * Lookup tasks write here; readers get the read-only view below.
     */
    val addressState = MutableStateFlow("")
    val address: StateFlow<String> = addressState.asStateFlow()

    var loading = false
}
