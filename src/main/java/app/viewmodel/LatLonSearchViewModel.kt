/*
 * Holds the address repository's result flow as a StateFlow, started eagerly in viewModelScope and
 * null until the first result arrives.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AddressRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class LatLonSearchViewModel(
    val searchLatLonAsync: AddressRepository,
): ViewModel() {

    // Expose as StateFlow for observation
    val searchState = searchLatLonAsync.resultFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )
}
