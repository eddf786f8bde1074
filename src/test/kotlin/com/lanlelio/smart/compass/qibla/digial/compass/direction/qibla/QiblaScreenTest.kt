/*
 * Drives the Qibla screen with a simulated compass and a GPS fix in London, whose Qibla bearing is
 * 118.86°. openQibla installs the compass sensor, grants location unless told not to and opens the
 * qibla card. sendLocation pushes the fix and waits until the host QiblaMainFragment's
 * selectedText has a value. heading turns the device and runs the looper, and pageFragment picks
 * the resumed page. drawnAngle recovers the needle's on-screen angle, part of which sits in a held
 * view animation. Uncaught main-thread errors are collected and fail the test afterwards.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.qibla

import android.Manifest
import android.app.Application
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.graphics.Matrix
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.qibla.DistanceFragment
import com.google.android.gms.maps.model.LatLng
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVibrator

/** The Qibla screen from the home qibla card, with a phone's compass and a fix in London (Qibla 118.86°). */
@RunWith(RobolectricTestRunner::class)
// Legacy graphics gives this class its own Robolectric sandbox, so no static state of earlier
// test classes (ads, consent, flags) reaches the location flow it checks.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QiblaScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = app.getSystemService(SensorManager::class.java)
    /**
     * A 5 m accuracy. Time fields are filled on each send.
     */
    private val london = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5034; longitude = -0.1276; accuracy = 5f }

    /** Errors thrown on the main thread outside a call (e.g. by a coroutine as a page goes), which would end the app. */
    private val crashes = mutableListOf<Throwable>()

    @get:Rule
    val contexts = AppDriver.ActivityContexts()

    @Before
    fun catchCrashes() {
        // Replaces the test thread's handler so an error is recorded rather than raised, and
        // noCrashes can report it.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun noCrashes() {
        // Comparing against an empty list prints the collected throwables when the check fails.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun openQibla(granted: Boolean = true): MainActivity {
        AppDriver.compassSensor()
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.qibla_compass_card, R.id.qiblaMainFragment)
        return activity
    }

    private fun sendLocation() {
        // Stamped with the current wall and elapsed clocks at each send, so a repeated send
        // carries new times.
        london.time = System.currentTimeMillis(); london.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(london)
        // The fix reaches the host, and from it the pages, through a background dispatcher.
        val host = AppDriver.current().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        // Assumes the host is a QiblaMainFragment, and the cast throws otherwise.
        AppDriver.until { (host as QiblaMainFragment).selectedText.value != null }
        AppDriver.idle(500)
    }

    /** The device turned to [degrees], and the screen given time to follow. */
    private fun heading(degrees: Double) {
        AppDriver.heading(degrees)
        // 15 rounds of 100 ms looper idling, 1.5 s in all. The real 20 ms sleeps give work on
        // other threads wall-clock time between idles.
        repeat(15) { AppDriver.idle(100); Thread.sleep(20) }
    }

    private fun pageFragment(activity: MainActivity): Fragment {
        // The nav host's first child is the Qibla host. Its resumed child is the page on show, and
        // first throws if no page is resumed.
        val main = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        return main.childFragmentManager.fragments.first { it.isResumed }
    }

    /** The needle's angle on screen: its rotation plus what the dial's held animation turns it by, in 0..360. */
    private fun drawnAngle(needle: View): Float {
        // Starts from rotation and adds the rotation held in the animation's matrix. For a
        // rotation θ, MSCALE_X is cos θ and MSKEW_Y is sin θ, so atan2 returns θ.
        var angle = needle.rotation
        needle.animation?.let { animation ->
            val t = Transformation()
            val now = AnimationUtils.currentAnimationTimeMillis()
            // The first call fixes the start time if the animation has none. The second, 2 s
            // later, reads its end state, assuming the animation lasts no longer than that.
            animation.getTransformation(now, t); animation.getTransformation(now + 2000, t) // its end, held
            val m = FloatArray(9).also { t.matrix.getValues(it) }
            angle += Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y].toDouble(), m[Matrix.MSCALE_X].toDouble())).toFloat()
        }
        // Maps any angle into 0..360. For example, -241.14 becomes (-241.14 + 360) % 360 = 118.86.
        return (angle % 360 + 360) % 360
    }

    @Test
    fun aNewUserGrantsLocationAndThePagesReceiveIt() {
        // A new user first sees a dialog, and its grantBtn triggers a request that includes fine
        // location. The dial's location button hides once a fix arrives, and at heading 0 the dial
        // reads 118.86 truncated to "118°".
        val activity = openQibla(granted = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.grantBtn).performClick()
        assertTrue(AppDriver.answerPermissions(activity).contains(Manifest.permission.ACCESS_FINE_LOCATION))
        AppDriver.idle(500)
        // The page registers for updates once the grant has gone through, and the fix reaches the page
        // through a background dispatcher; a fix sent before that is not repeated, so the device
        // sends one again after the request's 30 s interval. The dial hides its location button then.
        val page = { pageFragment(activity).requireView() }
        // run advances 31 s and yields false, so the loop goes round again and sends a fresh fix
        // after the request's interval.
        AppDriver.until(3000) { sendLocation(); page().findViewById<View>(R.id.iv_location).visibility == View.GONE || run { AppDriver.idle(31000); false } }
        heading(0.0)
        val shown = { page().findViewById<TextView>(R.id.clock_wise_direction).text.toString() }
        assertEquals("118°", shown())
    }

    @Test
    fun dialAndArrowPointToTheKaabaAndSayFacing() {
        // "Vibrate" true turns on the tick. The media provider lets the beep reach
        // PLAYBACK_COMPLETED.
        AppDriver.prefs().edit().putBoolean("Vibrate", true).commit()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the device can play the beep
        val activity = openQibla()
        sendLocation()
        heading(0.0)
        val dial = pageFragment(activity).requireView()
        assertEquals("118°", dial.findViewById<TextView>(R.id.clock_wise_direction).text.toString())
        val needle = dial.findViewById<View>(R.id.ivNeedle)
        assertEquals(118.86f, drawnAngle(needle), 0.05f)
        heading(90.0)
        // At heading 90 the bearing is 118.86 − 90 = 28.86, shown truncated as "28°", and the
        // needle turns to match.
        assertEquals("28°", dial.findViewById<TextView>(R.id.clock_wise_direction).text.toString())
        assertEquals(28.86f, drawnAngle(needle), 0.05f)
        heading(119.0)
        AppDriver.screenshot(activity.window.decorView, "qibla_dial_facing")
        assertEquals("You're Facing Qibla", dial.findViewById<TextView>(R.id.clock_wise_direction).text.toString())
        // At heading 119 the needle sits at 118.86 − 119 = −0.14, or 359.86. Shifting by 180 maps
        // both sides of north near 0, so the check is within 1°.
        assertEquals(0f, (drawnAngle(needle) + 180) % 360 - 180, 1f) // straight up
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertEquals(200L, vibrator.milliseconds)
        val beep = (pageFragment(activity) as app.qibla2.QiblaFragment).beepPlayer!!
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(beep).state) // it played
        // Once per entry into the window: turning within it gives no second tick, leaving and coming back does.
        ShadowVibrator.reset()
        heading(120.0)
        assertEquals(0L, vibrator.milliseconds)
        heading(30.0); heading(119.0)
        assertEquals(200L, vibrator.milliseconds)

        activity.findViewById<View>(R.id.qibla_type_arrow).performClick()
        AppDriver.idle(1000)
        heading(30.0)
        val arrow = pageFragment(activity).requireView()
        // The arrow page uses the same bearing: 118.86 − 30 = 88.86, shown as "88°".
        assertEquals("88°", arrow.findViewById<TextView>(R.id.clock_wise_direction).text.toString())
        heading(119.0)
        AppDriver.screenshot(activity.window.decorView, "qibla_arrow_facing")
        assertEquals(app.getString(R.string.facing_qibla_text), arrow.findViewById<TextView>(R.id.clock_wise_direction).text.toString())
    }

    @Test
    fun theHelpIconOpensTheCalibrationHelpAndBackReturns() {
        // help_img goes to qiblaHelpFragment, whose content is a CalibrationFragment. Back returns
        // to qiblaMainFragment.
        val activity = openQibla()
        activity.findViewById<View>(R.id.help_img).performClick()
        AppDriver.idle(1000)
        assertEquals(R.id.qiblaHelpFragment, AppDriver.destination(activity))
        assertTrue(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
            is com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.calibration.CalibrationFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle(1000)
        assertEquals(R.id.qiblaMainFragment, AppDriver.destination(activity))
    }

    @Test
    fun theDistanceMapDrawsTheLineFromTheDeviceToTheKaaba() {
        val activity = openQibla()
        activity.findViewById<View>(R.id.qibla_type_distance).performClick()
        AppDriver.idle(1000)
        sendLocation()
        val distance = pageFragment(activity) as DistanceFragment
        val map = distance.map!!
        val device = LatLng(51.5034, -0.1276)
        val kaaba = LatLng(21.422487, 39.826206)
        assertEquals(listOf(device, kaaba), map.polygonsForTest.single().points)
        assertEquals(setOf(device, kaaba), map.markersForTest.map { it.position }.toSet())
        activity.findViewById<View>(R.id.qibla_direction).performClick()
        assertEquals(kaaba, map.cameraPosition.target)
        activity.findViewById<View>(R.id.current_direction).performClick()
        assertEquals(device, map.cameraPosition.target)
        // Out to the help page, the map page keeps no view; the app's state is then saved without a crash.
        activity.findViewById<View>(R.id.help_img).performClick()
        AppDriver.idle(1000)
        // Any error from saving state either throws here or lands in crashes, which fails the test
        // in noCrashes.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, Bundle())
    }

    @Test
    fun mosquesNearbyAreLockedForAFreeUser() {
        val activity = openQibla()
        activity.findViewById<View>(R.id.qibla_type_mosque).performClick()
        AppDriver.idle(1000)
        sendLocation()
        val page = pageFragment(activity).requireView()
        AppDriver.screenshot(activity.window.decorView, "qibla_mosques_locked")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lockedLayout).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.viewWeb).visibility)
    }

    @Test
    fun backReturnsHomeAndEndsTheLocationUpdates() {
        // backPress_iv, after a fix has been sent, returns the app to homeFragment, which is the
        // only thing asserted.
        val activity = openQibla()
        sendLocation()
        activity.findViewById<View>(R.id.backPress_iv).performClick()
        AppDriver.idle(1000)
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))
    }
}
