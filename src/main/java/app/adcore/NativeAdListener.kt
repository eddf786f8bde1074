/*
 * onAdFailed defaults to onAdShown, so unless it is overridden a failure takes the same path as a
 * request that finished without an ad.
 */
package app.adcore

/**
 * What NativeAdController tells the screen waiting on a native ad: it arrived ([onAdLoaded]), the
 * request is over without one ([onAdShown], the controller's "finished" signal), or the screen
 * was replaced as listener ([onAdDismissed]).
 */
interface NativeAdListener {
    fun onAdLoaded()
    fun onAdShown()
    fun onAdDismissed()

    /** The ad listener's failure report: for a waiting screen the request is over without an ad. */
    fun onAdFailed() = onAdShown()
}
