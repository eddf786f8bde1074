/*
 * Reacts to the exit sheet's native ad: a loaded ad is shown in the given layout, and an empty
 * slot is hidden and cleared.
 */
package s6

import android.view.View
import android.widget.LinearLayout
import app.adcore.NativeAdListener
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.BaseNativeSingleActivity

/**
 * Listener of the exit sheet's native ad: once the ad is there, showNativeAd runs again and shows
 * it; when no ad comes, the ad slot is removed.
 */
class ConsentRunnable(
    private val activity: BaseNativeSingleActivity,
    private val setLayout: Boolean,
    private val adLayout: LinearLayout
) : NativeAdListener {
    override fun onAdLoaded() {
        // Marks the request as finished before showNativeAd is called again with the same layout
        // and setLayout flag.
        activity.isAdRequested = false
        activity.showNativeAd(adLayout, setLayout)
    }

    override fun onAdShown() {
        // The slot is hidden and emptied only when no ad object exists; with an ad it is left as
        // shown.
        if (activity.nativeAd == null) {
            adLayout.visibility = View.GONE
            adLayout.removeAllViews()
        }
    }

    override fun onAdDismissed() {}
}
