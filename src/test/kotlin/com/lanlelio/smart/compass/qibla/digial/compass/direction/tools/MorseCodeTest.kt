/*
 * Robolectric tests open the Morse code destination on a device with a flash unit and check how
 * typed text is encoded, flashed on the torch, copied, cleared and stopped. openMorse sets up the
 * flash camera, launches home and opens the morse card. record then samples the torch every 10 of
 * looper time and turns its changes into rounded lit/dark spans, so timing assertions compare
 * short lists of strings. Only changes are logged, so a torch that never toggles while recording
 * yields an empty list, which the stop tests rely on.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.tools

import android.app.Application
import android.content.ClipboardManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Morse code screen from the home morse card, on a phone with a flash unit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MorseCodeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun openMorse(): MainActivity {
        AppDriver.flashCamera()
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.morse_code_card, R.id.morseCodeFragment, 300)
        AppDriver.screenshot(activity.window.decorView, "morse_open")
        return activity
    }

    /** The torch over [millis] of looper time, as lit/dark spans rounded to 100 ms: "1:200" is 200 ms lit. */
    private fun record(millis: Long): List<String> {
        val spans = mutableListOf<String>()
        // Each span is measured from the call or from the last change, so the first span may be
        // shorter than the torch's real lit or dark time.
        var state = AppDriver.torch(); var since = SystemClock.uptimeMillis(); val end = since + millis
        while (SystemClock.uptimeMillis() < end) {
            AppDriver.idle(10)
            if (AppDriver.torch() != state) {
                // This rounds to the nearest 100: 249 ms elapsed gives (249 + 50) / 100 * 100 =
                // 200, and 250 gives 300.
                val ms = (SystemClock.uptimeMillis() - since + 50) / 100 * 100
                spans += (if (state) "1:" else "0:") + ms
                state = AppDriver.torch(); since = SystemClock.uptimeMillis()
            }
        }
        // The span still open when time runs out is never added, because no change closes it.
        return spans
    }

    @Test
    fun transmitFlashesTheTypedWordSymbolBySymbol() {
        val activity = openMorse()
        activity.findViewById<EditText>(R.id.input_et).setText("et")
        activity.findViewById<View>(R.id.transmit_btn).performClick()
        AppDriver.idle(100)
        // Pressed again while sending: the message starts over, alone.
        activity.findViewById<View>(R.id.transmit_btn).performClick()
        // E is a dot (200 ms lit), T a dash (600 ms lit); each symbol and letter ends with 200 ms dark.
        val pattern = record(1600)
        AppDriver.screenshot(activity.window.decorView, "morse_sent")
        // The result text writes a dot as 0 and a dash as 1, with a space after each letter.
        assertEquals("0 1 ", activity.findViewById<TextView>(R.id.morse_code_result).text.toString())
        assertEquals(listOf("1:200", "0:400", "1:600"), pattern)
    }

    @Test
    fun stopAndLeavingTurnTheTorchOff() {
        val activity = openMorse()
        activity.findViewById<EditText>(R.id.input_et).setText("ooo")
        activity.findViewById<View>(R.id.transmit_btn).performClick()
        AppDriver.idle(100)
        // "ooo" is all dashes, so 100 after transmit the torch is lit.
        assertTrue(AppDriver.torch())
        activity.findViewById<View>(R.id.light_on_btn).performClick()
        assertFalse(AppDriver.torch())
        // An empty list means the torch did not change state for 2000, so after stop it stays off.
        assertEquals(emptyList<String>(), record(2000))

        activity.findViewById<View>(R.id.transmit_btn).performClick()
        AppDriver.idle(100)
        assertTrue(AppDriver.torch())
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle(1000)
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))
        // Leaving the screen while sending must also keep the torch from changing afterwards.
        assertEquals(emptyList<String>(), record(2000))

        // Sent to the background, the screen goes on sending; closed while a dash is lit, the light goes out.
        AppDriver.open(activity, R.id.morse_code_card, R.id.morseCodeFragment, 300)
        activity.findViewById<EditText>(R.id.input_et).setText("ooo")
        activity.findViewById<View>(R.id.transmit_btn).performClick()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        // Pause and stop alone do not end sending, so the torch is lit again within the wait.
        assertTrue(AppDriver.until(2000) { AppDriver.torch() })
        instrumentation.callActivityOnDestroy(activity)
        // Destroying the activity must turn the torch off at once, even in the middle of a dash.
        assertFalse(AppDriver.torch())
    }

    @Test
    fun copyClearAndAnEmptyTextRefused() {
        val activity = openMorse()
        val input = activity.findViewById<EditText>(R.id.input_et)
        val transmit = activity.findViewById<View>(R.id.transmit_btn)
        input.setText("sos")
        transmit.performClick()
        AppDriver.idle(100)
        activity.findViewById<View>(R.id.light_on_btn).performClick()
        activity.findViewById<View>(R.id.copy_iv).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clipboard holds the encoded text, s as 000 and o as 111, and stopping the torch
        // first does not clear it.
        assertEquals("000 111 000 ", clip.getItemAt(0).text.toString())
        activity.findViewById<View>(R.id.crosse_btn).performClick()
        assertEquals("", input.text.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.morse_code_result).text.toString())
        // With the input empty, the transmit button is disabled, which is how an empty text is
        // refused.
        assertFalse(transmit.isEnabled)
    }
}
