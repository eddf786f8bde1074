/*
 * Waits for the Vungle SDK to initialize, then builds the ad object for the owner that kind
 * selects. It attaches the owner as the ad listener and starts the load. With kind 0 the owner is
 * a VungleRewardedAdHolder that gets a j0_2 in bannerAd: watermarkOrMarkup is the optional
 * watermark and markupOrUserId is passed to load. With other kinds a VungleBannerAdHolder gets a
 * RewardedAd: markupOrUserId is the optional user id and watermarkOrMarkup is passed to load. An
 * initialization error is logged and passed to the owner's loadCallback.
 */
package ads.vungle.mediation

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import com.vungle.ads.h0_2
import com.vungle.ads.j0_2
import com.vungle.ads.m_2
import vungle.InitializationListener

class InitializeListener(private val owner: m_2, private val context: Context, private val placementId: String, private val extra: Any, private val markupOrUserId: String, private val watermarkOrMarkup: String, private val kind: Int) : InitializationListener {
    
    override fun onInitializeSuccess() {
        when (this.kind) {
            0 -> {
                val owner = this.owner as VungleRewardedAdHolder
                val context = this.context
                val placementId = this.placementId
                owner.bannerAd = j0_2(context, placementId, this.extra as h0_2)
                // The listener is set before load so the load result reaches the owner.
                owner.bannerAd.setAdListener(owner)
                val str = this.watermarkOrMarkup
                // A null or empty watermark is skipped and the config keeps its default.
                if (!TextUtils.isEmpty(str)) {
                    owner.bannerAd.adConfig.setWatermark(str)
                }
                owner.bannerAd.load(this.markupOrUserId)
            }
            else -> {
                val owner = this.owner as VungleBannerAdHolder
                val context = this.context
                val placementId = this.placementId
                owner.rewardedAd = RewardedAd(context, placementId, this.extra as AdConfig)
                owner.rewardedAd.setAdListener(owner)
                val str = this.markupOrUserId
                // A null or empty user id is not set on the ad.
                if (!TextUtils.isEmpty(str)) {
                    owner.rewardedAd.setUserId(str)
                }
                owner.rewardedAd.load(this.watermarkOrMarkup)
            }
        }
    }

    override fun onInitializeError(e: AdError) {
        when (this.kind) {
            0 -> {
                Log.w(VungleMediationAdapter.TAG, e.toString())
                (this.owner as VungleRewardedAdHolder).loadCallback.onFailure(e)
            }
            else -> {
                Log.w(VungleMediationAdapter.TAG, e.toString())
                (this.owner as VungleBannerAdHolder).loadCallback.onFailure(e)
            }
        }
    }
}
