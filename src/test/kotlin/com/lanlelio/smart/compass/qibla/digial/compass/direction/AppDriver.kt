/*
 * Shared Robolectric helpers for the app's tests. They shape the emulated device (network,
 * sensors, camera, preferences), start MainActivity, move the main looper's clock on and read back
 * what the screen shows. A test usually sets device state first, then calls home or start, then
 * steps the looper with idle, until or waitFor while acting on views. Every helper goes through
 * the shared application context, so device settings hold for the rest of that test.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** Starts the app the way the tests share: MyApp and MainActivity from the manifest. */
object AppDriver {
    /** The preferences file the app names after app_name. */
    fun prefs() = ApplicationProvider.getApplicationContext<Context>().let {
        // Private mode, with the name resolved from resources at call time.
        it.getSharedPreferences(it.getString(R.string.app_name), Context.MODE_PRIVATE)
    }

    /** Marks language and onboarding as done, as after a first run. */
    fun returningUser() {
        // commit writes synchronously, so the values are stored before the app starts and reads
        // them.
        prefs().edit().putBoolean("isFirstTimeUserOnBoarding", false)
            .putBoolean("isLanguageScreenShown", true).putBoolean("isOnboardingShown", true).commit()
    }

    /** The device is online: its active network has internet and is validated, as on a phone. */
    fun online() {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Both capabilities are attached to the current active network, so a check for INTERNET
        // and VALIDATED finds a working connection.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Gives a test class's activities their own contexts, as on a device (SensorTracker reads their
     * display); other classes keep Robolectric's plain ones.
     */
    class ActivityContexts : org.junit.rules.ExternalResource() {
        /**
         * Set before Robolectric builds the activities and cleared afterwards, so test classes
         * without the rule are unaffected.
         */
        override fun before() { System.setProperty("robolectric.createActivityContexts", "true") }
        override fun after() { System.clearProperty("robolectric.createActivityContexts") }
    }

