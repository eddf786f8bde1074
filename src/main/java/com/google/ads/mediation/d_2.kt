package com.google.ads.mediation

import android.app.Activity
import app.openad.AppOpenAdManager
import app.openad.AppOpenAdObserver
import com.bumptech.glide.c_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen events of an app-open ad (app code under a mediation-looking name). Kind 1: the
 * splash ad of [AppOpenAdManager], whose listener goes on when the ad closes or cannot show.
 * Kind 2: the return-to-app ad of [AppOpenAdObserver], whose loading dialog goes away with it.
 * c_2.e marks an app-open ad on screen and c_2.i any full-screen ad.
 */
class d_2(private val owner: Any, private val activity: Activity, private val kind: Int) :
    FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        c_2.e = true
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
        c_2.e = false
        when (kind) {
            1 -> (owner as AppOpenAdManager).run {
                c_2.i = false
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
