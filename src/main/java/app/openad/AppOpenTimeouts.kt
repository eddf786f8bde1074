/*
 * Delayed actions that end an app-open ad wait, each holding its owner and a kind. They take one
 * of two shapes: the loading dialog goes and the held ad shows, or a load that ran past its time
 * is given up.
 */
package app.openad

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Kind 1: the splash open ad did not load within AppFlags.splashTime seconds, so the wait ends as a failed load
 * (the waiting listener goes on).
 */
class WaitingTimeout(private val manager: AppOpenAdManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        manager.onLoadFailed()
    }
}

/** Kind 0: the loading dialog has been shown for AppFlags.interstitialLoadingTime seconds; it goes and the ad shows. */
class ShowAdTimeout(
    private val manager: AppOpenAdManager,
    private val activity: FragmentActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The dialog is dismissed before showAd, so it is not left behind the ad.
        AppOpenAdManager.dismissDialog(activity)
        manager.showAd(activity)
    }
}

/**
 * Main-thread runnables of [AppOpenAdObserver]. Kind 0: the loading dialog has been shown for 2 s,
 * so it goes and the held ad shows. Kind 1: the ad did not load within AppFlags.openAdDelayInSeconds seconds, so the wait
 * ends and the dialog goes.
 */
class TimeoutRunnable(
    private val observer: AppOpenAdObserver,
    private val activity: Activity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Same order as the splash timeout: the dialog goes first, then the ad shows.
                AppOpenAdObserver.dismissDialog(activity)
                observer.showAd(activity)
            }
            else -> observer.cancelPendingShow(true, activity)
        }
    }
}
