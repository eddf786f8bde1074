package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.DirectionController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class WeatherViewModel(
    val weatherAsync: DirectionController
) : ViewModel() {

    // StateFlow for weather data
    val weatherState = weatherAsync.resultFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Empty until set by callers; nothing here fills it.
     */
    var cityName: String = ""

    var regionName: String = ""

    /** The request the weather screen launches. */
    val repository: DirectionController
        get() = weatherAsync

    /** cityName and regionName hold the latitude and longitude; the weather handlers read them by these names. */
    var latitude: String
        get() = cityName
        set(value) { cityName = value }

    var longitude: String
        get() = regionName
        set(value) { regionName = value }
}
