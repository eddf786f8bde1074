/*
 * Handles the result of AppOpenAdObserver.loadAd and writes it back to the observer. Both outcomes
 * reset canLoad so later loads can start, and both log an analytics event. A failure clears
 * appOpenAd and, if a timeout is pending, closes the dialog and removes the timeout. A success
 * stores the ad for showing now or at a later start.
 */
package app.openad

import android.app.Activity
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AnalyticsLogger

class ObserverAdLoadCallback(private val owner: AppOpenAdObserver, private val activity: Activity) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        owner.appOpenAd = null
        owner.canLoad = true
        // The error code is appended to the event name, so code 3 logs "Open_Add_Failed3".
        AnalyticsLogger.logEvent("Open_Add_Failed" + adError.code)
        if (owner.waitingForTimeout) {
            owner.cancelPendingShow(true, activity)
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        owner.appOpenAd = ad
        owner.canLoad = true
        AnalyticsLogger.logEvent("Open_Add_Loaded")
        if (owner.waitingForTimeout) {
            // The pending timeout is cancelled without closing the dialog. The ad is shown only
            // when AppFlags.showInstantOpen is set.
            owner.cancelPendingShow(false, activity)
            if (AppFlags.showInstantOpen) {
                owner.showAd(activity)
            }
        }
    }
}
