/*
 * Holds one preloaded splash interstitial and shows it, optionally after a short loading-dialog
 * pause. A watchdog armed by startTimeout() releases the listener if the wait runs out, and drops
 * the ad. timeoutJob is a single slot shared by the watchdog, the delayed show and
 * scheduleTimeout, so cancelTimeout stops whichever job was started last. The ad is cleared once
 * showing starts or on timeout, and every exit path calls onAdClosed on the current listener.
 */
package ads.interstitial

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.bumptech.glide.AppFlags
import ads.ConsentManager
import app.ads.InternetController
import app.prefs.AppPrefs
import app.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialSplashController(
    private val googleMobileAdsConsentManager: ConsentManager,
    val internetController: InternetController,
    private val mMyPref: AppPrefs
) {
    /**
     * Within this class the ad is only read and cleared, by onTimeout and when showing starts.
     */
    var ad: InterstitialAd? = null
    var shown = false
    var pending = false
    var listener: AdClosedListener? = null
    var canShowSplash = true
    /**
     * startTimeout overwrites this field without cancelling an earlier job, so only the most
     * recently started job can be cancelled.
     */
    private var timeoutJob: Job? = null
    /**
     * This is set only by startTimeout(). onTimeout calls the listener just while it is set, so a
     * cancelled or finished wait does not release the caller a second time.
     */
    var waitingForTimeout = false
    private val scope = CoroutineScope(Dispatchers.Main)

    /** The names the splash screen reads the injected helpers under. */
    val consentManager: ConsentManager
        get() = googleMobileAdsConsentManager
    val sharePreference: AppPrefs
        get() = mMyPref

    fun cancelTimeout() {
        waitingForTimeout = false
        timeoutJob?.cancel()
    }


    /**
     * The ad and canShowSplash are reset on every call, even when no one is waiting.
     */
    fun onTimeout() {

        canShowSplash = true
        ad = null
        if (waitingForTimeout) {
            cancelTimeout()
            listener?.onAdClosed()
        }
    }

    private fun dismissLoadingDialog(activity: FragmentActivity) {
        try {
            if (activity.isDestroyed || activity.isFinishing) return
            DialogUtils.loadingDialog?.let {
                if (!activity.isFinishing &&
                    !activity.isDestroyed
                    && it.isShowing
                ) {
                    it.dismiss()
                    DialogUtils.loadingDialog = null

                }
            }

        } catch (e: Exception) {
        }
    }


    /**
     * When AppFlags.interstitialLoading is set, a loading dialog appears and the ad shows after AppFlags.interstitialLoadingTime * 1000 ms. That job
     * replaces timeoutJob, so cancelTimeout() then cancels the delayed show.
     */
    fun showSplashAd(activity: FragmentActivity, s: String) {
        if (AppFlags.interstitialLoading) {
            try {
                listener?.onAdShowing()

                DialogUtils.createLoadingDialog(activity)
                DialogUtils.showLoadingDialog(activity)



                // For example, interstitialLoadingTime 2 shows the ad after 2000 ms. If the dialog
                // calls throw, the ad is shown at once instead.
                startTimeout(AppFlags.interstitialLoadingTime * 1000L) {
                    dismissLoadingDialog(activity)
                    showLoadedAd(activity, s)
                }
            } catch (e: Exception) {
                showLoadedAd(activity, s)

            }
        } else {
            showLoadedAd(activity, s)

        }
    }

    fun showLoadedAd(activity: FragmentActivity, s: String) {
        val appContext = activity
        try {
            // Any blocking flag, or a missing ad, releases the listener without showing.
            if (AppFlags.activityPaused || AppFlags.appOpenAdShowing ||
                ad == null || AppFlags.fullScreenAdShowing
            ) {
                listener?.onAdClosed()
                return
            }
            listener?.onAdShowing()
            ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {

                    appContext.let {
                        appContext.lifecycleScope.launch {
                            AppFlags.fullScreenAdShowing = false
                            listener?.onAdClosed()
                        }
                    }


                }

                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    appContext.lifecycleScope.launch {
                        AppFlags.fullScreenAdShowing = false
                        listener?.onAdClosed()


                    }
                }

                override fun onAdShowedFullScreenContent() {
                    appContext.lifecycleScope.launch {
                        ad = null
                    }
                }
            }

            // The flag is raised before show and lowered by the dismiss and failure callbacks;
            // while it is up, both controllers refuse to show.
            AppFlags.fullScreenAdShowing = true
            ad?.show(activity)

        } catch (e: Exception) {
            listener?.onAdClosed()

        }

    }


    fun showOrLoad(
        activity: FragmentActivity,
        callback: AdClosedListener,
        keyForDialog: String,
        it1: Boolean
    ) {


        // This method never loads: a missing ad or any blocking flag releases the callback at
        // once.
        if (mMyPref.isAdsRemoved || it1.not()
            || AppFlags.fullScreenAdShowing
            || AppFlags.activityPaused || AppFlags.appOpenAdShowing
        ) {

            callback.onAdClosed()

        } else {
            if (ad != null) {
                listener = callback
                showSplashAd(activity, keyForDialog)

            } else {
                callback.onAdClosed()
            }
        }

    }

    fun showSplash(activity: FragmentActivity) {

        // The remote flag splashInterstitialEnable gates the splash show. The listener must
        // already be set, since only showOrLoad stores one.
        var it1 = AppFlags.splashInterstitialEnable

        if (!mMyPref.isAdsRemoved && it1 && !AppFlags.fullScreenAdShowing && !AppFlags.activityPaused
            && !AppFlags.appOpenAdShowing
        ) {
            if (ad != null) {
                showSplashAd(activity, "Splash")
            } else {
                listener?.onAdClosed()
            }
        } else {
            listener?.onAdClosed()
        }


    }

    fun startTimeout(delayMillis: Long, block: () -> Unit) {
        timeoutJob = scope.launch {
            delay(delayMillis)
            block()
        }
    }

    fun startTimeout() {
        waitingForTimeout = true
        // Arms the watchdog for AppFlags.splashTime * 1000 ms.
        startTimeout(AppFlags.splashTime * 1000L) {
            onTimeout()
        }

    }

    /** Splash resume and no-ad paths: [block] runs after [delayMillis] in place of the watchdog. */
    fun scheduleTimeout(delayMillis: Long, block: () -> Any?) {
        // The block replaces timeoutJob, so cancelTimeout also cancels it, and no
        // waitingForTimeout flag is set.
        startTimeout(delayMillis) { block() }
    }

    /** A load that threw counts as a timeout: the ad is dropped and a waiting splash goes on. */
    fun onAdLoadFailed() = onTimeout()
}
