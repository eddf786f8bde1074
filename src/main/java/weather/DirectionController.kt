/*
 * A plain mutable holder with no synchronisation. Each field has a second name whose accessors
 * read and write the same backing field, so a write under either name shows under the other.
 */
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
    /**
     * Starts at null, the same value a failed fetch publishes.
     */
    val state = MutableStateFlow<AppSettings?>(null)

    // The names the weather screen and view model use for the same fields.
    val resultFlow: MutableStateFlow<AppSettings?>
        get() = state
    /**
     * Renames the JVM setter from the default setLoading to setIsLoading.
     */
    @set:JvmName("setIsLoading")
    var isLoading: Boolean
        get() = loading
        set(value) { loading = value }
    var latitude: String?
        get() = lat
        set(value) { lat = value }
    var longitude: String?
        get() = lon
        set(value) { lon = value }
}
