package app.viewmodel

import compass.azimuth.Azimuth
import compass.azimuth.SensorAccuracy

data class CompassSensorModel(
    val azimuth: Azimuth = Azimuth(0f),
    val degree: Float = 0f,
    val sensorAccuracy: SensorAccuracy = SensorAccuracy.NO_CONTACT
) {
    /** The name the Qibla dial page reads [degree] by. */
    val sensorDegree: Float get() = degree
}
