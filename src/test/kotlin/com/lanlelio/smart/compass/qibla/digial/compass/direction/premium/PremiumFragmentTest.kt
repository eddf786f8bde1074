/*
 * Checks the paywall fragment. The test reaches toolsFragment by navigating the nav graph
 * directly, then taps navigationPremium and expects premiumFragment. A chosen plan is visible only
 * through stroke colour: the yearly card differs from monthly once picked, while the two unpicked
 * cards, monthly and weekly, still match each other. Continue leaves "isAppPurchased" false and
 * stays on the paywall, and the back button returns to toolsFragment.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.premium

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The in-app paywall, which only the Tools screen's premium icon opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PremiumFragmentTest {

    @Test
    fun toolsPremiumIconOpensThePaywallWhosePlansMarkAndContinueLeavesTheUserUnpaid() {
        val activity = AppDriver.home()
        // No route in the app leads to Tools (README): the test enters it through the graph.
        activity.nav.navigate(R.id.toolsFragment)
        AppDriver.idle(1000)
        activity.findViewById<View>(R.id.navigationPremium).performClick()
        AppDriver.idle(1000)
        assertEquals(R.id.premiumFragment, AppDriver.destination(activity))

        // A lookup rather than stored views, so every assertion reads the cards as they are at
        // that moment.
        val card = { id: Int -> activity.findViewById<MaterialCardView>(id) }
        card(R.id.yearlyCardView).performClick()
        assertNotEquals(card(R.id.monthlyCardView).strokeColor, card(R.id.yearlyCardView).strokeColor)
        assertEquals(card(R.id.monthlyCardView).strokeColor, card(R.id.weeklyCardView).strokeColor)
        AppDriver.screenshot(activity.window.decorView, "premium_fragment_yearly")

        activity.findViewById<View>(R.id.continueTxt).performClick()
        AppDriver.idle(1500)
        // A false default means the test also passes when the key was never written, as long as
        // nothing stored true.
        assertFalse(AppDriver.prefs().getBoolean("isAppPurchased", false))
        assertEquals(R.id.premiumFragment, AppDriver.destination(activity))

        activity.findViewById<View>(R.id.backBtn).performClick()
        AppDriver.idle(1000)
        assertEquals(R.id.toolsFragment, AppDriver.destination(activity))
    }
}
