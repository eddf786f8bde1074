package com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds

import android.view.View
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import app.ads.AdUtils
import app.ads2.AdSize2
import app.ads2.NativeAdCallback
import app.ads2.NativeAdController
import javax.inject.Inject
import s6.ConsentRunnable

abstract class BaseNativeSingleActivity : Hilt_BaseNativeSingleActivity() {

    @Inject
    lateinit var nativeSingleController: NativeAdController

    // Preloaded ad slot (single ad for this activity)
    var nativeAd: NativeAd? = null
    var isAdRequested = false  // request one time only

    /**
     * Shows native ad once per activity lifetime.
     *
     * @param adLayout The LinearLayout container in XML
     * @param setLayout If false, the container is hidden and cleared
     */
    fun showNativeAd(adLayout: LinearLayout, setLayout: Boolean) {

        // The same size is used for the shimmer, the request and repopulation, so the layouts
        // match.
        val adType = AdSize2.MEDIUM_BOTTOM_CTA

        // Hidden when not wanted, offline or with ads removed
        if (!setLayout || !internetController.isConnected() || sharePreference.isAdsRemoved) {
            adLayout.visibility = View.GONE
            adLayout.removeAllViews()
            return
        }

        // Ad already loaded: populate it unless it is already shown without a shimmer
        nativeAd?.let { preloadedAd ->
            try {
                val shimmer = adLayout.findViewById<ShimmerFrameLayout>(R.id.shimmerContainer)
                val adContainer = adLayout.findViewById<NativeAdView>(R.id.rl_ad)

                // Repopulate when no NativeAdView is in the container yet or the shimmer
                // placeholder is still showing. A container that already shows the ad is left
                // alone.
                if (adContainer == null || shimmer != null) {
                    AdUtils.populateNativeAd(
                        activityContext,
                        adLayout,
                        preloadedAd,
                        adType
                    )
                }
            } catch (e: Exception) {
                // A failed populate is only logged; the container keeps whatever it showed before.
                e.printStackTrace()
            }
            return
        }

        // Ad not requested yet: request it only once
        if (isAdRequested) return
        // Set before the request so repeated calls during loading do not start a second load. Only
        // onDestroy, or onPause while the ad is still loading, resets it.
        isAdRequested = true

        // Start shimmer only when load starts
        AdUtils.showShimmer(activityContext, adLayout, adType)

        nativeSingleController.setCallback(ConsentRunnable(this, setLayout, adLayout))

        nativeSingleController.showAd(
            activityContext,
            adLayout,
            adType,
            "NATIVE_KEY_EXIT_MEDIUM",
            false,
            false,
            NativeAdCallback(this, nativeSingleController)
        )
    }

    override fun onDestroy() {
        // Clear any pending callback before destroy
        if (isAdRequested) {
            // Detaching the callback keeps a late load result from touching views of a destroyed
            // activity.
            nativeSingleController.setCallback(null)
        }
        isAdRequested = false
        // The loaded ad is destroyed and dropped so it is not kept past this activity.
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroy()
    }

    override fun onPause() {
        // While the ad is still loading, isAdRequested is reset here, so a later showNativeAd call
        // requests again and reattaches the callback.
        if (isAdRequested) {
            nativeSingleController.setCallback(null)
            if (nativeAd == null) {
                isAdRequested = false
            }
        }
        super.onPause()
    }

    companion object {
        /** Read (and not used) by NativeAdCallback when the exit sheet's ad arrives. */
        const val DEFAULT_FLAG = 0
    }
}
