/*
 * Two helpers. One makes a view pad itself from window insets. The other turns a rotation vector
 * into a compass azimuth: it builds a rotation matrix, remaps its axes for the display rotation
 * and reads the first orientation angle in degrees.
 */
package app.ads

import android.hardware.SensorManager
import android.view.View
import compass.azimuth.Azimuth
import compass.DisplayRotation
import compass.RotationVector
import androidx.core.view.ViewCompat
import lambdas.InsetsConsumer

fun applyEdgeToEdge(view: View, mask: Int, includeTop: Boolean) {
    val EDGE_TOP_BOTTOM_MASK = 1
    // Bit 1 of mask forces top padding; otherwise includeTop decides, e.g. mask 3 gives true.
    val top = if ((mask and EDGE_TOP_BOTTOM_MASK) != 0) true else includeTop
    val listener = InsetsListener(InsetsConsumer(12), top)
    ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}

fun computeAzimuth(vector: RotationVector, rotation: DisplayRotation): Azimuth {
    val r = FloatArray(9)
    SensorManager.getRotationMatrixFromVector(
        r,
        floatArrayOf(
            vector.x, vector.y, vector.z
        )
    )
    val rDash = FloatArray(9)
    // LEFT, for example, uses device Y as the new X axis and device −X as the new Y axis.
    val (x, y) = when (rotation) {
        DisplayRotation.NATURAL -> SensorManager.AXIS_X to SensorManager.AXIS_Y
        DisplayRotation.LEFT -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
        DisplayRotation.RIGHT -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
        DisplayRotation.UPSIDE_DOWN -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
    }
    SensorManager.remapCoordinateSystem(
        r,
        x,
        y,
        rDash
    )
    val orientation = FloatArray(3)
    SensorManager.getOrientation(rDash, orientation)
    val degree = Math.toDegrees(orientation[0].toDouble())
    // The angle lies in −180..180 degrees; NaN becomes 0.
    return Azimuth(if (degree.isNaN()) 0.0f else degree.toFloat())
}
