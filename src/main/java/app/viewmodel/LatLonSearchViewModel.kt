package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AddressRepository
import vg.m0_2
import vg.p0

class LatLonSearchViewModel(
    val searchLatLonAsync: AddressRepository,
): ViewModel() {

    // Expose as StateFlow for observation
    val searchState = m0_2.m(
        searchLatLonAsync.resultFlow,
        viewModelScope,
        p0.a,
        null
    )
}
