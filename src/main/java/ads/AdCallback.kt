/*
 * An implementer only answers onDebugCallback, because the ad-is-showing signal is routed to it;
 * onAdClosed still has to be implemented.
 */
package ads

import ads.interstitial.AdClosedListener

/**
 * The splash open ad's listener as ui.camera.TaggedDelegate (kind 18) implements it: the open-ad
 * manager calls onAdShowing when the ad is about to show, which this listener names onDebugCallback.
 */
interface AdCallback : AdClosedListener {
    fun onDebugCallback()

    override fun onAdShowing() = onDebugCallback()
}
