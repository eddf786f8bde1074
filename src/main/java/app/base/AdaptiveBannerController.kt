/*
 * Holds no logic. The injected dependencies are public for callers to read, and the result fields
 * start as false and null until the ad listener writes them.
 */
package app.base

import ads.ConsentManager
import ads.NativeAdState
import app.ads.InternetController
import app.prefs.AppPrefs
import com.google.android.gms.ads.AdView

/**
 * Keeps the adaptive banner's load result: the ad listener (ads/NativeAdListener kind 14) stores
 * the loaded view, or clears it, and then tells adCallback.
 */
class AdaptiveBannerController(
    val consentManager: ConsentManager,
    val internetController: InternetController,
    val prefs: AppPrefs,
) {
    /** What the requester hears once a banner request ends. */
    interface AdCallback {
        fun onAdLoaded()

        fun onAdFailed()
    }

    var loadFinished = false
    var adView: AdView? = null
    var adState: NativeAdState? = null
    /**
     * Only one callback is held, so setting a new one replaces any earlier requester.
     */
    var adCallback: AdCallback? = null
}
