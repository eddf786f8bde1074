/*
 * Dispatches clicks from the tools screen by an action number fixed at construction. Each numbered
 * branch logs an analytics event first. It then navigates, opens the purchase screen, or shows an
 * interstitial before navigating. The fallback launches a background task in the fragment's
 * lifecycle scope, which is cancelled when that lifecycle is destroyed.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import ads.interstitial.InterstitialManager
import app.di.BackgroundTask
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools.ToolsFragment
import kotlinx.coroutines.launch

/** Handles the buttons of the tools screen; [action] selects which one was clicked. */
class ToolsClickListener(val fragment: ToolsFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                AnalyticsLogger.logEvent2("tools_premium_btn")
                // The purchase screen opens only with a connection; offline, the user gets a toast
                // instead of the activity.
                if (fragment.internetController.isConnected()) {
                    // runBeforeNavigation runs only when the flag is set, and before
                    // startActivity, so its work comes before leaving the screen.
                    if (com.bumptech.glide.AppFlags.loadNewAdOnNextMove) {
                        fragment.runBeforeNavigation()
                    }

                    // The purchase screen is told where it was opened from.
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            PurchaseActivity::class.java
                        ).putExtras(bundleOf(Pair("IsForPremium", 2)))
                    )
                } else {
                    AdUtils.showToast(
                        fragment.requireActivity(),
                        fragment.requireActivity().getString(R.string.check_internet)
                    )
                }
            }

            1 -> {
                // Navigation to the compass is passed as a callback to showInterstitial. It
                // happens when that manager calls it, rather than straight after this call.
                AnalyticsLogger.logEvent2("Home_me_btn")
                (fragment.showInterstitial.get() as InterstitialManager).showInterstitial(
                    fragment.requireActivity(),
                    "KEY_FOR_INTER_COMPASS_CLICK",
                    com.bumptech.glide.AppFlags.compassInterClickEnable,
                    "compass_home",
                    { fragment.navigateTo(R.id.compassFragment) }
                )
            }

            2 -> {
                AnalyticsLogger.logEvent2("Home_Sprint_meter_btn")
                // Actions 2 to 7 differ only in event name and navigation destination, and none of
                // them checks connectivity.
                fragment.navigateTo(R.id.action_navigation_to_SprintMeterFragment)
            }

            3 -> {
                AnalyticsLogger.logEvent2("Home_Morse_code_btn")
                fragment.navigateTo(R.id.action_navigation_to_MorseCodeFragment)
            }

            4 -> {
                AnalyticsLogger.logEvent2("Home_weather_btn")
                fragment.navigateTo(R.id.action_navigation_to_weatherFragment)
            }

            5 -> {
                AnalyticsLogger.logEvent2("Home_bubble_meter_btn")
                fragment.navigateTo(R.id.action_navigation_to_levelMeterFragment)
            }

            6 -> {
                AnalyticsLogger.logEvent2("Home_magnifier_btn")
                fragment.navigateTo(R.id.action_navigation_to_magnifierFragment)
            }

            7 -> {
                AnalyticsLogger.logEvent2("Home_sos_light_btn")
                fragment.navigateTo(R.id.action_navigation_to_sosFragment)
            }

            else -> {
                // Any action value outside 0–7 reaches this branch. BackgroundTask receives the
                // fragment, null and kind 1.
                fragment.lifecycleScope.launch(block = BackgroundTask(fragment, null, 1))
            }
        }
    }
}
