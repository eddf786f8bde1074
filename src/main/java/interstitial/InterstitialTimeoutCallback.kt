/*
 * A no-argument callback that reports the ad as closed to the splash controller's listener, so the
 * splash continues as if an ad had run.
 */
package interstitial

import ads.interstitial.InterstitialSplashController

/**
 * Kind 1: no splash interstitial may be requested (off in the config, premium, offline or no
 * consent), so after the short pause the splash's listener goes on.
 */
class InterstitialTimeoutCallback(
    private val controller: InterstitialSplashController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // If listener is null, nothing happens.
        controller.listener?.onAdClosed()
    }
}
