/*
 * Handles a tap on a reward button in BackgroundFragment. It checks connectivity and closes the
 * dialog held in dialogRef. It then calls recordPurchase(true) straight away, shows a rewarded ad
 * that is already loaded, or loads a rewarded interstitial behind a loading dialog. A TaggedValue
 * built from fragment, placement and mode is stored as RewardedAdManager.dialogCallback and
 * receives the outcome. RewardedAdManager.dismissing gates loading: a load starts only while it is
 * true, and it stays false until RewardedInterstitialLoadCallback sets it back.
 */
package app.compass

import app.ads.AdUtils
import app.dialog.DialogUtils
import ads.RewardedAdManager
import ads.RewardedInterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlin.jvm.internal.Ref

class RewardClickListener(
    @JvmField val fragment: BackgroundFragment,
    @JvmField val dialogRef: Ref.ObjectRef<*>,
    @JvmField val placement: String,
    @JvmField val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        val fragment = fragment
        // When offline, the toast is shown and the method returns before the dialog is dismissed,
        // so the dialog stays open.
        if (!fragment.internetController().isConnected()) {
            val context = fragment.hostActivity()
            val message = fragment.getString(R.string.check_internet)
            AdUtils.showToast(context, message)
            return
        }
        val alertDialog = dialogRef.element as android.app.Dialog?
        alertDialog?.dismiss()
        RewardedAdManager.dismissing

        val activity = fragment.hostActivity()
        val isAdShowEnabled = com.bumptech.glide.AppFlags.isBackgroundRewardedEnable
        val appPreferences = fragment.appPreferences()
        val internetChecker = fragment.internetController()
        val consentManager = fragment.consentManager()
        
        var callback = TaggedValue(fragment, placement, mode, 0)

        try {
            RewardedAdManager.adLoading = false
            RewardedAdManager.dialogCallback = callback
            // If the rewarded feature flag is off or the app is purchased, no ad is involved and
            // the callback gets true at once.
            if (!isAdShowEnabled || appPreferences.isAppPurchased()) {
                callback.recordPurchase(true)
            } else {
                val rewardedAd = RewardedAdManager.rewardedAd
                if (rewardedAd != null) {
                    // Uses an ad loaded earlier; RewardedVideoCallback clears it once it shows.
                    rewardedAd.show(activity, RewardedAdManager.sync)
                } else if (RewardedAdManager.dismissing && internetChecker.isConnected() && consentManager.consentInfo.canRequestAds()) {
                    // Reached only if no load is in flight, the device is online and consent
                    // allows ads; clearing the flag here keeps a second tap from starting a
                    // parallel load.
                    RewardedAdManager.dismissing = false
                    try {
                        // Dialog errors are ignored so that the ad load below is still attempted.
                        DialogUtils.prepareLoadingDialog(activity)
                        DialogUtils.showLoadingDialog(activity)
                    } catch (ignored: Exception) {
                    }
                    try {
                        RewardedInterstitialAd.load(
                            activity,
                            activity.getString(R.string.Rewarded_inter_dialer),
                            AdRequest.Builder().build(),
                            RewardedInterstitialLoadCallback(activity, callback)
                        )
                    } catch (e: Throwable) {
                        // Exceptions, NoClassDefFoundError and OutOfMemoryError fall through to
                        // dismissing the loading dialog; any other Throwable is rethrown.
                        if (e !is Exception && e !is NoClassDefFoundError && e !is OutOfMemoryError) throw e
                        try {
                            RewardedAdManager.dismissDialog(activity, callback)
                        } catch (ignored: Exception) {
                        } catch (ignored: NoClassDefFoundError) {
                        }
                    }
                } else {
                    // Covers a load already in flight, no connection, or consent that does not
                    // allow ads; the callback gets false.
                    callback.recordPurchase(false)
                }
            }
        } catch (ignored: Exception) {
        } catch (ignored: NoClassDefFoundError) {
        }
    }
}
