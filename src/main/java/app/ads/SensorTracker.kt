/*
 * Turns Android sensor callbacks into two state flows. Magnetic-field readings become a field
 * strength in magnitudeFlow, and rotation-vector readings become an azimuth in sensorFlow,
 * adjusted for the screen's orientation. Accuracy reports set sensorAccuracy in the same model,
 * and rotation updates are skipped while it is UNRELIABLE or NO_CONTACT.
 */
package app.ads

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.viewmodel.CompassSensorModel
import compass.azimuth.DisplayRotation
import compass.azimuth.Azimuth
import compass.azimuth.SensorAccuracy
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SensorTracker(
    val sensorManager: SensorManager,
    private val coroutineScope: CoroutineScope
) : SensorEventListener {

    private val sensorState = MutableStateFlow(CompassSensorModel())
    private val magnitudeState = MutableStateFlow(0.0)

    /**
     * Calling getDisplayRotation directly before this is set throws
     * UninitializedPropertyAccessException; onSensorChanged checks isInitialized first and drops
     * rotation events until then.
     */
    lateinit var activity: FragmentActivity

    val sensorFlow = sensorState.asStateFlow()
    val magnitudeFlow = magnitudeState.asStateFlow()

    @Suppress("DEPRECATION")
    fun getDisplayRotation(): DisplayRotation {
        // Rotation values 1, 2 and 3 are Surface.ROTATION_90, 180 and 270; a null display and 0
        // both fall to ROTATION_0.
        val rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display?.rotation
        } else {
            activity.windowManager.defaultDisplay?.rotation
        }

        return when (rotation) {
            1 -> DisplayRotation.ROTATION_90
            2 -> DisplayRotation.ROTATION_180
            3 -> DisplayRotation.ROTATION_270
            else -> DisplayRotation.ROTATION_0
        }
    }

    private fun updateMagnitude(event: SensorEvent) {
        // Euclidean length of the x, y, z field vector; for readings 30, 40 and 0 this gives 50.
        val magnitude = sqrt(
            event.values[0].toDouble().pow(2.0) +
                event.values[1].toDouble().pow(2.0) +
                event.values[2].toDouble().pow(2.0)
        )
        magnitudeState.update { magnitude }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        when (sensor?.type) {
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR -> {
                // Any status other than the four listed SensorManager levels maps to NO_CONTACT.
                val sensorAccuracy = when (accuracy) {
                    SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> SensorAccuracy.HIGH
                    SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> SensorAccuracy.MEDIUM
                    SensorManager.SENSOR_STATUS_ACCURACY_LOW -> SensorAccuracy.LOW
                    SensorManager.SENSOR_STATUS_UNRELIABLE -> SensorAccuracy.UNRELIABLE
                    else -> SensorAccuracy.NO_CONTACT
                }

                // The copy keeps azimuth and degree, so the last heading stays published after
                // accuracy drops.
                sensorState.apply { update { it.copy(sensorAccuracy = sensorAccuracy) } }
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        try {
            val sensor = event?.sensor
            when (sensor?.type) {
                Sensor.TYPE_MAGNETIC_FIELD -> event?.let { updateMagnitude(it) }
                Sensor.TYPE_ROTATION_VECTOR -> {
                    if (::activity.isInitialized) {
                        // The calculation moves onto coroutineScope, so getDisplayRotation also
                        // runs on that scope's dispatcher; update may rerun the lambda if another
                        // update races it.
                        coroutineScope.launch {
                            sensorState.update { model ->
                                val displayRot = getDisplayRotation()
                                val accuracy = model.sensorAccuracy

                                // Accuracy comes from the last onAccuracyChanged call; until one
                                // arrives, the model's initial accuracy applies.
                                if (accuracy == SensorAccuracy.UNRELIABLE || accuracy == SensorAccuracy.NO_CONTACT) {
                                    model
                                } else {
                                    val matrix = FloatArray(9)
                                    val adjustedMatrix = FloatArray(9)
                                    SensorManager.getRotationMatrixFromVector(matrix, event!!.values)
                                    // Remaps the 3x3 rotation matrix so that azimuth is measured
                                    // against the screen's current orientation rather than the
                                    // device's natural one.
                                    SensorManager.remapCoordinateSystem(
                                        matrix,
                                        displayRot.axisX,
                                        displayRot.axisY,
                                        adjustedMatrix
                                    )

                                    // getOrientation writes azimuth, pitch and roll in radians
                                    // into the passed array; index 0 is azimuth, from -π to π.
                                    var azimuth = Math.toDegrees(
                                        SensorManager.getOrientation(adjustedMatrix, floatArrayOf(0f, 0f, 0f))[0].toDouble()
                                    )
                                    // Shifts the range to 0 to 360; for example, -90 degrees
                                    // becomes 270.
                                    if (azimuth < 0.0) azimuth += 360.0

                                    model.copy(azimuth = Azimuth(azimuth.toFloat()), degree = azimuth.toFloat())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: OutOfMemoryError) {
        }
    }
}
