package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.ConfigKey
import repository.QiblaController
import vg.m0_2
import vg.p0

class WeatherCastViewModel(
    val weather4CastAsync: QiblaController
): ViewModel() {

    // StateFlow for weather data
    val weatherState = m0_2.m(weather4CastAsync.resultFlow, viewModelScope, p0.a, ConfigKey(null, null))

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
