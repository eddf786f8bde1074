/*
 * Gives every LevelPlayBannerAdViewListener callback an empty body, declared as extension
 * functions in a companion object.
 */
package melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/**
 * No-op default implementations of the banner ad view callbacks.
 */
abstract class BannerAdEvents {

    companion object{

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdLoaded(adInfo: LevelPlayAdInfo) {
        }

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdDisplayed(adInfo: LevelPlayAdInfo) {
        }

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdLoadFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
        }

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdClicked(adInfo: LevelPlayAdInfo) {
        }

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdExpanded(adInfo: LevelPlayAdInfo) {
        }

        @JvmStatic
        fun LevelPlayBannerAdViewListener.onAdCollapsed(adInfo: LevelPlayAdInfo) {
        }

    }

}
