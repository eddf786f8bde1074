/*
 * Checks the general-settings switches through the UI. A free user can store keep screen on and
 * vibration but not skip splash, a premium user stores skip splash and the next start benefits,
 * and offline every switch is refused. Each test walks from home with SettingsScreens, clicks
 * switches found by their row titles and reads the outcome both from the switches and from shared
 * preferences through AppDriver. The billing test store supplies purchases and is emptied after
 * every test, so a purchase set in one test cannot make a later test premium.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.os.SystemClock
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.back
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.switchOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** General settings (the settings screen's "More settings" card): its switches and who may set them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GeneralSettingsTest {
    /**
     * Row titles in the order they are clicked and read; the expected boolean lists below follow
     * this same order: skip splash, keep screen on, vibration.
     */
    private val switches = listOf(R.string.skip_splash_screen, R.string.keep_screen_on_text, R.string.vibration_text)

    @After
    fun emptyTheStore() = BillingClient.resetTestStore()

    @Test
    fun switchesSetStaySetAfterReopeningAndSkipSplashSendsAFreeUserToPurchase() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        SettingsScreens.openGeneral(activity)
        // For a free user the skip-splash click starts the purchase screen instead of setting the
        // switch, while the other two switches are set.
        switches.forEach { switchOf(activity, it).performClick() }
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        SettingsScreens.screenshot(activity.window.decorView, "settings_general_set")
        back(activity, R.id.settingFragment)
        SettingsScreens.openGeneral(activity)
        // Leaving and reopening rebuilds the rows from stored values: skip splash stays off and
        // the other two stay on, giving false, true, true.
        assertEquals(listOf(false, true, true), switches.map { switchOf(activity, it).isChecked })
        assertTrue(AppDriver.prefs().getBoolean("ScreenON", false) && AppDriver.prefs().getBoolean("Vibrate", false))
        assertFalse(AppDriver.prefs().getBoolean("SKIP_SPLASH_SCREEN", false))
    }

    @Test
    fun aPremiumUserSetsSkipSplashAndTheNextStartSkipsIt() {
        // Stores one acknowledged lifetime purchase before home starts, so the app treats the user
        // as premium; the hidden premium card asserted below confirms that state.
        BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, listOf(Purchase(
            """{"productId":"life_time_subscription","purchaseToken":"token-1","purchaseState":0,"acknowledged":true}""", "sig")))
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.premiumCard).visibility)
        SettingsScreens.openGeneral(activity)
        switchOf(activity, R.string.skip_splash_screen).performClick()
        // As a premium user no purchase screen is started, and the preference is written at once.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(AppDriver.prefs().getBoolean("SKIP_SPLASH_SCREEN", false))

        // Without the setting a premium start waits on the splash for about two seconds.
        val started = SystemClock.uptimeMillis()
        val next = AppDriver.start()
        // Polls in 50 ms steps until home shows, giving up after five seconds so a start that
        // never reaches home fails at the next assertion instead of hanging.
        while (AppDriver.destination(next) != R.id.homeFragment && SystemClock.uptimeMillis() - started < 5000) AppDriver.idle(50)
        assertEquals(R.id.homeFragment, AppDriver.destination(next))
        // Reaching home in under a second shows that the splash wait was skipped.
        assertTrue(SystemClock.uptimeMillis() - started < 1000)
    }

    @Test
    fun offlineASwitchIsRefusedWithTheToastAndNothingIsStored() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        SettingsScreens.openGeneral(activity)
        // The network is cut only after the screen is open, so only the switch handling meets the
        // offline state.
        AppDriver.offline()
        switches.forEach { switchOf(activity, it).performClick() }
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast())
        // All three switches stay unchecked, and the refused skip splash starts no purchase
        // screen.
        assertEquals(listOf(false, false, false), switches.map { switchOf(activity, it).isChecked })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(AppDriver.prefs().contains("ScreenON") || AppDriver.prefs().contains("Vibrate"))
    }
}
