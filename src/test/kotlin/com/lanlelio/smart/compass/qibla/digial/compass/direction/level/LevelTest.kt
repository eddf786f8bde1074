/*
 * Feeds accelerometer and rotation-vector events through Robolectric's SensorManager shadow into
 * the bubble level and spirit level screens. It reads the labels, view positions, drawable
 * resources and fragment fields those screens update. Each test adds its sensors with addSensor
 * before opening the screen. feed stamps every event with the current time and high accuracy, then
 * idles so the views update before assertions. The last test adds no sensors and expects the
 * not-supported dialog.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.level

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.SpiritMeterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** Bubble level and spirit level, reached from the home cards, fed by Robolectric's SensorManager. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LevelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sensors = context.getSystemService(SensorManager::class.java)

    /**
     * Creates a sensor of the given type and registers it with the shadowed SensorManager, so the
     * app's sensor lookups can find it.
     */
    private fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { shadowOf(sensors).addSensor(it) }

    private fun feed(sensor: Sensor, vararg values: Float) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values)
            .setTimestamp(System.nanoTime()).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build())
        // The 200 ms idle lets posted UI updates run before the caller asserts.
        AppDriver.idle(200)
    }

    /**
     * Returns the resource id the image's drawable was created from, so colour schemes are
     * compared by resource, not by pixels.
     */
    private fun drawable(activity: MainActivity, id: Int) =
        shadowOf(activity.findViewById<android.widget.ImageView>(id).drawable).createdFromResId

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun tiltMovesBubbleAndShowsAngles() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.bubble_meter_card, R.id.bubbleMeterFragment, 1000)
        // Flat: gravity lies wholly on z. The bubble position here is the reference for the tilts
        // below.
        feed(accelerometer, 0f, 0f, 9.81f)
        val bubble = activity.findViewById<View>(R.id.center_point)
        val flat = bubble.x to bubble.y
        // 4.91 / 9.82 = sin 30°: tilted 30° to the right, then 30° forward too.
        feed(accelerometer, 4.91f, 0f, 8.5f)
        // Magnitude √(4.91² + 8.5²) ≈ 9.82, and asin(4.91 / 9.82) = 30°. The x label has a space
        // after the colon and the y label has none, so the exact text is compared.
        assertEquals("x: 30°", text(activity, R.id.txtXValue))
        assertTrue(bubble.x > flat.first)
        // Magnitude √(4.91² + 4.91² + 7²) ≈ 9.86, and 4.91 / 9.86 ≈ 0.498, about 29.9°, which must
        // show as 30°. A forward tilt moves the bubble up, so y decreases.
        feed(accelerometer, 4.91f, 4.91f, 7f)
        assertEquals("y:30°", text(activity, R.id.txtYValue))
        assertTrue(bubble.y < flat.second)
        AppDriver.screenshot(activity.window.decorView, "bubble_level")
    }

    @Test
    fun calibrateMakesReadingsRelative() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.bubble_meter_card, R.id.bubbleMeterFragment, 1000)
        feed(accelerometer, 1f, -1f, 9.7f)
        // Calibrate after a first reading of (1, -1, 9.7). The same reading afterwards must show
        // 0° on both axes.
        activity.findViewById<View>(R.id.calibrateBtn).performClick()
        feed(accelerometer, 1f, -1f, 9.7f)
        assertEquals("x: 0°", text(activity, R.id.txtXValue))
        assertEquals("y:0°", text(activity, R.id.txtYValue))
        // x is raised by 4.91 over the calibrated reading, with z at 8.5 as in the uncalibrated
        // 30° case, and must read 30°.
        feed(accelerometer, 5.91f, -1f, 8.5f)
        assertEquals("x: 30°", text(activity, R.id.txtXValue))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    fun chosenColourStaysAfterReopening() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.bubble_meter_card, R.id.bubbleMeterFragment, 1000)
        val swatches = activity.findViewById<RecyclerView>(R.id.rvColorSchema)
        // The swatch list holds six colour schemes.
        assertEquals(6, swatches.adapter!!.itemCount)
        swatches.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppDriver.idle(500)
        // The third swatch is the green scheme: the level's drawables swap at once.
        assertEquals(R.drawable.target_center1_green, drawable(activity, R.id.bubble_surface))
        assertEquals(R.drawable.center_cross1_green, drawable(activity, R.id.center_point))
        feed(accelerometer, -4.91f, -4.91f, 7f)
        AppDriver.screenshot(activity.window.decorView, "bubble_level_green")
        // Leaving and reopening the screen shows the chosen scheme was stored, not only held by
        // the views.
        activity.onBackPressed()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment)); AppDriver.idle(500)
        AppDriver.open(activity, R.id.bubble_meter_card, R.id.bubbleMeterFragment, 1000)
        assertEquals(R.drawable.target_center1_green, drawable(activity, R.id.bubble_surface))
    }

    @Test
    fun spiritLevelShowsFedOrientation() {
        // Both sensor features are declared and a rotation-vector sensor is added. With them, no
        // dialog may show.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true)
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.sprint_meter_card, R.id.spiritMeterFragment, 1000)
        assertNull(ShadowDialog.getLatestDialog())
        // Upright in portrait (90° about the device X axis), then turned 10° about the screen normal.
        val (x, w) = Math.sin(Math.toRadians(45.0)) to Math.cos(Math.toRadians(45.0))
        val (z, c) = Math.sin(Math.toRadians(5.0)) to Math.cos(Math.toRadians(5.0))
        feed(rotation, (x * c).toFloat(), (-x * z).toFloat(), (w * z).toFloat(), (w * c).toFloat())
        // SpiritMeterFragment sits in the child manager of the activity's first fragment.
        val fragment = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments
            .first { it is SpiritMeterFragment } as SpiritMeterFragment
        val level = fragment.gradienterScreen!!.levelView
        // Upright: pitch must be 0 and roll magnitude 10, each within 0.1; roll may have either
        // sign.
        assertEquals(0f, level.pitchAngle, 0.1f)
        assertEquals(10f, Math.abs(level.rollAngle), 0.1f)
        AppDriver.screenshot(activity.window.decorView, "spirit_upright")
        // Lying nearly flat, its top edge raised 20°: 70° from upright.
        val tilt = Math.toRadians(10.0)
        // A half-angle of 10° about X is a 20° rotation from flat, so pitch is 90 − 20 = 70°.
        feed(rotation, Math.sin(tilt).toFloat(), 0f, 0f, Math.cos(tilt).toFloat())
        assertEquals(70f, level.pitchAngle, 0.1f)
        AppDriver.screenshot(activity.window.decorView, "spirit_lying")
    }

    @Test
    fun spiritLevelWithoutSensorsSaysNotSupported() {
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.sprint_meter_card, R.id.spiritMeterFragment, 1000)
        // With no sensors added, a dialog must be showing as soon as the screen opens.
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
