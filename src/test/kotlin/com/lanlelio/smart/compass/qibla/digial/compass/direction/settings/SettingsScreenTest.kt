/*
 * Exercises the settings screen reached from home: the premium card, version row, share, store and
 * rate-us rows, feedback and privacy rows, the general card, the language card, and the offline
 * refusals. Most checks read the next intent the activity started through Robolectric's activity
 * shadow, since no other app runs. Each read removes that intent from the queue, so every tap is
 * followed by exactly one read, in order. Rows of the other list are found by their visible title
 * through SettingsScreens.row.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.back
import com.lanlelio.smart.compass.qibla.digial.compass.direction.settings.SettingsScreens.row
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen reached from the home settings icon: its cards and its "other" list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {

    @Test
    fun eachCardAndRowDoesItsJob() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        SettingsScreens.screenshot(activity.window.decorView, "settings")
        // Each call pops the next started intent, so it must be called once per tap and in tap
        // order.
        val started = { shadowOf(activity).nextStartedActivity }

        activity.findViewById<View>(R.id.premiumCard).performClick()
        val purchase = started()
        assertEquals(PurchaseActivity::class.java.name, purchase.component?.className)
        // The premium card sends 5 in the IsForPremium extra; a missing extra reads as the default
        // 0 and fails.
        assertEquals(5, purchase.getIntExtra("IsForPremium", 0))

        val version = row(activity, R.id.otherRv, R.string.app_version_text)
        assertTrue(SettingsScreens.texts(version).contains("8.7"))

        row(activity, R.id.otherRv, R.string.share_app_text).performClick()
        // Share starts a chooser, so the send intent itself is carried in the chooser's
        // EXTRA_INTENT.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must end with the store details path for this very package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + activity.packageName))

        row(activity, R.id.otherRv, R.string.visit_store).performClick()
        val store = started()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("play.google.com", store.data?.host)

        // Rate us: the dialog; five stars touched send the user to the store page and close it.
        row(activity, R.id.otherRv, R.string.rate_us_text).performClick()
        AppDriver.idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        SettingsScreens.screenshot(dialog.window!!.decorView, "settings_rate_us")
        val stars = dialog.findViewById<RatingBar>(R.id.rbRateUs)
        // Touches two pixels in from the right edge at mid height, which maps to the top of the
        // star scale; a down and an up 50 ms apart make one tap.
        val x = stars.width - 2f; val time = SystemClock.uptimeMillis()
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, stars.height / 2f, 0))
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, stars.height / 2f, 0))
        AppDriver.idle(300)
        assertEquals(5f, stars.rating)
        // The last path segment of the started intent's data must be this package's details path.
        assertEquals("details?id=" + activity.packageName, started().data.toString().substringAfterLast('/'))
        assertFalse(dialog.isShowing)

        // Each pair is a row title and the destination it must open; Back has to return to
        // settings before the next row is looked up in otherRv.
        for ((title, screen) in listOf(R.string.feedback_text to R.id.suggestionFragment, R.string.privacy_text to R.id.privacyFragment)) {
            row(activity, R.id.otherRv, title).performClick()
            assertTrue(AppDriver.waitFor(activity, screen, 3000))
            back(activity, R.id.settingFragment)
        }
        // The general card is opened and closed only to check that it reaches its screen and comes
        // back.
        SettingsScreens.openGeneral(activity)
        back(activity, R.id.settingFragment)
    }

    @Test
    fun theLanguageChosenFromSettingsIsStoredAndSettingsComesBackInIt() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        AppDriver.open(activity, R.id.languageCard, R.id.languageFragment, 500, millis = 3000)
        val list = activity.findViewById<RecyclerView>(R.id.languageRv)
        // Typing narrows the list; the test waits until exactly one entry remains and clicks that
        // row.
        activity.findViewById<EditText>(R.id.searchEt).setText("fren")
        assertTrue(AppDriver.until { list.adapter!!.itemCount == 1 })
        AppDriver.idle(100)
        list.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.doneBtn).performClick()
        AppDriver.idle(500)
        assertEquals("fr", AppDriver.prefs().getString("Language", null))
        // Choosing a language recreates the activity, so the current activity is fetched again and
        // checked to be back on settings with a French locale.
        val recreated = AppDriver.current()
        assertEquals(R.id.settingFragment, AppDriver.destination(recreated))
        assertEquals(recreated.getString(R.string.title_setting), SettingsScreens.texts(recreated.findViewById(R.id.toolbarCustom)).first())
        assertEquals("fr", recreated.resources.configuration.locales[0].language)
        SettingsScreens.screenshot(recreated.window.decorView, "settings_fr")
    }

    @Test
    fun offlineThePremiumCardAndTheStoreAreRefusedWithAToast() {
        val activity = AppDriver.home()
        SettingsScreens.openSettings(activity)
        // Cut after settings is open, so only the taps meet the offline state.
        AppDriver.offline()
        val refusal = activity.getString(R.string.check_internet)
        for (tap in listOf(activity.findViewById(R.id.premiumGoBtn), row(activity, R.id.otherRv, R.string.visit_store))) {
            // The toast record is reset per tap, so each check sees that tap's toast and not one
            // from the previous tap.
            ShadowToast.reset()
            tap.performClick()
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        assertEquals(R.id.settingFragment, AppDriver.destination(activity))
    }
}
