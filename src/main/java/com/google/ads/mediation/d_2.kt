package com.google.ads.mediation

import android.app.Activity
import app.openad.AppOpenAdManager
import app.openad.AppOpenAdObserver
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen events of an app-open ad (app code under a mediation-looking name). Kind 1: the
 * splash ad of [AppOpenAdManager], whose listener goes on when the ad closes or cannot show.
 * Kind 2: the return-to-app ad of [AppOpenAdObserver], whose loading dialog goes away with it.
 * AppFlags.appOpenAdShowing marks an app-open ad on screen and AppFlags.fullScreenAdShowing any full-screen ad.
 */
class d_2(private val owner: Any, private val activity: Activity, private val kind: Int) :
    FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppFlags.appOpenAdShowing = true
        when (kind) {
            1 -> (owner as AppOpenAdManager).run {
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
