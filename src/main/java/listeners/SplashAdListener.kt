/*
 * Connects the interstitial controller's two events to the splash fragment's static helpers, one
 * for the progress and one for leaving.
 */
package listeners

import ads.interstitial.AdClosedListener
import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * The splash screen's listener on its interstitial: the progress completes when the ad is about to
 * show, and the splash moves on once the ad flow is over (unless the app is paused, AppFlags.activityPaused).
 */
class SplashAdListener(private val fragment: SplashFragment) : AdClosedListener {
    override fun onAdClosed() {
        // While activityPaused is set, the close is ignored and the splash stays where it is.
        if (!AppFlags.activityPaused) SplashFragment.resetAdsAndNavigate(fragment)
    }

    override fun onAdShowing() {
        SplashFragment.completeProgress(fragment)
    }
}
