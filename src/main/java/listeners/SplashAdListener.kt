package listeners

import ads.interstitial.AdClosedListener
import com.bumptech.glide.c_2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * The splash screen's listener on its interstitial: the progress completes when the ad is about to
 * show, and the splash moves on once the ad flow is over (unless the app is paused, c_2.d).
 */
class SplashAdListener(private val fragment: SplashFragment) : AdClosedListener {
    override fun onAdClosed() {
        if (!c_2.d) SplashFragment.resetAdsAndNavigate(fragment)
    }

    override fun onAdShowing() {
        SplashFragment.completeProgress(fragment)
    }
}
