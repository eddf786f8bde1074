/*
 * Exposes one sensor tracker's readings as StateFlows started eagerly in viewModelScope, and
 * registers or unregisters that tracker with the SensorManager. Callers run startCompass before
 * reading sensor data and stopCompass when leaving; several read-only aliases return the same two
 * flows.
 */
package app.viewmodel

import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.SensorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CompassViewModel(
    val compassListener: SensorTracker
) : ViewModel() {

    // Expose StateFlow directly
    val azimuthState = compassListener.sensorFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        CompassSensorModel()
    )

    /**
     * Starts at 0.0 until the tracker's magnitudeFlow emits.
     */
    val accuracyState = compassListener.magnitudeFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        0.0
    )

    /** The name the compass screen's collector reads [azimuthState] by. */
    val sensorData get() = azimuthState

    /** The names the compass-types screen and its collectors read the same flows by. */
    val sensorFlow get() = azimuthState
    val magneticFlow get() = accuracyState
    /**
     * Maps each sensor state to the degrees of its azimuth.
     */
    val azimuthFlow: Flow<Float> = azimuthState.map { it.azimuth.degrees }

    /**
     * Queries the package manager of the activity last stored on the tracker, which startCompass
     * replaces.
     */
    fun hasCompassSensor(): Boolean =
        compassListener.activity.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)


    fun startCompass(activity: FragmentActivity, isFirstTime: Boolean) {
        compassListener.apply {
            sensorManager.apply {
                // The rotation-vector sensor is registered at the fastest rate when the device has
                // one; a missing sensor is skipped without error.
                getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotationSensor ->
                    registerListener(compassListener, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST)
                }
                // The magnetic-field sensor is added only when isFirstTime is true, at the normal
                // rate.
                if (isFirstTime) {
                    getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticFieldSensor ->
                        registerListener(compassListener, magneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL)
                    }
                }
            }
            // The activity is stored only after registration, so the listener's first callbacks
            // may still see the previous activity.
            this.activity = activity
        }
    }


    fun stopCompass() {
        try {
            // One call removes the tracker from every sensor it was registered for; any exception
            // is swallowed.
            compassListener.sensorManager.unregisterListener(compassListener)
        } catch (ex: Exception) {
        }
    }

}
