/*
 * Handles the result of a load made for AppOpenAdManager. Both outcomes free canLoad. A success
 * stores the ad and, while the splash still waits, cancels the timeout and goes on to
 * showAdIfAllowed. A failure is passed to onLoadFailed.
 */
package app.openad

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class ManagerAdLoadCallback(private val manager: AppOpenAdManager, private val activity: FragmentActivity) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        manager.onLoadFailed()
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        manager.canLoad = true
        manager.appOpenAd = ad
        if (manager.waitingToShow) {
            manager.cancelTimeout()
            manager.showAdIfAllowed(activity)
        }
    }
}
