/*
 * Receives the result of an interstitial load and routes it by kind: 0 treats the owner as an
 * InterstitialSingleController, and any other value treats it as an InterstitialSplashController.
 * On success the ad is stored on the owner, and it is shown at once only while the owner still
 * waits for it, through its loading flag or waitingForTimeout. On failure the single controller
 * closes its loading dialog, clears its ad and, if a show was pending, notifies its listener. The
 * splash controller treats the failure as its timeout.
 */
package ads.interstitial

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LoadCallbackRef(private val owner: Any, private val activity: FragmentActivity, private val kind: Int) : InterstitialAdLoadCallback() {
    
    override fun onAdFailedToLoad(e: LoadAdError) {
        when (this.kind) {
            0 -> {
                val owner = this.owner as InterstitialSingleController
                owner.canShow = true
                InterstitialSingleController.dismissLoadingDialog(owner, activity)
                // canShow is set on both sides of the dialog dismissal, so it is true again after
                // that call.
                owner.canShow = true
                owner.ad = null as InterstitialAd?
                if (owner.loading) {
                    owner.loading = false
                    val listener = owner.listener
                    if (listener != null) {
                        listener.onAdClosed()
                    }
                }
            }
            else -> {
                // A failed splash load takes the same path as an expired wait, so the splash moves
                // on without an ad.
                super.onAdFailedToLoad(e)
                (this.owner as InterstitialSplashController).onTimeout()
            }
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        when (this.kind) {
            0 -> {
                super.onAdLoaded(interstitialAd)
                val owner = this.owner as InterstitialSingleController
                owner.ad = interstitialAd
                owner.canShow = true
                // Without a pending show request, the ad stays cached in owner.ad until a later
                // show.
                if (owner.loading) {
                    owner.loading = false
                    val fragmentActivity = activity
                    owner.showLoadedAd(fragmentActivity, fragmentActivity.javaClass.simpleName)
                }
            }
            else -> {
                super.onAdLoaded(interstitialAd)
                val owner = this.owner as InterstitialSplashController
                owner.canShowSplash = true
                owner.ad = interstitialAd
                // Cancel the timeout before showing, so the timeout path does not also run after
                // the splash ad appears.
                if (owner.waitingForTimeout) {
                    owner.cancelTimeout()
                    owner.showSplash(activity)
                }
            }
        }
    }
}

/** The name the splash screen builds this callback under. */
typealias InterstitialLoadCallback = LoadCallbackRef
