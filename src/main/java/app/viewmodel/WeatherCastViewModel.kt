package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.ConfigKey
import repository.QiblaController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class WeatherCastViewModel(
    val weather4CastAsync: QiblaController
): ViewModel() {

    // StateFlow for weather data
    val weatherState = weather4CastAsync.resultFlow.stateIn(viewModelScope, SharingStarted.Eagerly, ConfigKey(null, null))

    /**
     * Empty until set by callers; nothing here fills it.
     */
    var cityName: String = ""

    var regionName: String = ""

    /** The request the weather handler launches. */
    val repository: QiblaController
        get() = weather4CastAsync

    /** cityName and regionName hold the latitude and longitude; the weather handlers read them by these names. */
    var latitude: String
        get() = cityName
        set(value) { cityName = value }

    var longitude: String
        get() = regionName
        set(value) { regionName = value }
}
