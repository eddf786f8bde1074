/*
 * Passes ad events for one NativeAdState on to analytics and to whichever controller waits for a
 * load. Impressions and clicks become events named from the state's screenName and placement. Load
 * results go to the target of the state's pending adHolder. Kind 14 is treated as an
 * AdaptiveBannerController. On failure, any other kind is treated as a NativeAdController. Each
 * handled result detaches the holder from its state and resets the controller's ad fields before
 * the controller's adCallback is told.
 */
package ads

import android.util.Log
import app.ads.AnalyticsLogger
import app.ads2.NativeAdController
import app.banner.AdaptiveBannerController
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(@JvmField val nativeAdState: NativeAdState) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // With no pending holder, nothing is waiting for this result, so the failure is dropped.
        val holder = nativeAdState.adHolder ?: return

        when (holder.kind) {
            // adaptive banner
            14 -> {
                val controller = holder.target as AdaptiveBannerController
                controller.loadFinished = true
                controller.adView = null
                controller.adState = null
                (holder.state as NativeAdState).adHolder = null
                controller.adCallback?.onAdFailed()
            }

            else -> {
                val controller = holder.target as NativeAdController
                controller.loadFinished = true
                controller.nativeAd = null
                (holder.state as NativeAdState).adHolder = null
                controller.adState = null
                controller.adCallback?.onAdFailed()
            }
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        nativeAdState.run {
            // Events are logged only after trackShow has set a name; for example, screenName
            // "Home" with placement "top" logs "Home_top_Impr".
            if (screenName.isNotEmpty()) {
                Log.d("NativeAd_abc", "onAdImpression: ....$placement")
                AnalyticsLogger.logEvent2("${screenName}_${placement}_Impr")
            }
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Only kind 14 is handled on success; for other kinds the holder stays attached and no
        // controller is told.
        val holder = nativeAdState.adHolder ?: return

        when (holder.kind) {
            // adaptive banner
            14 -> {
                val controller = holder.target as AdaptiveBannerController
                controller.loadFinished = true
                val state = holder.state as NativeAdState
                state.adHolder = null
                // Throws ClassCastException if the holder's view is not an AdView.
                controller.adView = holder.view as AdView
                controller.adState = state
                controller.adCallback?.onAdLoaded()
            }
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        nativeAdState.run {
            if (screenName.isNotEmpty()) {
                AnalyticsLogger.logEvent2("${screenName}_${placement}_Click")
            }
        }
    }
}