    /** The device has a compass: the feature and a rotation-vector sensor. */
    fun compassSensor() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Declares the compass feature and registers a rotation-vector sensor, so a check of
        // either finds one.
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_COMPASS, true)
        shadowOf(context.getSystemService(SensorManager::class.java))
            .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
    }

    /** The device turned to [degrees]: a rotation of -degrees about the vertical axis, reported at high accuracy. */
    fun heading(degrees: Double) {
        val sensors = ApplicationProvider.getApplicationContext<Context>().getSystemService(SensorManager::class.java)
        val sensor = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // Accuracy is reported as high before the event is sent, so a listener that gates on
        // accuracy already sees it high.
        shadowOf(sensors).getListeners().forEach { it.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH) }
        // The quaternion for a turn of θ about z is (0, 0, sin θ/2, cos θ/2). For 90° the half
        // angle is -π/4, so z ≈ -0.7071 and w ≈ 0.7071; the negated angle makes the azimuth come
        // out as +degrees.
        val half = Math.toRadians(-degrees) / 2
        val values = floatArrayOf(0f, 0f, kotlin.math.sin(half).toFloat(), kotlin.math.cos(half).toFloat())
        // The timestamp comes from elapsedRealtimeNanos, which follows the looper clock, so events
        // get rising times as idle moves it on.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(sensor, values)
            .setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build())
    }

    private val cameras get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(android.hardware.camera2.CameraManager::class.java)

    /** The device has a camera "0" with a flash. */
    fun flashCamera() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true)
        val characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
        // The package feature and the camera characteristic both report a flash.
        shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", characteristics)
    }

    /** Whether the torch of camera "0" is on (off before the app ever set it). */
    fun torch(): Boolean = runCatching { shadowOf(cameras).getTorchMode("0") }.getOrDefault(false)

    /** The colour at the middle of [view] as it draws. */
    fun centre(view: View): Int {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Returns the pixel as an ARGB int, for example 0xFFFFFFFF for opaque white.
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    /** The device loses its network. */
    fun offline() {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With the active network info cleared, getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    /** Taps [view] and waits for the screen [destination] (within [millis]), then lets it settle for [settle] ms. */
    fun open(activity: MainActivity, view: Int, destination: Int, settle: Long = 500, millis: Long = 15000) {
        // performClick runs the listener at once; any navigation it starts completes as the looper
        // runs.
        activity.findViewById<View>(view).performClick()
        // Fails the test if the destination is not reached in time, before any settling.
        org.junit.Assert.assertTrue(waitFor(activity, destination, millis))
        idle(settle)
    }

    /** A returning user, online, starts the app and reaches home within [millis] of the clock. */
    fun home(millis: Long = 15000): MainActivity {
        // Device state is set before start, so the app sees it from its first check.
        online(); returningUser()
        val activity = start()
        org.junit.Assert.assertTrue(until(millis) { destination(activity) == R.id.homeFragment })
        return activity
    }

    /**
     * setup runs create, start, postCreate, resume and visible in one go.
     */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Starts MainActivity like [start], noting in [trail] each destination the nav host shows from the first on. */
    fun startTracing(trail: MutableList<Int>): MainActivity {
        // The listener is added right after create. NavController also calls a new listener with
        // its current destination, if it has one, so the first screen is recorded either way.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
        (host as androidx.navigation.fragment.NavHostFragment).navController
            .addOnDestinationChangedListener { _, destination, _ -> trail.add(destination.id) }
        // Drives the rest of the lifecycle by hand, with the same steps setup performs.
        return controller.start().postCreate(null).resume().visible().get()
    }

    /** Runs the looper in short steps until [done] holds (work on other threads included) or [millis] pass. */
    fun until(millis: Long = 5000, done: () -> Boolean): Boolean {
        var waited = 0L
        // Each step sleeps 25 ms of wall time so other threads can run, then moves the looper on
        // 100 ms. millis counts looper time, so the default 5000 allows 50 steps.
        while (!done() && waited < millis) { Thread.sleep(25); idle(100); waited += 100 }
        // Checks once more, so a condition met on the last step still counts.
        return done()
    }

    /** Runs the main looper for the given time, as the clock moves on. */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The MainActivity now resumed (a theme switch recreates it). */
    fun current(): MainActivity = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
        .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).filterIsInstance<MainActivity>().last { !it.isFinishing && !it.isDestroyed }

    /**
     * Robolectric keeps earlier tests' activities alive in one JVM, and AppCompat would recreate them all on a dark/light
     * switch; this drops every AppCompat activity but [activity] from AppCompat's list before such a switch.
     */
    fun forgetOtherActivities(activity: android.app.Activity) {
        // Reaches AppCompatDelegate's private static collection of delegates by reflection, so it
        // depends on that field's name.
        val field = androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        val delegates = field.get(null) as MutableCollection<*>
        synchronized(delegates) {
            delegates.removeAll {
                // Cleared weak references are removed as well.
                val delegate = (it as java.lang.ref.WeakReference<*>).get() ?: return@removeAll true
                val host = delegate.javaClass.getDeclaredField("mHost").apply { isAccessible = true }.get(delegate)
                // An identity comparison: only the delegate whose mHost is this exact activity
                // stays.
                host !== activity
            }
        }
    }

    /**
     * Null while the controller has no current destination.
     */
    fun destination(activity: MainActivity): Int? = activity.nav.currentDestination?.id

    /**
     * The system's answer to [activity]'s last permission request: granted (the device then holds
     * them) or denied. Returns the permissions that were asked for.
     */
    fun answerPermissions(activity: android.app.Activity, granted: Boolean = true): List<String> {
        // Requires that a permission request was made; without one, request is null and the lines
        // below fail.
        val request = shadowOf(activity).lastRequestedPermission
        // Grants first, so checkSelfPermission agrees with the result the activity is handed.
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // One result per permission, all granted or all denied; for example, two denied
        // permissions give [-1, -1].
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED })
        return request.requestedPermissions.toList()
    }

    /** Runs the looper in steps until the screen shows [id] or [millis] pass. */
    fun waitFor(activity: MainActivity, id: Int, millis: Long = 15000): Boolean {
        var waited = 0L
        // Checks before each step, so a destination already shown returns at once. With the
        // default 15000 ms this makes at most 60 steps of 250 ms, and unlike until it never
        // sleeps.
        while (waited < millis) {
            if (destination(activity) == id) return true
            idle(250); waited += 250
        }
        return destination(activity) == id
    }

    /**
     * Leaves home for the compass and comes Back, as a user does, and tells what home's bottom ad slot held when its
     * view was made again: "visibility:first child class" (e.g. "0:AdView" while a banner loads, "8:null" with no ad).
     */
    fun homeAdSlotOnReturn(activity: MainActivity): String? {
        // Holds the slot state of the last fragment view created with an adFrame_bottom; it stays
        // null if no such view appears.
        var seen: String? = null
        // Recursive registration is needed because destination fragments live in the nav host's
        // child fragment manager.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, v: View, state: android.os.Bundle?) {
                // Views without the slot, such as the compass screen's, are skipped.
                val slot = v.findViewById<android.view.ViewGroup>(R.id.adFrame_bottom) ?: return
                seen = "${slot.visibility}:${slot.getChildAt(0)?.javaClass?.simpleName}"
            }
        }, true)
        activity.findViewById<View>(R.id.compass_card).performClick()
        // One second of looper time after each step lets navigation and transitions finish.
        idle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)
        return seen
    }

    fun screenshot(view: View, name: String) {
        // coerceAtLeast keeps a view that is not laid out from throwing: 0×0 becomes a 1×1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path resolves against the working directory of the test run.
        val file = File("target/screenshots/$name.png")
        file.parentFile?.mkdirs()
        // use closes the stream even on failure; PNG is lossless, so the quality of 100 has no
        // effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
