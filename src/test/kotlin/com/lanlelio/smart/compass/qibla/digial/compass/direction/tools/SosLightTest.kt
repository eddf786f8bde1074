/*
 * Drives the SOS light screen. openSos registers a flash camera and a rotation-vector sensor, then
 * opens the screen from the home card. The tests switch the light with the button, pick steady or
 * blinking light with the slider, turn the compass through AppDriver.heading and leave by the
 * toolbar. The blinking runs on a worker thread, so switches sleeps in real time as well as
 * running the looper. For the same reason, blink counts are checked against ranges rather than
 * exact numbers.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.tools

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.slider.Slider
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor

/** The SOS light screen from the home SOS card, on a phone with a flash unit and a compass. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SosLightTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = app.getSystemService(SensorManager::class.java)

    @get:Rule
    val contexts = AppDriver.ActivityContexts()

    private fun openSos(): MainActivity {
        AppDriver.flashCamera()
        // The sensor is added before AppDriver.home, so it is already present when the activity
        // starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.sos_light_card, R.id.sosFragment, 300)
        return activity
    }

    /** How often the torch switched in [millis] of wall time (the SOS loop runs on a worker thread). */
    private fun switches(millis: Long): Int {
        var last = AppDriver.torch(); var count = 0
        // Samples every 20 ms, so 1500 ms gives 75 samples. Each sleep lets the worker thread run,
        // and each idle runs what it posted to the main looper. A switch and its return within one
        // sample are missed, so the count can fall short of the real number.
        repeat((millis / 20).toInt()) {
            Thread.sleep(20); AppDriver.idle(20)
            if (AppDriver.torch() != last) { count++; last = AppDriver.torch() }
        }
        return count
    }

    @Test
    fun theButtonAndSliderSwitchSteadyOrBlinkingLight() {
        val activity = openSos()
        val button = activity.findViewById<View>(R.id.flashIv)
        val slider = activity.findViewById<Slider>(R.id.customSeekbar)
        assertTrue("the light is on as the screen opens", AppDriver.torch())
        // The screen says so, and the slider stands on the steady light ("0").
        assertEquals(activity.getString(R.string.on_text), activity.findViewById<android.widget.TextView>(R.id.onOffTv).text.toString())
        assertEquals(1f, slider.value)
        AppDriver.screenshot(activity.window.decorView, "sos_start")
        // The button stops the steady light; the 100 ms idle lets the click take effect before the
        // torch is read.
        button.performClick(); AppDriver.idle(100)
        assertFalse(AppDriver.torch())
        assertEquals(0, switches(600))
        // Slider at 0 ("SOS"): blinking at 100 ms a step.
        slider.value = 0f
        // With the slider at 0, the button starts the light again from the off state, this time
        // blinking.
        button.performClick()
        val fast = switches(1500)
        // At 100 ms a step, 1500 ms holds about 15 switches; requiring only 8 allows for missed
        // samples and the worker thread's start.
        assertTrue("blinks at 100 ms: $fast", fast >= 8)
        // Slider at 1 ("0"): steady light.
        slider.value = 1f
        // Idle, sleep and idle again give the worker thread time to see the new value, and the
        // main looper time to apply it, before the torch is read.
        AppDriver.idle(100); Thread.sleep(150); AppDriver.idle(100)
        assertTrue(AppDriver.torch())
        assertEquals(0, switches(600))
        // Slider at 4: SOS at 400 ms a step, stored for the next time.
        slider.value = 4f
        val slow = switches(1500)
        // 1500 ms at 400 ms a step is 3.75 steps, so 3 or 4 switches; the range 2..5 allows for
        // where the window starts relative to a step.
        assertTrue("blinks at 400 ms: $slow", slow in 2..5)
        // The speed is saved in milliseconds under flashingSpeedSOS; getInt's default of 0 would
        // fail the check if nothing had been saved.
        assertEquals(400, AppDriver.prefs().getInt("flashingSpeedSOS", 0))
        AppDriver.screenshot(activity.window.decorView, "sos_blinking")
    }

    @Test
    fun theSosCompassTurnsWithTheHeading() {
        val activity = openSos()
        // A heading of 90 degrees should turn the rose to -90, the opposite way, so that its north
        // keeps pointing north.
        AppDriver.heading(90.0)
        val rose = activity.findViewById<View>(R.id.compassView).findViewById<View>(R.id.compass_rose_image)
        // Waits at most 20 rounds of 100 ms looper time plus 20 ms sleep, since the rose turns
        // after the sensor event; once it reads -90 the remaining rounds do nothing.
        repeat(20) { if (rose.rotation != -90f) { AppDriver.idle(100); Thread.sleep(20) } }
        AppDriver.screenshot(activity.window.decorView, "sos_compass")
        // The 0.5 tolerance lets a rose that stops just short of -90 pass.
        assertEquals(-90f, rose.rotation, 0.5f)
    }

    @Test
    fun backLeavesTheTorchOff() {
        val activity = openSos()
        // The slider is moved to 2 and given 100 ms of wall time, so back is pressed with the
        // light running under that setting.
        activity.findViewById<View>(R.id.customSeekbar).let { (it as Slider).value = 2f }
        Thread.sleep(100)
        // The toolbar's image acts as the back button here, a different path from the system back.
        activity.findViewById<View>(R.id.toolbarCustom).findViewById<View>(R.id.image).performClick()
        AppDriver.idle(1000)
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))
        // No switch for 800 ms and the torch off afterwards show that leaving stopped the worker
        // loop as well as turning the light off.
        assertEquals(0, switches(800))
        assertFalse(AppDriver.torch())
    }
}
