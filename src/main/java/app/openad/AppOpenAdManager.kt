/*
 * Keeps at most one loaded app-open ad for the splash screen and decides whether to show it,
 * reporting every outcome through adListener. The caller starts the wait with startWaitingToShow,
 * which sets waitingToShow and schedules a timeout on a main-thread coroutine.
 * ManagerAdLoadCallback then either stores the ad or calls onLoadFailed. If the wait is still
 * open, it cancels the timeout and goes on to showAdIfAllowed. That method checks prefs and the
 * shared AppFlags, may show a loading dialog first, and then showAd marks
 * AppFlags.fullScreenAdShowing and shows the ad. The trailing properties and functions only
 * forward to the same state, so either set of names can be used.
 */
package app.openad

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.InternetController
import ads.ConsentManager
import app.prefs.AppPrefs
import ads.interstitial.AdClosedListener
import app.dialogs.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppOpenAdManager(
    private val googleMobileAdsConsentManager: ConsentManager,
    val internetController: InternetController,
    private val mMyPref: AppPrefs
) {

    /**
     * Main dispatcher, so timeout callbacks run on the UI thread, where dialogs and ads must be
     * shown.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    /**
     * Null before a load succeeds and again after onLoadFailed; showAd and showAdIfAllowed treat
     * null as nothing to show.
     */
    var appOpenAd: AppOpenAd? = null
    private var isShowing = false
    var adListener: AdClosedListener? = null
    private var timeoutJob: Job? = null
    var isBusy = false
    /**
     * True from startWaitingToShow until cancelTimeout. The load callbacks read it to choose
     * between showing now and only storing the ad.
     */
    var waitingToShow = false
    /**
     * Both load outcomes set this back to true.
     */
    var canLoad = true


    // Runs the callback on the main scope after the given delay
    fun startTimeout(delayMillis: Long, callback: () -> Unit) {
        // The job is kept so cancelTimeout can stop it before the callback fires. Cancelling after
        // it has fired has no effect.
        timeoutJob = scope.launch {
            delay(delayMillis)
            callback()
        }
    }

    fun startWaitingToShow() {
        waitingToShow = true
        // AppFlags.splashTime is in seconds, so 5 becomes 5000 ms.
        startTimeout(AppFlags.splashTime * 1000L, WaitingTimeout(this, 1))
    }


    /**
     * waitingToShow is cleared as well, so a load result that arrives later only stores the ad and
     * does not show it.
     */
    fun cancelTimeout() {
        waitingToShow = false
        timeoutJob?.cancel()
    }


    /**
     * If the splash is still waiting, the wait ends now through onAdClosed rather than running
     * until the timeout.
     */
    fun onLoadFailed() {
        canLoad = true
        appOpenAd = null
        if (waitingToShow) {
            cancelTimeout()
            adListener?.onAdClosed()
        }
    }

    companion object {
        /**
         * Closes the shared loading dialog only while the activity is alive and the dialog is
         * visible. The reference is then cleared so later calls skip it. Any exception is
         * swallowed.
         */
        fun dismissDialog(activity: FragmentActivity) {
            try {
                if (activity.isDestroyed || activity.isFinishing) return
                DialogUtils.dialog?.let {
                    if (!activity.isFinishing && !activity.isDestroyed && it.isShowing) {
                        it.dismiss()
                        DialogUtils.dialog = null
                    }
                }

            } catch (_: Exception) {
            }
        }
    }


    /**
     * Each refusal and each exception reports onAdClosed, so the caller is never left waiting.
     * onAdShowing is sent only when the ad is really about to be shown.
     */
    fun showAd(activity: FragmentActivity) {
        try {
            // another full-screen ad is already on screen
            if (AppFlags.activityPaused || AppFlags.appOpenAdShowing) {
                adListener?.onAdClosed()
                return
            }
            // AppFlags.fullScreenAdShowing is set just before show and checked here, so a repeated call will not show the
            // ad again.
            if (appOpenAd == null || AppFlags.fullScreenAdShowing) {
                adListener?.onAdClosed()
                return
            }
            adListener?.onAdShowing()

            // The content callback is attached before show so that it receives the events of this
            // showing.
            appOpenAd?.fullScreenContentCallback = AppOpenAdContentCallback(this, activity, 1)
            AppFlags.fullScreenAdShowing = true
            appOpenAd?.show(activity)
        } catch (e: Exception) {
            adListener?.onAdClosed()
        }
    }


    /**
     * A blocked case ends at once in onAdClosed, for example when ads are removed in prefs or
     * another full-screen ad is up. With AppFlags.interstitialLoadingTime set to 2, the dialog
     * stays for 2000 ms before ShowAdTimeout runs.
     */
    fun showAdIfAllowed(activity: FragmentActivity) {
        // The value comes from AppFlags.splashOpenAdEnable alone; the consent manager is not
        // consulted here.
        val canRequestAds = AppFlags.splashOpenAdEnable
        if (mMyPref.isAdsRemoved() || !canRequestAds || AppFlags.fullScreenAdShowing || AppFlags.activityPaused || AppFlags.appOpenAdShowing) {
            adListener?.onAdClosed()
            return
        }
        if (appOpenAd != null) {
            // With AppFlags.interstitialLoading, a loading dialog appears first and ShowAdTimeout runs after AppFlags.interstitialLoadingTime
            // seconds. If the dialog throws, the ad shows immediately.
            if (AppFlags.interstitialLoading) {
                try {
                    adListener?.onAdShowing()
                    DialogUtils.createLoadingDialog(activity)
                    DialogUtils.showLoadingDialog(activity)
                    startTimeout(AppFlags.interstitialLoadingTime * 1000L, ShowAdTimeout(this, activity, 0))
                } catch (e: Exception) {
                    showAd(activity)
                }
            } else {
                showAd(activity)
            }
        } else {
            // Nothing is loaded, so the splash is told to move on.
            adListener?.onAdClosed()
        }
    }



    /** The splash's open ad has been shown (set by its full-screen callback). */
    var shown = false

    /** The names the splash screen uses for the members above. */
    val consentManager: ConsentManager
        get() = googleMobileAdsConsentManager
    val sharePreference: AppPrefs
        get() = mMyPref
    var listener: AdClosedListener?
        get() = adListener
        set(value) {
            adListener = value
        }

    /**
     * This no-argument overload starts the splash waiting timeout, not a generic one like
     * startTimeout(delayMillis, callback).
     */
    fun startTimeout() = startWaitingToShow()

    fun scheduleTimeout(delayMillis: Long, callback: () -> Unit) = startTimeout(delayMillis, callback)

    fun onAdLoadFailed() = onLoadFailed()
}
