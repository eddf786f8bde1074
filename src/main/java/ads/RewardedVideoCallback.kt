/*
 * Full-screen callback for rewarded ads. It logs clicks and impressions and keeps
 * AppFlags.fullScreenAdShowing true only while an ad is on screen. It clears
 * RewardedAdManager.rewardedAd when an ad shows, fails to show or is dismissed, so a used ad is
 * not kept for another show.
 */
package ads

import app.ads.AnalyticsLogger
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedVideoCallback : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AnalyticsLogger.logEvent2("REWARDED_VIDEO_AD_CLICKED")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        AppFlags.fullScreenAdShowing = false
        // Reports the current adLoading value to the pending dialog callback; RewardClickListener
        // sets it to false before any ad is shown.
        RewardedAdManager.dialogCallback?.recordPurchase(RewardedAdManager.adLoading)
        RewardedAdManager.rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        RewardedAdManager.rewardedAd = null
        AppFlags.fullScreenAdShowing = false
        RewardedAdManager.dismissing
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AnalyticsLogger.logEvent2("REWARDED_VIDEO_AD_IMPRESSION")
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // Cleared as soon as the ad appears, so a tap during the ad takes the load path and does
        // not reuse this ad.
        RewardedAdManager.rewardedAd = null
        AppFlags.fullScreenAdShowing = true
    }
}
