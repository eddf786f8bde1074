package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import weather.DirectionController

class WeatherViewModel(
    val weatherAsync: DirectionController
) : ViewModel() {

    // StateFlow for weather data
    val weatherState = weatherAsync.state.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The coordinates of the last current-weather request, as strings; empty until the weather
     * screen sets them.
     */
    var latitude: String = ""

    var longitude: String = ""
}
