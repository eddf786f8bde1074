/*
 * Ties an app-open ad's full-screen events to the shared on-screen flags and to whichever owner
 * loaded the ad. The ads SDK calls onAdShowedFullScreenContent first, then either dismissal or a
 * show failure. Both end paths share finished(), so the flag clears and the owner's held ad is
 * dropped however the ad ends. The owner is cast by kind, so a mismatched pairing throws
 * ClassCastException.
 */
package app.openad

import android.app.Activity
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen events of an app-open ad. Kind 1: the splash ad of [AppOpenAdManager], whose listener
 * goes on when the ad closes or cannot show. Kind 2: the return-to-app ad of [AppOpenAdObserver],
 * whose loading dialog goes away with it. AppFlags.appOpenAdShowing marks an app-open ad on screen
 * and AppFlags.fullScreenAdShowing any full-screen ad.
 */
class AppOpenAdContentCallback(private val owner: Any, private val activity: Activity, private val kind: Int) :
    FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppFlags.appOpenAdShowing = true
        when (kind) {
            1 -> (owner as AppOpenAdManager).run {
                // Cleared at show time, so the owner no longer holds the ad now on screen.
                appOpenAd = null
                shown = true
            }
            else -> (owner as AppOpenAdObserver).appOpenAd = null
        }
    }

    override fun onAdDismissedFullScreenContent() = finished()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finished()

    /** Closed or never shown: the ad is used up and whoever waited on it goes on. */
    private fun finished() {
        AppFlags.appOpenAdShowing = false
        when (kind) {
            1 -> (owner as AppOpenAdManager).run {
                // Only the splash path clears the general full-screen flag here.
                AppFlags.fullScreenAdShowing = false
                appOpenAd = null
                adListener?.onAdClosed()
            }
            else -> {
                (owner as AppOpenAdObserver).appOpenAd = null
                AppOpenAdObserver.dismissDialog(activity)
            }
        }
    }
}
