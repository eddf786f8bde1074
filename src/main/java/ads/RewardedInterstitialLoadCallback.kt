/*
 * Handles the result of loading a rewarded interstitial for one activity. On success it attaches
 * RewardedAdManager's full-screen callback, stores the ad, shows it at once and closes the shared
 * loading dialog. On failure it clears the stored ad and asks RewardedAdManager to dismiss the
 * dialog with the tagged callback. Both paths set dismissing back to true, which
 * RewardClickListener needs before it starts another load.
 */
package ads

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.compass.TaggedValue
import app.dialog.DialogUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(
    @JvmField val activity: FragmentActivity,
    @JvmField val callback: TaggedValue
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        RewardedAdManager.dismissing = true
        RewardedAdManager.rewardedAd = null
        RewardedAdManager.dismissDialog(activity, callback)
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        // Set before show so that show, dismiss and failure events reach the shared listener.
        ad.fullScreenContentCallback = RewardedAdManager.listener
        RewardedAdManager.rewardedAd = ad
        RewardedAdManager.dismissing = true
        
        val activity: Activity = activity
        RewardedAdManager.rewardedAd?.show(activity, RewardedAdManager.sync)
        
        try {
            if (!activity.isDestroyed && !activity.isFinishing) {
                val dialog = DialogUtils.loadingDialog
                // Dismissing a dialog whose window belongs to a finishing or destroyed activity
                // can throw, so both states are checked and any exception is swallowed.
                if (dialog != null && !activity.isFinishing && !activity.isDestroyed && dialog.isShowing) {
                    dialog.dismiss()
                    DialogUtils.loadingDialog = null
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
