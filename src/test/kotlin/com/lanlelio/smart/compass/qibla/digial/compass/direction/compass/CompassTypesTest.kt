/*
 * Robolectric tests drive the app from home to the compass-types destination and check what that
 * screen shows while sensors, camera and location are faked. Every test starts through
 * openCompassTypes, which installs a compass sensor, launches home, taps the compass-types card
 * and waits until the navigation destination is torraLinFragment. The tests then feed a heading, a
 * registered back camera or a simulated GPS fix with a shadowed geocoder. They poll views through
 * AppDriver.until before asserting and save screenshots of the states they reach. Permission
 * prompts are read back with AppDriver.answerPermissions, whose result is compared with the list
 * of permissions expected to be asked for.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.compass

import android.Manifest
import android.app.Application
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import app.ads.AdUtils
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The compass-types screen, reached from the home compass-types card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompassTypesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = app.getSystemService(SensorManager::class.java)

    @get:Rule
    val contexts = AppDriver.ActivityContexts()

    private fun openCompassTypes(): MainActivity {
        // The compass sensor is set up before home is launched, so the activity starts with it
        // present.
        AppDriver.compassSensor()
        val activity = AppDriver.home(20000)
        activity.findViewById<View>(R.id.compass_type_card).performClick()
        // Navigation completes later, so the destination is polled until it is torraLinFragment,
        // and the looper then idles 500 more before any view is read.
        assertTrue(AppDriver.until(8000) { AppDriver.destination(activity) == R.id.torraLinFragment })
        AppDriver.idle(500)
        return activity
    }

    @Test
    fun eachDialButtonShowsItsDialTurnedByTheHeading() {
        val activity = openCompassTypes()
        AppDriver.heading(90.0) // the phone turned to 90° (east)
        val dial = activity.findViewById<ImageView>(R.id.imageMainDial)
        // A heading of 90 must turn the main dial to -90, against the phone's turn, before any
        // button is tried.
        assertTrue(AppDriver.until(8000) { dial.rotation == -90f })
        // Each button and the placeholder colour of its dial: compass, digital, telescope, standard.
        val buttons = mapOf(R.id.torraLin to 0xFF546E7A, R.id.torraLinDigital to 0xFF00897B,
            R.id.torraLinTelescope to 0xFF3949AB, R.id.torraLinStandard to 0xFF8D6E63)
        // Clicking each button must bring its dial's placeholder colour to what AppDriver.centre
        // reads from the dial.
        for ((button, colour) in buttons) {
            activity.findViewById<View>(button).performClick()
            // The button's resource entry name is the failure message, so a failed wait names the
            // button.
            assertTrue(app.resources.getResourceEntryName(button), AppDriver.until(8000) { AppDriver.centre(dial) == colour.toInt() })
            // The telescope layout is visible only while the telescope button is the one chosen.
            assertEquals(button == R.id.torraLinTelescope, activity.findViewById<View>(R.id.telescopeLayout).visibility == View.VISIBLE)
            // Only the chosen button carries the accent tint.
            val tinted = buttons.keys.filter { activity.findViewById<View>(it).backgroundTintList?.defaultColor == AdUtils.clickCount }
            // Comparing with listOf(button) also fails if the tint stays on a button clicked
            // earlier.
            assertEquals(listOf(button), tinted)
            if (button == R.id.torraLinTelescope) AppDriver.screenshot(activity.window.decorView, "types_telescope")
        }
    }

    @Test
    fun theCameraSwitchAsksForTheCameraAndShowsThenRemovesThePreview() {
        // A back-facing camera with id 0 is registered with the shadow CameraManager before the
        // screen opens, so there is a camera to preview.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val activity = openCompassTypes()
        val switch = activity.findViewById<CompoundButton>(R.id.cameraEnable)
        val container = activity.findViewById<ViewGroup>(R.id.surfaceView_container)
        // The preview counts whether it is a direct child of the container or the first child of a
        // wrapping ViewGroup.
        fun previewShown() = (0 until container.childCount).any { i ->
            container.getChildAt(i).let { it is PreviewView || (it as? ViewGroup)?.getChildAt(0) is PreviewView } }
        switch.performClick(); AppDriver.idle(200)
        // Turning the switch on must request CAMERA and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), AppDriver.answerPermissions(activity))
        assertTrue(AppDriver.until(8000) { previewShown() })
        AppDriver.screenshot(activity.window.decorView, "types_camera")
        switch.performClick()
        // Turning it off again must remove the preview and leave the switch unchecked.
        assertTrue(AppDriver.until(8000) { !previewShown() })
        assertFalse(switch.isChecked)
        // Back (through the interstitial stand-in) returns home.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.until(8000) { AppDriver.destination(activity) == R.id.homeFragment })
    }

    @Test
    fun aNewUserContinuesFromTheLocationDialogToTheSystemRequest() {
        val activity = openCompassTypes()
        // Without location permission, opening the screen shows a dialog, and its grant button
        // must lead on to a system request for fine location only.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.grantBtn).performClick()
        AppDriver.idle(200)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), AppDriver.answerPermissions(activity))
    }

    @Test
    @Config(shadows = [OneAddressGeocoder::class])
    fun aLocationShowsItsCoordinatesAndAddress() {
        // Both location permissions are granted up front, and the shadow geocoder is given the
        // single address it returns.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        OneAddressGeocoder.address = Address(Locale.US).apply { setAddressLine(0, "1 Infinite Loop, Cupertino") }
        val activity = openCompassTypes()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.3318; longitude = -122.0312; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val address = activity.findViewById<TextView>(R.id.addressTv)
        // The outcome of this wait is not asserted here; the address assertion below checks it.
        AppDriver.until(8000) { address.text.contains("Infinite Loop") }
        AppDriver.screenshot(activity.window.decorView, "types_location")
        // 0.3318 × 60 = 19.908 gives 19 minutes, and 0.908 × 60 = 54.48 seconds; a positive
        // latitude is shown with N.
        assertEquals("37°19'54.48\"N", activity.findViewById<TextView>(R.id.latitudeTv).text.trim())
        // 0.0312 × 60 = 1.872 gives 1 minute, and 0.872 × 60 = 52.32 seconds; the negative
        // longitude is shown unsigned with W.
        assertEquals("122°1'52.32\"W", activity.findViewById<TextView>(R.id.longitudeTv).text.trim())
        assertEquals("1 Infinite Loop, Cupertino", address.text.toString())
    }
}
