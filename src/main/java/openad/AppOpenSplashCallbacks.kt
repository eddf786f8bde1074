/*
 * Defines two no-argument callbacks that the splash's open-ad logic schedules. Each holds the ad
 * manager and runs one step when invoked, and neither reads its kind value.
 */
package openad

import androidx.fragment.app.FragmentActivity
import app.openad.AppOpenAdManager

/**
 * Kind 1: the splash came back to the foreground while its open ad was pending; the wait starts
 * again and the ad shows if it is there, else the splash goes on.
 */
class AppOpenResumeCallback(
    private val manager: AppOpenAdManager,
    private val activity: FragmentActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Goes through showAdIfAllowed again rather than showing the ad directly, so the manager's
        // own checks decide whether it appears.
        manager.showAdIfAllowed(activity)
    }
}

/**
 * Kind 0: no splash open ad may be requested (off in the config, premium, offline or no consent),
 * so after the short pause the splash's listener goes on.
 */
class AppOpenTimeoutCallback(private val manager: AppOpenAdManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // With no listener set, nothing happens and the splash gets no close event.
        manager.adListener?.onAdClosed()
    }
}
