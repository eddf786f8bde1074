package app.compass

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ads2.AdSize2
import ads.NativeAdLoader

/**
 * The native ad slot BannerActionLambda kinds 0, 4 and 9 fill (named NativeAdFragment there):
 * ads.NativeAdLoader loads it into the screen's frame; nothing more follows its result.
 */
object NativeAdSlots {
    @JvmStatic
    fun configure(
        context: Fragment,
        key: String,
        condition: Boolean,
        adContainerFrame: LinearLayout,
        adSize: AdSize2,
        screenName: String,
    ) = NativeAdLoader.showNativeAd(context, key, condition, adContainerFrame, adSize, screenName) {}
}
