/*
 * Both methods are abstract, so every listener must answer both, even when one body is empty.
 */
package ads.interstitial

/**
 * What a caller of the interstitial and splash controllers hears: the ad is about to show, and the
 * ad flow is over (shown and closed, failed, skipped), so the caller goes on.
 */
interface AdClosedListener {
    fun onAdClosed()
    fun onAdShowing()
}
