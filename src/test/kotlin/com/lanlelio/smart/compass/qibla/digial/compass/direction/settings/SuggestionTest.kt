/*
 * Opens feedback from the settings screen's other list and checks what submit does. With options
 * chosen it starts a mail intent whose body lists them and the typed other text, then returns to
 * settings. With nothing chosen it shows a toast and stays on feedback. The feedback helper shared
 * by both tests walks from home and waits for the feedback screen to settle.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Feedback, from the settings screen's "other" list: the chosen options go out by mail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SuggestionTest {
    /**
     * Walks home, then settings, then the feedback row, waiting up to three seconds for the
     * feedback destination and 500 ms more for layout before returning the activity.
     */
    private fun feedback(): MainActivity {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        row(activity, R.id.otherRv, R.string.feedback_text).performClick()
        assertTrue(AppDriver.waitFor(activity, R.id.suggestionFragment, 3000))
        AppDriver.idle(500)
        return activity
    }

    @Test
    fun theMailCarriesTheChosenOptionsAndTheOtherText() {
        val activity = feedback()
        // "Other" clears the four options, which can be chosen again after it.
        activity.findViewById<View>(R.id.checkBox6).performClick()
        activity.findViewById<EditText>(R.id.etWriteOtherIssues).setText("needle jumps")
        // checkBox and checkBox4 are expected to yield options 1 and 4 in the mail body asserted
        // below.
        activity.findViewById<View>(R.id.checkBox).performClick()
        activity.findViewById<View>(R.id.checkBox4).performClick()
        AppDriver.idle(500)
        SettingsScreens.screenshot(activity.window.decorView, "settings_feedback")
        activity.findViewById<View>(R.id.txtSubmit).performClick()
        // The mail goes through a chooser; the mail intent itself is the chooser's EXTRA_INTENT.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The body is everything after &body= in the mailto data, URL-decoded.
        val body = Uri.decode(mail.data.toString().substringAfter("&body="))
        val options = listOf(R.string.suggestion_option_1, R.string.suggestion_option_4).map { activity.getString(it) }
        // Each chosen option sits on its own line, followed by the other text, and every line ends
        // with a newline: option 1, option 4, needle jumps, then a final newline.
        assertEquals(options.joinToString("\n") + "\nneedle jumps\n", body)
        AppDriver.idle(500)
        assertEquals(R.id.settingFragment, AppDriver.destination(activity))
    }

    @Test
    fun nothingChosenIsRefused() {
        val activity = feedback()
        activity.findViewById<View>(R.id.txtSubmit).performClick()
        // The refusal is compared as literal text, not as a string resource.
        assertEquals("No issue selected", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.suggestionFragment, AppDriver.destination(activity))
    }
}
