/*
 * Opens privacy from the settings screen's other list, checks the requested page and the progress
 * bar, then reports the page as finished and checks that the bar hides and Back returns to
 * settings. The WebView shadow loads nothing, so the test reads the last requested URL and calls
 * the installed WebViewClient's onPageFinished itself.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.view.View
import android.webkit.WebView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.back
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Privacy, from the settings screen's "other" list: the policy page with its progress bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PrivacyTest {
    @Test
    fun thePolicyPageLoadsHidesTheProgressAndBackReturns() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        row(activity, R.id.otherRv, R.string.privacy_text).performClick()
        // Waits up to three seconds for the privacy destination, then idles so the web view and
        // progress bar are laid out.
        assertTrue(AppDriver.waitFor(activity, R.id.privacyFragment, 3000))
        AppDriver.idle(500)
        val page = activity.findViewById<WebView>(R.id.webView)
        val progress = activity.findViewById<View>(R.id.progressBar)
        assertEquals("https://docs.example/privacy", shadowOf(page).lastLoadedUrl)
        // Until the page reports finished, the progress bar stays visible.
        assertEquals(View.VISIBLE, progress.visibility)
        // The page finishes loading, as the WebView reports it.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        assertEquals(View.GONE, progress.visibility)
        // Back from privacy must land on the settings screen.
        back(activity, R.id.settingFragment)
    }
}
