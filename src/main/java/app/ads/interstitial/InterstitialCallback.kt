/*
 * Only onAdClosed acts and the showing signal is ignored, so the screen opens when the flow ends,
 * never at the moment the ad appears.
 */
package app.ads.interstitial

import ads.interstitial.AdClosedListener
import callbacks.ResultSupplier

/**
 * Hands the end of an interstitial flow to [callback], so the home card's screen opens whether an
 * ad was shown, failed or skipped. [kind] is kept for the caller's shape; only 1 is used.
 */
class InterstitialCallback(private val callback: ResultSupplier, val kind: Int) : AdClosedListener {
    override fun onAdClosed() {
        callback.invoke()
    }

    override fun onAdShowing() {}
}
