/*
 * Routes taps on the home screen buttons by the action code given at construction. Most branches
 * log a named analytics event and call prepareAction. They then hand runAction the host activity,
 * the homeClickInterEnable flag, a placement key and a HomeActionCallback carrying a separate
 * target code. The premium branch instead opens PurchaseActivity directly when connected, and one
 * branch skips logging and preparation.
 */
package home.actions

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf

import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

import app.ads.AdUtils
import app.ads.AnalyticsLogger

/**
 * One listener is built per button; action is a val, so every click on that listener takes the
 * same branch.
 */
class HomeClickListener(
     homeFragment: HomeFragment,
    val action: Int
) : View.OnClickListener {
    val fragment: HomeFragment = homeFragment

    /**
     * Action codes and callback codes do not match: action 0 passes 1, action 2 passes 0 and
     * action 4 passes 3. Anything outside 0 to 10, such as 11 or -1, reaches the else branch and
     * uses callback 7.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                AnalyticsLogger.logEvent2("Home_bubble_meter_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_level_meter", HomeActionCallback(fragment, 1))
            }
            1 -> {
                AnalyticsLogger.logEvent2("Home_magnifier_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_magnifier_click", HomeActionCallback(fragment, 2))
            }
            2 -> {
                AnalyticsLogger.logEvent2("Home_sos_light_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_sos", HomeActionCallback(fragment, 0))
            }
            3 -> {
                AnalyticsLogger.logEvent2("Home_premium_btn")
                // Offline, nothing is prepared and only a toast with the check_internet string
                // appears.
                if (fragment.connectivity().isConnected()) {
                    fragment.prepareAction()
                    if (AppFlags.loadNewAdOnNextMove) fragment.prepareForPremium()
                    // The purchase screen is started with IsForPremium set to 2 in its extras,
                    // without going through runAction.
                    fragment.startActivity(Intent(fragment.hostActivity(), PurchaseActivity::class.java).putExtras(bundleOf(Pair("IsForPremium", 2))))
                } else {
                    val activity = fragment.hostActivity()
                    AdUtils.showToast(activity, fragment.hostActivity().getString(R.string.check_internet))
                }
            }
            4 -> {
                AnalyticsLogger.logEvent2("Home_compass_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_compass_click", HomeActionCallback(fragment, 3))
            }
            5 -> {
                AnalyticsLogger.logEvent2("Home_me_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_setting", HomeActionCallback(fragment, 4))
            }
            // Action 6 logs no event and skips prepareAction; it reuses the home_click_setting key
            // of action 5 but passes callback 8.
            6 -> fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_setting", HomeActionCallback(fragment, 8))
            7 -> {
                AnalyticsLogger.logEvent2("Home_compass_type_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_compass_type", HomeActionCallback(fragment, 5))
            }
            8 -> {
                AnalyticsLogger.logEvent2("Home_Qibla_compass_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_qibla", HomeActionCallback(fragment, 6))
            }
            9 -> {
                AnalyticsLogger.logEvent2("Home_Sprint_meter_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_sprint_meter", HomeActionCallback(fragment, 9))
            }
            10 -> {
                AnalyticsLogger.logEvent2("Home_Morse_code_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_morse_code", HomeActionCallback(fragment, 10))
            }
            else -> {
                AnalyticsLogger.logEvent2("Home_weather_btn")
                fragment.prepareAction()
                fragment.runAction(fragment.hostActivity(), AppFlags.homeClickInterEnable, "home_click_weather", HomeActionCallback(fragment, 7))
            }
        }
    }
}
