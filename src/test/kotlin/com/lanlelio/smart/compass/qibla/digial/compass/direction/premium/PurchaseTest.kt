/*
 * Tests PurchaseActivity as started from the home screen's premium icon. BillingClient's test
 * hooks (setTestProducts, setTestPurchases, getAcknowledgedTokensForTest) decide what the store
 * returns. openFromHome clicks the icon on a fresh home activity, takes the Intent that click
 * started and builds PurchaseActivity from it. home is kept so a test can check the home screen
 * after the purchase screen has gone. Whether the user became premium is always read from the
 * "isAppPurchased" preference.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.premium

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.privacy.PrivacyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The purchase screen, opened from the home screen's premium icon, against the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchaseTest {
    /**
     * Set only by openFromHome. Reading it before that call throws, since it is lateinit.
     */
    private lateinit var home: MainActivity

    /**
     * Runs after every test, so products and purchases set in one test never reach the next.
     */
    @After
    fun resetStore() = BillingClient.resetTestStore()

    private fun openFromHome(): ActivityController<PurchaseActivity> {
        home = AppDriver.home()
        home.findViewById<View>(R.id.navigation_Premium).performClick()
        // nextStartedActivity is the Intent the premium click recorded. setup takes the new
        // activity through create, start and resume before any view is read.
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        AppDriver.idle(500)
        return controller
    }

    /** A finger on the middle of [view], through the window as a touch goes, not a call on the view. */
    private fun touch(screen: PurchaseActivity, view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true) // scrolled to
        AppDriver.idle(100)
        // getLocationInWindow gives the top-left corner. For example, a view at (40, 1200) sized
        // 200 by 100 is touched at (140, 1250).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f; val y = at[1] + view.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            // ACTION_DOWN then ACTION_UP at one point with no movement is what a click listener
            // needs to fire.
            screen.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        AppDriver.idle(500)
    }

    @Test
    fun aPlanChosenIsMarked() {
        // Yearly is preselected and the splash-only yearly card stays hidden. Picking monthly
        // clears the other radios, turns that card white with a blue title and labels the button
        // with the free-trial text. Picking lifetime switches the label to purchase_now and hides
        // the badge.
        val screen = openFromHome().get()
        val radio = { id: Int -> screen.findViewById<MaterialRadioButton>(id).isChecked }
        assertTrue(radio(R.id.yearlyRadio))
        // Only the standard plans show, each named.
        assertFalse(screen.findViewById<View>(R.id.splashYearlyCard).isShown)
        assertEquals(screen.getString(R.string.lifetime), screen.findViewById<TextView>(R.id.lifetimeTitle).text.toString())
        screen.findViewById<View>(R.id.monthlyCard).performClick()
        assertTrue(radio(R.id.monthlyRadio)); assertFalse(radio(R.id.yearlyRadio)); assertFalse(radio(R.id.lifetimeRadio))
        assertEquals(screen.getColor(R.color.white), screen.findViewById<MaterialCardView>(R.id.monthlyCard).cardBackgroundColor.defaultColor)
        assertEquals(screen.getColor(R.color.blue), screen.findViewById<TextView>(R.id.monthlyTitle).currentTextColor)
        assertEquals(screen.getString(R.string.start_3_days_free_trial), screen.findViewById<TextView>(R.id.actionButton).text)
        screen.findViewById<View>(R.id.lifetimeCard).performClick()
        assertTrue(radio(R.id.lifetimeRadio)); assertFalse(radio(R.id.monthlyRadio))
        assertEquals(screen.getString(R.string.purchase_now), screen.findViewById<TextView>(R.id.actionButton).text)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.badge).visibility)
        AppDriver.idle(500)
        AppDriver.screenshot(screen.window.decorView, "purchase_lifetime")
    }

    @Test
    fun pricesFillFromTheStoresProductDetails() {
        BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, emptyList()) // a store that is there, nothing bought
        // Builds one subscription's JSON with a single offer holding one pricing phase. period is
        // an ISO 8601 duration, such as P1Y or P1M.
        fun subscription(id: String, micros: Long, period: String) = """{"productId":"$id","type":"subs","subscriptionOfferDetails":
            [{"offerIdToken":"$id-offer","pricingPhases":[{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"$period"}]}]}"""
        BillingClient.setTestProducts(listOf(
            """{"productId":"life_time_subscription","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"$49.99","priceAmountMicros":49990000,"priceCurrencyCode":"USD"}}""",
            subscription("yearly_subscription", 23_990_000, "P1Y"), subscription("monthly_subscription", 4_990_000, "P1M")))
        val screen = openFromHome().get()
        val text = { id: Int -> screen.findViewById<TextView>(id).text.toString() }
        assertEquals("$49.99", text(R.id.lifetimePriceText))
        assertEquals(PurchaseActivity.formatPrice("USD", 23.99), text(R.id.yearlyPrice))
        assertEquals(PurchaseActivity.formatPrice("USD", 23.99 / 12) + "/month", text(R.id.yearlyMonthlyPriceText))
        assertEquals("USD 4.99", text(R.id.monthlyPrice))
        // 12 × 4.99 is 59.88, and 23.99 is 40.06% of that. The saving, 59.94%, therefore shows as
        // 59%, so it is cut rather than rounded.
        assertEquals("59% OFF", text(R.id.yearlyOfferBadge)) // 23.99 a year against 12 × 4.99
        touch(screen, screen.findViewById(R.id.actionButton)) // the flow launches; the user backs out
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertFalse(AppDriver.prefs().getBoolean("isAppPurchased", false))
    }

    @Test
    fun buyingThroughTheStandInLeavesTheUserUnpaid() {
        val controller = openFromHome()
        val screen = controller.get()
        touch(screen, screen.findViewById(R.id.actionButton))
        assertEquals("Billing Process not ready yet", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.closeIcon).performClick()
        // Ends the purchase activity's lifecycle by hand before the home screen is checked.
        controller.pause().stop().destroy()
        AppDriver.idle(500)
        assertFalse(AppDriver.prefs().getBoolean("isAppPurchased", false))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.navigation_Premium).visibility)
    }

    @Test
    fun aPurchaseTheStoreHoldsIsAcknowledgedAndMakesTheAppPremium() {
        BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, listOf(Purchase(
            """{"productId":"life_time_subscription","purchaseToken":"token-1","purchaseState":0,"acknowledged":false}""", "sig")))
        val controller = openFromHome()
        AppDriver.idle(1000)
        assertEquals(listOf("token-1"), BillingClient.getAcknowledgedTokensForTest())
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        AppDriver.idle(1000)
        assertTrue(AppDriver.prefs().getBoolean("isAppPurchased", false))
        assertEquals(View.GONE, home.findViewById<View>(R.id.navigation_Premium).visibility)
        AppDriver.screenshot(home.window.decorView, "home_premium")
        // The expected string is compared as given. The assertion's message states its meaning.
        assertEquals("no banner is asked for once premium", "8:null", AppDriver.homeAdSlotOnReturn(home))
    }

    @Test
    fun closeIconShowsAfterItsDelayAndTermsOpenThePrivacyPage() {
        val controller = openFromHome()
        val screen = controller.get()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.closeIcon).visibility)
        AppDriver.idle(3000)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.closeIcon).visibility)
        touch(screen, screen.findViewById(R.id.termsButton))
        val page = screen.supportFragmentManager.findFragmentById(R.id.containerPremium) as PrivacyFragment
        assertEquals(true, page.arguments?.getBoolean("isFromTerm"))
        // Pops the terms page so the privacy button is no longer covered. touch goes through
        // hit-testing and would otherwise land on the page.
        screen.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle(300)
        touch(screen, screen.findViewById(R.id.privacyButton))
        val privacy = screen.supportFragmentManager.findFragmentById(R.id.containerPremium) as PrivacyFragment
        assertEquals(false, privacy.arguments?.getBoolean("isFromTerm"))
        screen.findViewById<View>(R.id.closeIcon).performClick()
        assertTrue(screen.isFinishing)
    }
}
