/*
 * Registers itself as an accelerometer listener and copies each event's three axis values into
 * public fields that another loop polls. Readers see only the latest sample; no history or
 * filtering is kept, and the values stay 0 until the first event arrives.
 */
package levelmeter

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The bubble level's accelerometer: keeps the last reading (m/s², device axes) that the level loop
 * (ads/interstitial/DelayedAction kind 3) turns into bubble positions and angles. It listens only
 * between [start] and [stop], so the sensor is not held while the screen is paused.
 */
class CompassSensor(private val sensorManager: SensorManager) : SensorEventListener {
    var x = 0f
    var y = 0f
    var z = 0f

    /** True while registered with an accelerometer. */
    var isActive = false

    fun start() {
        // With no accelerometer, start returns here and isActive is left unchanged.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // registerListener returns false when registration fails, so isActive reflects the real
        // outcome.
        isActive = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        isActive = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        x = event.values[0]
        y = event.values[1]
        z = event.values[2]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
