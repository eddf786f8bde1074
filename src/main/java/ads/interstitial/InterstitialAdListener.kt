/*
 * Two abstract callbacks: one when the ad has loaded, one when it has closed.
 */
package ads.interstitial

/** What a rewarded/interstitial ad reports back to the click that asked for it (app.compass.TaggedValue kind 0). */
interface InterstitialAdListener {
    fun onAdLoaded()

    fun onAdClosed()
}
