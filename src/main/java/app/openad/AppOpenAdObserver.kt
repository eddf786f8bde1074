/*
 * Shows an app-open ad when the app returns to the foreground, driven by process lifecycle events.
 * onStop records that the app went to the background. The next onStart either shows a cached ad,
 * optionally behind a 2-second loading dialog, or goes through scheduleShow to load one.
 * scheduleShow may post a timeout on the main-looper handler and then start loadAd.
 * ObserverAdLoadCallback writes the result back into appOpenAd and canLoad and calls
 * cancelPendingShow or showAd. canLoad keeps loads from overlapping, while waitingForTimeout and
 * timeoutRunnable track the single pending timeout.
 */
package app.openad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import app.ads.InternetController
import app.ads.AdUtils
import app.prefs.AppPrefs
import ads.ConsentManager
import app.dialogs.DialogUtils

class AppOpenAdObserver(
    private val mConsent: ConsentManager,
    private val internetController: InternetController,
    private val myPref: AppPrefs
) : LifecycleObserver,
    DefaultLifecycleObserver {


    /**
     * Must be set before a start that follows a stop. Otherwise reading it throws, the catch in
     * onStart swallows the error, and no ad is shown.
     */
    lateinit var appClass: MyApp
    var appOpenAd: AppOpenAd? = null
    /**
     * Set in onStop and not cleared by onStart, so every start after the first stop passes this
     * check.
     */
    private var wasStopped = false
    /**
     * False while a load request is in flight. Both load outcomes and any load exception set it
     * back to true.
     */
    var canLoad = true
    var waitingForTimeout = false
    /**
     * The handler is bound to the main looper, so the posted timeouts run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so that cancelPendingShow can remove this exact runnable from the handler.
     */
    private var timeoutRunnable: TimeoutRunnable? = null


    companion object {
        fun dismissDialog(activity: Activity?) {
            try {
                if (activity == null || activity.isDestroyed || activity.isFinishing) return
                DialogUtils.dialog?.let { dialog ->
                    if (!activity.isFinishing && !activity.isDestroyed && dialog.isShowing) {
                        dialog.dismiss()
                        DialogUtils.dialog = null
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        AppFlags.activityPaused = false
        timeoutRunnable = null
        // A first launch never shows an ad here; only a return from the background does.
        if (wasStopped && AppFlags.noAdActivityOnScreen) {
            try {
                // another full-screen ad is already on screen
                if (AppFlags.fullScreenAdShowing || AppFlags.appOpenAdShowing) {
                    return
                }
                if (myPref.isAdsRemoved() || AdUtils.adsEnabled) {
                    appOpenAd = null
                    return
                }
                // With no current activity, nothing is shown or loaded.
                val activity = appClass.currentActivity ?: return
                if (appOpenAd != null) {
                    if (AppFlags.openAdLoadingEnable) {
                        DialogUtils.createLoadingDialog(activity)
                        DialogUtils.showLoadingDialog(activity)
                        // This post uses a new Handler and is not stored, so cancelPendingShow
                        // cannot remove it. It always runs 2000 ms later.
                        Handler(Looper.getMainLooper()).postDelayed(TimeoutRunnable(this, activity, 0), 2000L)
                    } else {
                        showAd(activity)
                    }
                } else {
                    // No ad is cached, so one is loaded on the arming and load path instead.
                    scheduleShow(activity)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun scheduleShow(activity: Activity) {
        try {
            // The first call only sets AppFlags.openAdArmed and returns. Loading starts from the second call on.
            if (!AppFlags.openAdArmed) {
                AppFlags.openAdArmed = true
                return
            }
            // Each of these conditions returns quietly, before any dialog is created.
            if (myPref.isAdsRemoved() || !AppFlags.openAdEnable || !mConsent.consentInfo.canRequestAds() || !internetController.isConnected()) return
            if (AppFlags.showInstantOpen) {
                DialogUtils.createLoadingDialog(activity)
                DialogUtils.showLoadingDialog(activity)
                // The timeout is posted before loading, so the wait ends on whichever comes first:
                // the load result or AppFlags.openAdDelayInSeconds seconds (4 gives 4000 ms).
                timeoutRunnable = TimeoutRunnable(this, activity, 1)
                // The flag is set before the load starts, because the load callback checks it to
                // decide whether it must end the wait.
                waitingForTimeout = true
                handler.postDelayed(timeoutRunnable!!, AppFlags.openAdDelayInSeconds * 1000L)
                loadAd(activity)
            } else {
                // With no timeout posted, the load callback shows the ad only if an earlier wait
                // is still pending. Otherwise the ad stays in appOpenAd for the next onStart.
                loadAd(activity)
            }
        } catch (e: Exception) {
            // Closes the loading dialog if it was opened before the failure.
            dismissDialog(activity)
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {

    }


    /**
     * Callers pass dismiss = false when a loaded ad is about to cover the dialog. Only the
     * runnable held in timeoutRunnable is removed.
     */
    fun cancelPendingShow(dismiss: Boolean, activity: Activity) {
        try {
            if (dismiss) {
                dismissDialog(activity)
            }
            waitingForTimeout = false
            timeoutRunnable?.let { handler.removeCallbacks(it) }
        } catch (_: Exception) {
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    /**
     * A cached ad is shown instead of reloaded. If canLoad is false, a request is already in
     * flight and the call does nothing.
     */
    fun loadAd(activity: Activity) {
        try {
            if (appOpenAd != null) {
                showAd(activity)
            } else if (canLoad) {
                canLoad = false
                // canLoad is cleared before the request, so a second call made while this one is
                // pending starts no new load.
                AppOpenAd.load(activity, activity.getString(R.string.App_open), AdRequest.Builder().build(), ObserverAdLoadCallback(this, activity))
            }
        } catch (e: Exception) {
            canLoad = true
            if (waitingForTimeout) {
                cancelPendingShow(true, activity)
            }
        } catch (e: OutOfMemoryError) {
            canLoad = true
            if (waitingForTimeout) {
                cancelPendingShow(true, activity)
            }
        }
    }


    /**
     * With no ad, the dialog and the pending timeout are cleared instead.
     */
    fun showAd(activity: Activity) {
        try {
            if (appOpenAd == null) {
                cancelPendingShow(true, activity)
                return
            }
            appOpenAd?.fullScreenContentCallback = AppOpenAdContentCallback(this, activity, 2)
            appOpenAd?.show(activity)
        } catch (_: Exception) {
            // The ad is dropped and AppFlags.appOpenAdShowing cleared, so the failure does not block later starts.
            AppFlags.appOpenAdShowing = false
            appOpenAd = null
            dismissDialog(activity)
        } catch (_: OutOfMemoryError) {
            AppFlags.appOpenAdShowing = false
            appOpenAd = null
            dismissDialog(activity)
        }
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true
    }
}
