package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.DirectionController
import vg.m0_2
import vg.p0

class WeatherViewModel(
    val weatherAsync: DirectionController
) : ViewModel() {

    // StateFlow for weather data
    val weatherState = m0_2.m(weatherAsync.resultFlow, viewModelScope, p0.a, null)

    /**
     * Empty until set by callers; nothing here fills it.
     */
    var cityName: String = ""

    var regionName: String = ""
}
