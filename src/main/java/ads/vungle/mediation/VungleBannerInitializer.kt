/*
 * Once the Vungle SDK initializes, builds a NativeAd and an AdMediaView for the shared
 * VungleBannerState. It registers the state as the ad listener, applies the ad options position
 * and any watermark, and then loads with the state's bid response. An initialization error is
 * logged and sent to the state's loadCallback.
 */
package ads.vungle.mediation

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.NativeAd
import media.AdMediaView
import vungle.InitializationListener

class InitaliseListener(private val owner: VungleBannerState, private val context: Context, private val placementId: String, private val adOptionsPosition: Int, private val watermark: String) : InitializationListener {
    
    override fun onInitializeSuccess() {
        val owner = this.owner
        owner.nativeAd = NativeAd(context, placementId)
        owner.nativeAd.setAdOptionsPosition(adOptionsPosition)
        owner.nativeAd.setAdListener(owner)
        owner.mediaView = AdMediaView(context)
        val str = this.watermark
        if (!TextUtils.isEmpty(str)) {
            owner.nativeAd.adConfig.setWatermark(str)
        }
        // Loads with owner.bidResponse, so that value must be set on the state before
        // initialization succeeds.
        owner.nativeAd.load(owner.bidResponse)
    }

    override fun onInitializeError(e: AdError) {
        Log.d(VungleMediationAdapter.TAG, e.toString())
        owner.loadCallback.onFailure(e)
    }
}
