/*
 * Each entry names the device axes that become the screen's X and Y at that rotation.
 */
package compass.azimuth

import android.hardware.SensorManager

/**
 * The screen rotation with the axis pair SensorTracker hands to remapCoordinateSystem, so the
 * heading stays relative to the top of the screen.
 */
enum class DisplayRotation(val axisX: Int, val axisY: Int) {
    ROTATION_0(SensorManager.AXIS_X, SensorManager.AXIS_Y),
    /**
     * At 90 degrees device Y is used as X, and device minus X as Y.
     */
    ROTATION_90(SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X),
    ROTATION_180(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y),
    ROTATION_270(SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X),
}
