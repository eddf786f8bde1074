/*
 * Receives full-screen events for a shown interstitial and logs each one as the placementId plus a
 * suffix. Like the load callback, kind 0 means an InterstitialSingleController owner and any other
 * kind an InterstitialSplashController. The global AppFlags.fullScreenAdShowing flag becomes true
 * on show and false on dismiss or show failure. The owner's cached ad is cleared on each of those
 * events, so the same ad object is not reused. The single controller also closes its loading
 * dialog and schedules follow-up work after a dismissal, and the splash controller marks itself as
 * shown.
 */
package ads.interstitial

import androidx.fragment.app.FragmentActivity
import app.ads.AnalyticsLogger
import app.tutorial.TutorialSuspendLambda
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import coroutines.CoroutineLauncher

/**
 * placementId is used only as the prefix of analytics event names.
 */
class ShowCallbackRef(private val owner: Any, private val activity: FragmentActivity, private val placementId: String, private val kind: Int) : FullScreenContentCallback() {
    
    override fun onAdClicked() {
        when (this.kind) {
            0 -> {
                super.onAdClicked()
                // For example, a placementId of "home" logs "home_Intr_Click".
                val sb = StringBuilder(placementId)
                sb.append("_Intr_Click")
                AnalyticsLogger.logEvent(sb.toString())
            }
            else -> {
                super.onAdClicked()
                val analytics = AnalyticsLogger.analytics
                val sb2 = StringBuilder(placementId)
                sb2.append("_Intr_Click")
                AnalyticsLogger.logEvent(sb2.toString())
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (this.kind) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                val owner = this.owner as InterstitialSingleController
                InterstitialSingleController.dismissLoadingDialog(owner, activity)
                // Schedules InterstitialAction 10 ms after the dialog closes.
                owner.scheduleDelayed(10, InterstitialAction(owner, 1))
                val sb = StringBuilder(placementId)
                sb.append("_Intr_Close")
                AnalyticsLogger.logEvent(sb.toString())
                AppFlags.fullScreenAdShowing = false
                owner.ad = null as InterstitialAd?
                if (AppFlags.timeBaseInterEnable) {
                    AppFlags.E = false
                    // The time-based delay grows on each dismissal. For example, a delay of 30
                    // with an add of 10 becomes 40, so the next task runs after 40000 ms.
                    AppFlags.interHomeDelayInSeconds += AppFlags.interHomeAddInSeconds
                    owner.scheduleDelayed((AppFlags.interHomeDelayInSeconds * 1000).toLong(), com.google.firebase.crashlytics.internal.concurrency.b_2(9))
                }
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                val owner = this.owner as InterstitialSplashController
                // The coroutine starts before shown is set, and it runs in the owner's scope.
                CoroutineLauncher.launch(owner.scope, null, TutorialSuspendLambda(owner, null, 3), 3)
                owner.shown = true
                AppFlags.fullScreenAdShowing = false
                owner.ad = null as InterstitialAd?
                InterstitialSplashController.dismissLoadingDialog(activity)
                val analytics = AnalyticsLogger.analytics
                val sb2 = StringBuilder(placementId)
                sb2.append("_Intr_Close")
                AnalyticsLogger.logEvent(sb2.toString())
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        when (this.kind) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(e)
                val owner = this.owner as InterstitialSingleController
                val sb = StringBuilder(placementId)
                sb.append("_Intr_Show_Failed")
                AnalyticsLogger.logEvent(sb.toString())
                InterstitialSingleController.dismissLoadingDialog(owner, activity)
                owner.ad = null as InterstitialAd?
                AppFlags.fullScreenAdShowing = false
                val listener = owner.listener
                if (listener != null) {
                    // The listener hears about a show failure as if the ad had closed, so the
                    // caller can go on.
                    listener.onAdClosed()
                }
            }
            else -> {
                val owner = this.owner as InterstitialSplashController
                // For the splash, the listener is told before the logging and the clearing of the
                // ad.
                val listener = owner.listener
                if (listener != null) {
                    listener.onAdClosed()
                }
                super.onAdFailedToShowFullScreenContent(e)
                val analytics = AnalyticsLogger.analytics
                val sb2 = StringBuilder(placementId)
                sb2.append("_Intr_Show_Failed")
                AnalyticsLogger.logEvent(sb2.toString())
                owner.ad = null as InterstitialAd?
                InterstitialSplashController.dismissLoadingDialog(activity)
                AppFlags.fullScreenAdShowing = false
            }
        }
    }

    override fun onAdImpression() {
        when (this.kind) {
            0 -> {
                super.onAdImpression()
                val sb = StringBuilder(placementId)
                sb.append("_Intr_Impr")
                AnalyticsLogger.logEvent(sb.toString())
            }
            else -> {
                super.onAdImpression()
                val analytics = AnalyticsLogger.analytics
                val sb2 = StringBuilder(placementId)
                sb2.append("_Intr_Impr")
                AnalyticsLogger.logEvent(sb2.toString())
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (this.kind) {
            0 -> {
                super.onAdShowedFullScreenContent()
                val owner = this.owner as InterstitialSingleController
                val sb = StringBuilder(placementId)
                sb.append("_Intr_Show")
                AnalyticsLogger.logEvent(sb.toString())
                // AppFlags.fullScreenAdShowing is true while an interstitial is on screen. Dismissal and show failure
                // both reset it to false.
                AppFlags.fullScreenAdShowing = true
                // The ad reference is dropped as soon as the ad is on screen, so a later show
                // needs a new load.
                owner.ad = null as InterstitialAd?
            }
            else -> {
                super.onAdShowedFullScreenContent()
                AppFlags.fullScreenAdShowing = true
                val owner = this.owner as InterstitialSplashController
                owner.ad = null as InterstitialAd?
                owner.shown = true
                InterstitialSplashController.dismissLoadingDialog(activity)
                val analytics = AnalyticsLogger.analytics
                val sb2 = StringBuilder(placementId)
                sb2.append("_Intr_Show")
                AnalyticsLogger.logEvent(sb2.toString())
            }
        }
    }
}
