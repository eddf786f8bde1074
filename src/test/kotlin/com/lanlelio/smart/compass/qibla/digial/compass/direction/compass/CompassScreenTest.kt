/*
 * Drives the compass screen through MainActivity on an emulated device. Each test sets up sensors,
 * camera or geocoder first, reaches home as an online returning user, opens the compass and then
 * feeds events while stepping the looper. The checks read the views' text, drawables, rotation,
 * haptics and dialogs and the torch state, and screenshots record each case.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.compass

import android.Manifest
import android.content.Context
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The compass screen, reached from the home compass card with a phone's sensors, GPS and torch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompassScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val sensors = app.getSystemService(SensorManager::class.java)

    @get:Rule
    val contexts = AppDriver.ActivityContexts()

    private fun openCompass(): MainActivity {
        // Registered before the app starts, so the sensor is present from the first check.
        AppDriver.compassSensor()
        // The splash waits on real background work (first run: class loading), so wall time passes too.
        val activity = AppDriver.home(20000)
        AppDriver.open(activity, R.id.compass_card, R.id.compassFragment)
        return activity
    }

    @Test
    fun headingFromTheRotationSensorTurnsTheDial() {
        // Written before the app starts, so the screen reads Vibrate as on.
        AppDriver.prefs().edit().putBoolean("Vibrate", true).commit()
        val activity = openCompass()
        // A device turned to 135° (south east).
        val degrees = activity.findViewById<TextView>(R.id.status_degrees_text)
        // With "Vibrate" on, turning from 100° on to 135° ticks.
        for (heading in listOf(100.0, 135.0)) {
            AppDriver.heading(heading)
            AppDriver.until { degrees.text.toString() == "${heading.toInt()}°" }
        }
        // The last haptic feedback on compassIv must be VIRTUAL_KEY, which shows the turn
        // performed one.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(activity.findViewById<android.view.View>(R.id.compassIv)).lastHapticFeedbackPerformed())
        AppDriver.screenshot(activity.window.decorView, "compass_heading")
        assertEquals("135°", degrees.text.toString())
        assertEquals("South East", activity.findViewById<TextView>(R.id.status_cardinal_direction_text).text.toString())
        // The rose turns by minus the heading, so 135° gives -135f; the 0.5 tolerance allows for
        // rounding.
        assertEquals(-135f, activity.findViewById<ImageView>(R.id.compass_rose_image).rotation, 0.5f)
    }

    @Test
    @Config(shadows = [OneAddressGeocoder::class])
    fun aNewUserGrantsLocationAndSeesCoordinatesAndAddress() {
        // Its coordinates equal the location the test sends later.
        val address = Address(Locale.US).apply { setAddressLine(0, "10 Downing Street, London"); latitude = 51.5034; longitude = -0.1276 }
        OneAddressGeocoder.address = address
        val activity = openCompass()
        // Location icon, the app's dialog, its continue button: the system asks for fine location.
        activity.findViewById<android.view.View>(R.id.ivLocation).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.grantBtn).performClick()
        // Exactly one permission, fine location, was asked for, and it is granted.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), AppDriver.answerPermissions(activity))
        AppDriver.idle(500)
        // The updates start once the settings check behind the grant has gone through, so the
        // device goes on sending its fix until the screen has one.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5034; longitude = -0.1276; accuracy = 5f }
        val addressTv = activity.findViewById<TextView>(R.id.addressTv)
        AppDriver.until(10000) {
            // Each resend gets current timestamps, so every location is newer than the one before.
            location.time = System.currentTimeMillis(); location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
            addressTv.text.contains("Downing")
        }
        AppDriver.screenshot(activity.window.decorView, "compass_location")
        // 51.5034° is 51°; 0.5034 × 60 = 30.204′, so 30′; 0.204 × 60 = 12.24″; positive latitude
        // gives N.
        assertEquals("51°30'12.24\"N", activity.findViewById<TextView>(R.id.latitudeTv).text.trim())
        // -0.1276° is 0°; 0.1276 × 60 = 7.656′, so 7′; 0.656 × 60 = 39.36″; negative longitude
        // gives W.
        assertEquals("0°7'39.36\"W", activity.findViewById<TextView>(R.id.longitudeTv).text.trim())
        assertTrue(addressTv.text.contains("10 Downing Street"))
        // With approximate location held too, out to the dial styles and back: the screen's new view
        // still follows the device.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.findViewById<android.view.View>(R.id.dialStyleBtn).performClick()
        assertTrue(AppDriver.until { AppDriver.destination(activity) == R.id.dialStyleFragment }); AppDriver.idle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.until { AppDriver.destination(activity) == R.id.compassFragment })
        // A copy of the first location moved to latitude 48.8584, keeping its longitude and
        // accuracy.
        val paris = Location(location).apply { latitude = 48.8584 }
        AppDriver.idle(31000) // the updates' interval
        assertTrue(AppDriver.until {
            paris.time = System.currentTimeMillis(); paris.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(paris)
            // Only the leading "48°" is checked, so the minute and second formatting does not
            // matter here.
            activity.findViewById<TextView>(R.id.latitudeTv).text.trim().startsWith("48°")
        })
    }

    @Test
    fun theTorchButtonSwitchesTheLight() {
        AppDriver.flashCamera()
        val activity = openCompass()
        val torch = activity.findViewById<ImageView>(R.id.flashLightIv)
        // 200 ms of looper time after each tap lets the torch call and the icon change land.
        torch.performClick(); AppDriver.idle(200)
        assertTrue(AppDriver.torch())
        // createdFromResId tells which drawable the icon was set from.
        assertEquals(R.drawable.ic_flashlight_on, shadowOf(torch.drawable).createdFromResId)
        AppDriver.screenshot(activity.window.decorView, "compass_torch_on")
        torch.performClick(); AppDriver.idle(200)
        assertEquals(false, AppDriver.torch())
        assertEquals(R.drawable.ic_flash_off, shadowOf(torch.drawable).createdFromResId)
        // On again, then Back (through the interstitial stand-in) leaves for home with the light off.
        torch.performClick(); AppDriver.idle(200)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.until { AppDriver.destination(activity) == R.id.homeFragment })
        AppDriver.idle(500)
        assertEquals(false, AppDriver.torch())
    }

    @Test
    fun withoutSensorOrFlashTheScreenSaysSo() {
        // Neither compassSensor nor flashCamera is called, so the device has no compass sensor and
        // no flash.
        val activity = AppDriver.home(20000)
        activity.findViewById<android.view.View>(R.id.compass_card).performClick()
        assertTrue(AppDriver.until { AppDriver.destination(activity) == R.id.compassFragment })
        AppDriver.idle(500)
        val noSensor = ShadowDialog.getLatestDialog()
        assertTrue(noSensor != null && noSensor.isShowing)
        assertEquals(android.view.View.VISIBLE, activity.findViewById<ImageView>(R.id.defaultCompass).visibility)
        AppDriver.screenshot(noSensor.window!!.decorView, "compass_no_sensor")
        // Dismissing it before the tap lets the identity check below tell a new dialog from this
        // one.
        noSensor.dismiss()
        activity.findViewById<ImageView>(R.id.flashLightIv).performClick(); AppDriver.idle(200)
        val noFlash = ShadowDialog.getLatestDialog()
        // A different dialog object that is showing means the torch tap opened a new dialog.
        assertTrue(noFlash !== noSensor && noFlash.isShowing)
        AppDriver.screenshot(noFlash.window!!.decorView, "compass_no_flash")
    }
}
