package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.weather.WeatherState
import app.weather.listeners.QiblaController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class WeatherCastViewModel(
    val weather4CastAsync: QiblaController
): ViewModel() {

    // StateFlow for weather data
    val weatherState = weather4CastAsync.weatherState.stateIn(viewModelScope, SharingStarted.Eagerly, WeatherState(null, null))

    /**
     * The coordinates of the last forecast request, as strings; empty until the weather screen's
     * handler sets them.
     */
    var latitude: String = ""

    var longitude: String = ""
}
