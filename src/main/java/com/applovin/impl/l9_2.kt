/*
 * Handles a native ad once it has loaded. If the host activity is gone, the ad is destroyed.
 * Otherwise the ad and its request state go to NativeAdController, and the screen waiting on it is
 * notified.
 */
package com.applovin.impl

import ads.NativeAdState
import app.ads2.NativeAdController
import android.app.Activity
import com.google.android.gms.ads.nativead.NativeAd

/**
 * App code under the short name NativeAdController uses (kind 9): keeps a native ad that arrived
 * for [controller]; the ad and its analytics state are held until showAd uses them, a new request
 * is allowed again, and the waiting screen hears onAdLoaded.
 */
class l9_2(
    private val controller: NativeAdController,
    private val activity: Activity,
    private val state: NativeAdState,
    private val kind: Int
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The request no longer waits on the ad listener's failure path.
        state.adHolder = null
        // An ad that arrives after the activity is destroyed or finishing has nowhere to show. It
        // is destroyed to release it, and canLoad is still reset so that a later screen can
        // request again.
        if (activity.isDestroyed || activity.isFinishing) {
            ad.destroy()
            controller.canLoad = true
            return
        }
        controller.nativeAd = ad
        controller.loadHolder = state
        controller.canLoad = true
        // With no callback set, nobody is notified, but the ad stays in nativeAd.
        controller.callback?.onAdLoaded()
    }
}
