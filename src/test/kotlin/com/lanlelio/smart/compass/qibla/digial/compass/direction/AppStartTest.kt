/*
 * One test that starts the app with animation frames held and checks that launch lands on the
 * splash screen with MyApp as the application, then saves a screenshot.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction

import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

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
        // start runs the whole setup lifecycle; the next half second of looper time lets the nav
        // host show its first destination.
        val activity = AppDriver.start()
        AppDriver.idle(500)

        assertTrue(activity.application is MyApp)
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination
        // Fails if anything moved past the splash within that half second.
        assertEquals(R.id.SplashFragment, destination?.id)
        AppDriver.screenshot(activity.window.decorView, "start")
    }
}
