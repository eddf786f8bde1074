/*
 * Both steps live in one class and are chosen by kind. Kind 1 hands a fresh kind-2 instance to the
 * interstitial helper as the work to run afterwards, so navigation waits until the ad flow is
 * over.
 */
package fragments

import app.ads.AnalyticsLogger
import app.location.BaseAdFragment
import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Back from the compass screen (back button and system back): kind 1 shows the compass-screen
 * back interstitial (remote flag AppFlags.compassScreenBackClickInterEnable) and then continues with kind 2, which pops the screen
 * while the fragment is still attached.
 */
class CompassBackCallback(private val fragment: CompassFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 1 takes the pop branch, not only kind 2.
        when (kind) {
            1 -> fragment.showInterstitial.get().showInterstitial(
                fragment.activityContext,
                "KEY_FOR_INTER_COMPASS_SCREEN_BACK_CLICK",
                AppFlags.compassScreenBackClickInterEnable,
                "compass_screen_back_click",
                CompassBackCallback(fragment, 2)
            )
            else -> fragment.runIfAttached(fragment) {
                AnalyticsLogger.logEvent("Compass_screen_backPress")
                // If findNavController gives null, nothing is popped, but the event has already
                // been logged.
                BaseAdFragment.findNavController(fragment)?.navigateUp()
            }
        }
    }
}
