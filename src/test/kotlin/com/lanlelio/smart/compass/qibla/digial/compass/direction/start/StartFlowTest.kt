/*
 * Runs the app's start under Robolectric, from the gate through splash, language choice and
 * onboarding to home. It also checks MainActivity's behaviour around those screens: the exit sheet
 * on Back, Back ignored during splash, and the no-internet dialog. Everything is driven through
 * AppDriver, which starts activities, waits for navigation destinations and reads shared
 * preferences. Network state, the billing test store and consent information are set before start,
 * and each test sets the preference flags it needs itself, so the route a start takes follows only
 * from that setup.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.start

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver.idle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.google.android.ump.UserMessagingPlatform
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/** The way from the app's start to home: splash, language, onboarding, and MainActivity around them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartFlowTest {

    /** Job 1: the gate leads to the splash, which sends a new user to the language list and a returning one home. */
    @Test
    fun splashSendsANewUserToLanguageAndAReturningUserHome() {
        AppDriver.online()
        val trail = mutableListOf<Int>()
        // The trail receives each destination as navigation reaches it, so the full route can be
        // compared afterwards.
        val first = AppDriver.startTracing(trail)
        assertTrue(AppDriver.waitFor(first, R.id.languageFragment))
        // A first run passes the blank gate, then splash, then language; any extra or skipped
        // screen changes this list.
        assertEquals(listOf(R.id.blankFragment, R.id.SplashFragment, R.id.languageFragment), trail)
        // The default true means a missing key fails too, so the first run must have written
        // false.
        assertFalse(AppDriver.prefs().getBoolean("isFirstTimeUserOnBoarding", true))

        AppDriver.returningUser()
        // Cleared so the second trail holds only the second start's route.
        trail.clear()
        val second = AppDriver.startTracing(trail)
        assertTrue(AppDriver.waitFor(second, R.id.homeFragment))
        assertEquals(listOf(R.id.blankFragment, R.id.SplashFragment, R.id.homeFragment), trail)
    }

    /** Job 1: offline, the splash waits out its ad timeouts and home opens with no config fetched (no spin on its refresh). */
    @Test
    fun anOfflineStartStillReachesHome() {
        AppDriver.offline()
        AppDriver.returningUser()
        val activity = AppDriver.start()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment))
        // Idles three more seconds after home to check that no late step navigates away.
        idle(3000)
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))
    }

    /** Job 1: the purchase check at launch acknowledges a purchase the store holds and makes the app premium. */
    @Test
    fun launchPurchaseCheckAcknowledgesAStoredPurchase() {
        // The stored purchase is not yet acknowledged, so the launch check has something to
        // acknowledge.
        BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, listOf(Purchase(
            """{"productId":"life_time_subscription","purchaseToken":"t-1","purchaseState":0,"acknowledged":false}""", "s")))
        // try/finally empties the store even when an assertion fails, since this class has no
        // After hook.
        try {
            AppDriver.online()
            AppDriver.returningUser()
            val activity = AppDriver.start()
            assertTrue(AppDriver.waitFor(activity, R.id.homeFragment))
            // Exactly this one token was acknowledged, once.
            assertEquals(listOf("t-1"), BillingClient.getAcknowledgedTokensForTest())
            assertTrue(AppDriver.prefs().getBoolean("isAppPurchased", false))
        } finally {
            BillingClient.resetTestStore()
        }
    }

    /** Job 2: the list filters as typed; the chosen language is stored and the next screen speaks it. */
    @Test
    fun chosenLanguageIsStoredAndTheNextScreenShowsIt() {
        AppDriver.online()
        val activity = AppDriver.start()
        assertTrue(AppDriver.waitFor(activity, R.id.languageFragment))
        val list = activity.findViewById<RecyclerView>(R.id.languageRv)
        // Before filtering, the full list holds more than 100 languages.
        assertTrue(list.adapter!!.itemCount > 100)
        activity.findViewById<EditText>(R.id.searchEt).setText("fren")
        assertTrue(AppDriver.until { list.adapter!!.itemCount == 1 })
        idle(100)
        AppDriver.screenshot(activity.window.decorView, "start_language_filtered")
        list.getChildAt(0).performClick()
        activity.findViewById<TextView>(R.id.doneBtn).performClick()
        idle(500)

        // The next screen's text is read from the recreated activity, because choosing a language
        // replaces the old one.
        assertEquals("fr", AppDriver.prefs().getString("Language", null))
        val recreated = AppDriver.current()
        assertEquals(R.id.tutorialFragment, AppDriver.destination(recreated))
        assertEquals("Suivant", recreated.findViewById<TextView>(R.id.nextTv).text.toString())
        AppDriver.screenshot(recreated.window.decorView, "start_onboarding_fr")
    }

    /** Job 3: the three onboarding pages, skip and next, then the purchase screen over home. */
    @Test
    fun onboardingPagesLeadHomeThroughThePurchaseScreen() {
        AppDriver.online()
        // These flags mark first run and language as done, so the start goes straight to the
        // tutorial; commit writes synchronously before the start reads them.
        AppDriver.prefs().edit().putBoolean("isFirstTimeUserOnBoarding", false).putBoolean("isLanguageScreenShown", true).commit()
        val activity = AppDriver.start()
        assertTrue(AppDriver.waitFor(activity, R.id.tutorialFragment))
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        val titles = mutableListOf<String>()
        // Waits until a page title view exists, then records the current page's title, taken from
        // the view holder at the pager's current position in ViewPager2's inner RecyclerView.
        fun title() = AppDriver.until { pager.findViewById<TextView>(R.id.tittle_name) != null }
            .also { titles.add((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
                .itemView.findViewById<TextView>(R.id.tittle_name).text.toString()) }
        title()
        // Skip and next each advance one page here, so after both three distinct titles are
        // recorded and the pager sits at index 2.
        activity.findViewById<TextView>(R.id.skipTv).performClick(); idle(1000); title()
        activity.findViewById<TextView>(R.id.nextTv).performClick(); idle(1000); title()
        assertEquals(3, titles.distinct().size)
        assertEquals(2, pager.currentItem)

        // Next on the last page ends onboarding: the purchase activity starts with isFromSplash
        // set, and home is the destination beneath it.
        activity.findViewById<TextView>(R.id.nextTv).performClick()
        idle(500)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("isFromSplash", false))
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))
    }

    /** Job 4: Back opens the exit sheet once on home; No closes it; a card leads on and Back comes up; Exit finishes. */
    @Test
    fun backOnHomeOpensTheExitSheet() {
        val activity = AppDriver.home()
        assertSame("MainActivity swaps in Roboto", ResourcesCompat.getFont(activity, R.font.roboto_regular), Typeface.DEFAULT)
        activity.onBackPressedDispatcher.onBackPressed()
        // Two quick presses must still show only one sheet, so the second press does not stack
        // another.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(200)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val sheet = ShadowDialog.getLatestDialog()
        AppDriver.screenshot(sheet.window!!.decorView, "start_exit_sheet")
        val no = sheet.findViewById<TextView>(R.id.txtNo)
        // No must be on screen with a real height, not merely present in the layout.
        assertTrue(no.isShown && no.height > 0)
        no.performClick()
        idle(200)
        assertFalse(sheet.isShowing)

        activity.onBackPressedDispatcher.onBackPressed(); idle(200)
        // The sheet also offers a magnifier card that navigates on; Back from there returns to
        // home rather than to the sheet.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.compass_magnifier_card).performClick()
        idle(500)
        assertEquals(R.id.magnifierFragment, AppDriver.destination(activity))
        activity.onBackPressedDispatcher.onBackPressed(); idle(200)
        assertEquals(R.id.homeFragment, AppDriver.destination(activity))

        activity.onBackPressedDispatcher.onBackPressed(); idle(200)
        // Exit finishes the activity itself.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtExit).performClick()
        assertTrue(activity.isFinishing)
    }

    /** Job 4: Back is ignored while the splash shows (here it waits out its ad timeout, consent not yet known). */
    @Test
    fun backIsIgnoredOnTheSplash() {
        // Pausing the choreographer holds frames, and resetting consent leaves it unknown, so the
        // splash stays up while Back is pressed.
        ShadowChoreographer.setPaused(true)
        UserMessagingPlatform.getConsentInformation(ApplicationProvider.getApplicationContext()).reset()
        val activity = AppDriver.start()
        assertEquals(R.id.SplashFragment, AppDriver.destination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        idle(500)
        assertEquals(R.id.SplashFragment, AppDriver.destination(activity))
        assertFalse(activity.isFinishing)
        // Back on the splash neither finishes the activity nor opens the exit sheet.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    /** Job 4: when the network goes off on home the no-internet dialog shows; its Wi-Fi button opens the settings. */
    @Test
    fun networkLossShowsTheNoInternetDialog() {
        val activity = AppDriver.home()
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        // Clearing the active network info and then calling onLost on every registered callback
        // reproduces a lost connection; the callbacks are copied to a list first so one that
        // unregisters while called does not disturb the loop.
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        assertTrue(AppDriver.until { activity.sheetDialog?.isShowing == true })
        idle(200)
        AppDriver.screenshot(activity.sheetDialog!!.window!!.decorView, "start_no_internet")
        activity.sheetDialog!!.findViewById<android.view.View>(R.id.connectBtn)!!.performClick()
        // The dialog's connect button opens the system wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        AppDriver.online()
        // Restoring the network and calling onAvailable on the same callbacks must dismiss the
        // dialog and clear sheetDialog.
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(network) }
        assertTrue("the dialog goes when the network is back", AppDriver.until { activity.sheetDialog == null })
    }
}
