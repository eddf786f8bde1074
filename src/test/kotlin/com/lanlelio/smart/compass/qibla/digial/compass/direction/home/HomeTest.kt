/*
 * Exercises the home screen of a returning user, mostly through AppDriver.home, which builds
 * MainActivity and waits for the home destination. Navigation tests click a view, idle, compare
 * the nav destination by resource name, and come back through the back dispatcher. Other tests
 * read state that outlives a single activity: the default night mode, Firebase's test event log,
 * Robolectric's started-activity queue and latest dialog, and the AppFlags switches. One test
 * flips an AppFlags switch and restores it in a finally block, so later tests see the default.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.home

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.AppFlags
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.InitializationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.material.card.MaterialCardView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The home screen as a returning user sees it: its cards and its top icons. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {

    @Test
    fun eachCardOpensItsScreenAndBackReturnsHome() {
        val activity = AppDriver.home()
        AppDriver.screenshot(activity.window.decorView, "home")
        // Each home card maps to the screen it must open. The navigation_me icon is included
        // because it opens the settings screen the same way.
        val cards = mapOf(
            R.id.compass_card to R.id.compassFragment, R.id.compass_type_card to R.id.torraLinFragment,
            R.id.qibla_compass_card to R.id.qiblaMainFragment, R.id.sprint_meter_card to R.id.spiritMeterFragment,
            R.id.morse_code_card to R.id.morseCodeFragment, R.id.weather_card to R.id.weatherFragment,
            R.id.bubble_meter_card to R.id.bubbleMeterFragment, R.id.compass_magnifier_card to R.id.magnifierFragment,
            R.id.sos_light_card to R.id.sosFragment, R.id.navigation_me to R.id.settingFragment,
        )
        for ((card, screen) in cards) {
            val name = activity.resources.getResourceEntryName(card)
            activity.findViewById<View>(card).performClick()
            AppDriver.idle(1000)
            // Resource entry names are compared instead of ids, so a failure prints both names. A
            // missing destination prints as null.
            assertEquals(name, activity.resources.getResourceEntryName(screen), AppDriver.destination(activity)?.let { activity.resources.getResourceEntryName(it) })
            activity.onBackPressedDispatcher.onBackPressed()
            AppDriver.idle(1000)
            assertEquals("Back from $name", R.id.homeFragment, AppDriver.destination(activity))
            // Also checks that the home view is back, not only the destination.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.compass_card)?.visibility)
        }
    }

    @Test
    fun premiumIconOpensThePurchaseScreen() {
        val activity = AppDriver.home()
        activity.findViewById<View>(R.id.navigation_Premium).performClick()
        // The purchase screen is a separate activity, so the check reads the intent Robolectric
        // recorded, not the nav graph.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun premiumIconOfflineOnlyTellsToCheckTheConnection() {
        val activity = AppDriver.home()
        // Goes offline only after home is shown, so only the click meets the lost connection.
        AppDriver.offline()
        activity.findViewById<View>(R.id.navigation_Premium).performClick()
        AppDriver.idle(100)
        // nextStartedActivity is null when nothing was started. The only reaction must be the
        // check_internet toast.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themeIconSwitchesBetweenDarkAndLight() {
        val activity = AppDriver.home()
        // Light mode is the starting point. The default night mode is process-wide, so the test
        // toggles it back at the end for later tests.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Changing the night mode recreates the activity. Older activities are dropped first, and
        // the new one is fetched with AppDriver.current, because the old reference would not show
        // the change.
        AppDriver.forgetOtherActivities(activity)
        activity.findViewById<View>(R.id.navigation_Theme).performClick()
        AppDriver.idle(1500)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val dark = activity.getColor(R.color.app_secondary_color_dark)
        val now = AppDriver.current()
        assertTrue(AppDriver.waitFor(now, R.id.homeFragment))
        AppDriver.idle(500)
        // Once the dark home is shown, the compass card's colour must equal
        // app_secondary_color_dark.
        assertEquals(dark, now.findViewById<MaterialCardView>(R.id.compass_card).cardBackgroundColor.defaultColor)
        AppDriver.screenshot(now.window.decorView, "home_dark")

        now.findViewById<View>(R.id.navigation_Theme).performClick()
        AppDriver.idle(1500)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun bottomSlotRequestsABannerThatTheNoFillStandInHides() {
        val activity = AppDriver.home()
        // By default the bottom slot's first child is a banner AdView. With no ad delivered, the
        // slot must end up gone.
        assertEquals("0:AdView", AppDriver.homeAdSlotOnReturn(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adFrame_bottom).visibility)
    }

    @Test
    fun aNativeSlotAsksForAFreshAdEachRefreshInterval() {
        val activity = AppDriver.home()
        AppFlags.homeScreenNativeBannerAb = false // Remote Config's other A/B arm: a native ad and its refresh job instead of a banner
        try {
            // With the flag off, the slot's first child is a ShimmerFrameLayout loading
            // placeholder instead.
            assertEquals("0:ShimmerFrameLayout", AppDriver.homeAdSlotOnReturn(activity))
            AppDriver.idle(1000)
            val slot = activity.findViewById<ViewGroup>(R.id.adFrame_bottom)
            assertEquals(View.GONE, slot.visibility) // the no-fill stand-in had no ad
            var requests = 0
            slot.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) { if (child is ShimmerFrameLayout) requests++ }
                override fun onChildViewRemoved(parent: View, child: View) {}
            })
            // homeNativeRefreshTime is in seconds, so ×1000 gives milliseconds. Idling two
            // intervals must add exactly two shimmer placeholders, one per refresh request. The
            // listener is attached after the first load, so that load is not counted.
            AppDriver.idle(2 * AppFlags.homeNativeRefreshTime * 1000)
            assertEquals(2, requests)
        } finally {
            // Restored whatever happens, so other tests see the banner arm.
            AppFlags.homeScreenNativeBannerAb = true
        }
    }

    @Test
    fun returningToTheForegroundAsksForAnAppOpenAd() {
        // On a device the manifest's startup provider attaches ProcessLifecycleOwner; Robolectric installs no providers itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AppDriver.online(); AppDriver.returningUser()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AppDriver.waitFor(controller.get(), R.id.homeFragment))
        // The event log is cleared after start-up, so only events from the lifecycle moves below
        // are counted.
        FirebaseAnalytics.clearLoggedEventsForTest()
        fun appOpenEvents() = FirebaseAnalytics.getLoggedEventsForTest().map { it.first }.filter { it.startsWith("Open_Add") }
        controller.pause().stop(); AppDriver.idle(1000)
        // A first trip to the background on its own logs no app-open event.
        assertEquals(emptyList<String>(), appOpenEvents())
        // Out to the background and back, twice: the observer arms on a return and then asks the no-fill stand-in.
        repeat(2) { controller.restart().resume(); AppDriver.idle(1000); controller.pause().stop(); AppDriver.idle(1000) }
        assertTrue(appOpenEvents().isNotEmpty())
        // Every app-open event must be Open_Add_Failed3; no other outcome may be logged.
        assertEquals(setOf("Open_Add_Failed3"), appOpenEvents().toSet())
    }

    @Test
    fun aDownloadedUpdateAsksToRestart() {
        val activity = AppDriver.home()
        AppDriver.idle(1500)
        // The home fragment is the primary navigation fragment of the nav host's child manager.
        // The nav host is in turn the activity's primary navigation fragment.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        // A downloaded state, with equal byte counts and no error code, is fed straight into the
        // screen's install listener.
        screen.installStateListener!!.onStateUpdate(object : InstallState() {
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun installErrorCode() = 0
            override fun bytesDownloaded() = 1L
            override fun totalBytesToDownload() = 1L
            override fun packageName() = activity.packageName
        })
        // The latest dialog must be an AppCompat AlertDialog whose positive button reads restart.
        // Clicking it is followed by an idle and no further check.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.restart), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle(500)
    }
}
