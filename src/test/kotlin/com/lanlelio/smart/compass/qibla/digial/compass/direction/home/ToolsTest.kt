/*
 * Reaches the Tools screen by navigating to it directly through the activity's nav controller. The
 * test then clicks each card, checks the destination it opens and that Tools sits just beneath it
 * on the back stack, and returns with back.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.home

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Tools screen, which is in the graph though no route in the app leads to it (README). */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @Test
    fun eachToolsCardOpensItsScreen() {
        val activity = AppDriver.home()
        activity.nav.navigate(R.id.toolsFragment)
        AppDriver.idle(1000)
        val cards = mapOf(
            R.id.weatherCard to R.id.weatherFragment, R.id.sprintMeterCard to R.id.spiritMeterFragment,
            R.id.sosLightCard to R.id.sosFragment, R.id.morseCodeCard to R.id.morseCodeFragment,
            R.id.compassMagnifierCard to R.id.magnifierFragment, R.id.bubbleMeterCard to R.id.bubbleMeterFragment,
            R.id.navigationMe to R.id.settingFragment,
        )
        for ((card, screen) in cards) {
            val name = activity.resources.getResourceEntryName(card)
            activity.findViewById<View>(card).performClick()
            AppDriver.idle(1000)
            // The previous back-stack entry must be Tools, showing the card navigated from Tools
            // and not from home.
            assertEquals(name, R.id.toolsFragment, activity.nav.previousBackStackEntry?.destination?.id)
            assertEquals(name, screen, AppDriver.destination(activity))
            activity.onBackPressedDispatcher.onBackPressed()
            AppDriver.idle(1000)
            // Back must land on Tools again before the next card is tried.
            assertEquals("Back from $name", R.id.toolsFragment, AppDriver.destination(activity))
        }
    }
}
