package weather

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import model.AppSettings

/**
 * Holds one current-weather request for WeatherViewModel: the coordinates the fragment sets before
 * launching tasks.WeatherFetchTask, the busy flag that keeps a second request from starting, and the
 * state app/di/BackgroundTask kind 6 publishes the parsed answer to (null when the fetch failed).
 */
class DirectionController(val scope: CoroutineScope) {
    val weatherApi = WeatherApi
    var lat: String? = null
    var lon: String? = null
    var loading = false
    val state = MutableStateFlow<AppSettings?>(null)
}
