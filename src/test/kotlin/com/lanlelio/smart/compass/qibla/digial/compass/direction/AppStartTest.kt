package com.lanlelio.smart.compass.qibla.digial.compass.direction

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would: MyApp from the manifest, then the launcher MainActivity, runs the
 * main looper until the first screen settles and saves what it shows (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startShowsTheSplashScreen() {
        // Held animation frames keep the clock still: left running, the splash's progress animation
        // would move it on by itself past the splash's 2 s ad timeout before the first look.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(activity.application is MyApp)
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination
        assertEquals(R.id.SplashFragment, destination?.id)
        screenshot(activity.window.decorView, System.getProperty("screenshot", "target/screenshots/start.png"))
    }

    private fun screenshot(view: View, path: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
