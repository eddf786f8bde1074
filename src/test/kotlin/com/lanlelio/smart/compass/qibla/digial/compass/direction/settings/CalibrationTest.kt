/*
 * Drives the app from home into general settings, toggles the keep-screen-on switch, opens the
 * calibration help row and checks that the four calibration steps and the toolbar title show and
 * that the window's keep-screen-on flag follows the switch. The loop runs twice, first turning the
 * switch on and then off again. Between rounds it returns to general settings so the same switch
 * and row can be found again.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.view.WindowManager
import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.back
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.row
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.switchOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The calibration help, opened from general settings, keeps the screen on as the switch says. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CalibrationTest {
    /**
     * True only when the window flags contain the keep-screen-on bit; the bitwise and isolates
     * that one flag, so other window flags never change the result.
     */
    private fun keptOn(activity: MainActivity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun theHelpShowsAndKeepsTheScreenOnAsSet() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        SettingsScreens.openGeneral(activity)
        // Each pass clicks the switch once, so the first pass (on = true) relies on the switch
        // starting unset and the second turns it back off; the list's order must match that
        // starting state.
        for (on in listOf(true, false)) {
            switchOf(activity, R.string.keep_screen_on_text).performClick()
            row(activity, R.id.genRv, R.string.compass_collaboration_text).performClick()
            // Waits up to three seconds for the calibration destination, then idles so layout
            // settles before visibility is read.
            assertTrue(AppDriver.waitFor(activity, R.id.calibrationFragment, 3000))
            AppDriver.idle(500)
            val steps = listOf(R.id.llCompassCalibration, R.id.llCompassCalibration1, R.id.llCompassCalibration2, R.id.llCompassCalibration3)
            assertTrue(steps.all { activity.findViewById<View>(it).isShown })
            // The toolbar title is the first visible text found depth first in the toolbar's view
            // tree.
            assertEquals(activity.getString(R.string.calibrate), SettingsScreens.texts(activity.findViewById(R.id.toolbar_custom)).first())
            assertEquals(on, keptOn(activity))
            if (on) SettingsScreens.screenshot(activity.window.decorView, "settings_calibration")
            // Back must land on general settings, or the next pass's switchOf and row lookups on
            // genRv fail.
            back(activity, R.id.settingMainFragment)
        }
    }
}
