/*
 * Hands the AddressRepository to screens and re-shares its address flow in viewModelScope, started
 * eagerly with an empty string so collectors see a value before any lookup finishes.
 */
package app.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

class AddressViewModel(val repository: AddressRepository) : ViewModel() {
    /** The compass screen starts lookups on the repository itself. */
    val addressRepository: AddressRepository get() = repository

    val address: StateFlow<String> = repository.address
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
}
