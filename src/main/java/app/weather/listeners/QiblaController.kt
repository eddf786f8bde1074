/*
 * Groups what a forecast request needs in one object, so the body receives a single argument.
 * resultFlow and weatherState are the same flow.
 */
package app.weather.listeners

import app.weather.WeatherState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import weather.WeatherApi
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds the forecast request for WeatherCastViewModel (the code names it QiblaController): the
 * busy flag, the scope the request runs in, the parsers app/compass/LoadDataCoroutine kind 2 uses
 * for "dt_txt", and the state it publishes both lists to.
 */
class QiblaController(val scope: CoroutineScope) {
    val api = WeatherApi
    var isLoading = false

    /** The server's "dt_txt" format, e.g. "2024-05-01 09:00:00". */
    val dateParser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** The label of a daily row: the short day name in the device's language. */
    val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())

    /**
     * A StateFlow skips a new value equal to its current one. Since WeatherState is a data class,
     * republishing the same two lists emits nothing.
     */
    val weatherState = MutableStateFlow(WeatherState(null, null))

    /** WeatherCastViewModel's name for [weatherState]. */
    val resultFlow: MutableStateFlow<WeatherState>
        get() = weatherState
}
