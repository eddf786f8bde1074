package app.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import vg.p0

class AddressViewModel(private val repository: AddressRepository) : ViewModel() {
    /**
     * Starts as an empty string until the repository emits an address.
     */
    val address: StateFlow<String> = repository.address
        .stateIn(viewModelScope, p0.a, "")
}
