/*
 * Wraps the forecast body in coroutineScope, so execute returns only after the request and
 * anything it launches finish. A failure there is rethrown to the caller.
 */
package app.weather.forecast

import app.compass.LoadDataCoroutine
import app.weather.listeners.QiblaController
import kotlinx.coroutines.coroutineScope

/**
 * The forecast request the weather screen launches once the current weather has arrived: runs
 * app/compass/LoadDataCoroutine kind 2 (the /forecast call and its parse) for the coordinates.
 */
class ForecastRequest(
    private val controller: QiblaController,
    private val latitude: String,
    private val longitude: String,
) {
    suspend fun execute() = coroutineScope {
        LoadDataCoroutine(controller, latitude, longitude).invoke(this)
    }
}
