/*
 * Each callback first clears the fragment's loading flag, so whichever signal arrives ends the
 * pending request. A load re-enters loadAd with the same force flag and listener, but only while
 * the fragment is attached. The finished signal hides the frame and reports false only when the
 * fragment holds no native ad.
 */
package app.adcallback

import android.view.View
import app.adcore.NativeAdListener
import app.ads2.NativeAdFragment

/**
 * Listener a NativeAdFragment leaves with the native controller while its ad loads: once the ad
 * is there, loadAd runs again and this time shows it; when no ad comes, the shimmer slot is
 * removed as when ads are off.
 */
class ConsentRunnable(
    private val fragment: NativeAdFragment,
    private val listener: ((Boolean) -> Unit)?,
    private val force: Boolean
) : NativeAdListener {
    override fun onAdLoaded() {
        fragment.loading = false
        if (fragment.isAdded) fragment.loadAd(force, listener)
    }

    override fun onAdShown() {
        fragment.loading = false
        if (fragment.nativeAd == null) {
            fragment.adFrame?.run {
                visibility = View.GONE
                removeAllViews()
            }
            listener?.invoke(false)
        }
    }

    override fun onAdDismissed() {
        fragment.loading = false
    }
}
