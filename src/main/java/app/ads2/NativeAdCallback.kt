/*
 * Receives a loaded native ad and hands it to the screen that requested it: type 0 treats obj as a
 * BaseNativeSingleActivity, and any other type treats it as a NativeAdFragment. In both branches
 * the request flag is cleared first. The ad is stored and its show tracked only while the host is
 * not finishing, destroyed or changing configuration; otherwise the ad is not kept.
 */
package app.ads2

import ads.NativeAdState
import com.google.android.gms.ads.nativead.NativeAd
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.BaseNativeSingleActivity

class NativeAdCallback (val obj:Any, val nativeAdController: NativeAdController, val type:Int):
    Function2<NativeAd, NativeAdState?, Unit> {

    /** The exit sheet's form (type 0). */
    constructor(obj: Any, nativeAdController: NativeAdController) : this(obj, nativeAdController, 0)

    override fun invoke(ad: NativeAd, p2: NativeAdState?) {
        when (type) {
            0 -> {
                val activity = obj as BaseNativeSingleActivity
                val flag = BaseNativeSingleActivity.DEFAULT_FLAG
                activity.isAdRequested = false
                if (!activity.getActivityContext().isFinishing && !activity.getActivityContext().isDestroyed &&
                    !activity.getActivityContext().isChangingConfigurations
                ) {
                    // Clearing the controller's listener also calls onAdDismissed on the listener
                    // being replaced, before the ad is stored.
                    nativeAdController.setCallback(null)
                    activity.nativeAd = ad
                    p2?.trackShow("Exit")
                }
            }
            else -> {
                val fragment = obj as NativeAdFragment
                fragment.loading = false
                if (!fragment.isDetached && !fragment.getHostActivity().isFinishing && !fragment.getHostActivity().isDestroyed &&
                    !fragment.getHostActivity().isChangingConfigurations
                ) {
                    nativeAdController.setCallback(null)
                    fragment.nativeAd = ad
                    p2?.trackShow(fragment.adKey)
                }
            }
        }
    }
}
