/*
 * Waits for the Vungle SDK to initialize, then builds an InterstitialAd from the context,
 * placementId and adConfig and starts its load. The meaning of listenerOrMarkup depends on kind.
 * With kind 0 the owner is a VungleInterstitialHolder that becomes the ad listener, and
 * listenerOrMarkup is the bid markup passed to load. With other kinds the owner is a
 * VungleInterstitialAdapter, and listenerOrMarkup is the MediationInterstitialListener that
 * receives initialization failures. An error is logged in both cases.
 */
package ads.vungle.mediation

import android.content.Context
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import com.vungle.ads.s_2
import com.vungle.mediation.VungleInterstitialAdapter
import ui.camera.DialogClickListener
import vungle.InitializationListener

class InitializeCallback(private val owner: s_2, private val context: Context, private val placementId: String, private val adConfig: AdConfig, private val listenerOrMarkup: Any?, private val kind: Int) : InitializationListener {
    
    override fun onInitializeSuccess() {
        when (this.kind) {
            0 -> {
                val owner = this.owner as VungleInterstitialHolder
                val context = this.context
                val placementId = this.placementId
                owner.interstitialAd = InterstitialAd(context, placementId, this.adConfig)
                owner.interstitialAd.setAdListener(owner)
                // The markup may be null, because the cast is to a nullable String.
                owner.interstitialAd.load(this.listenerOrMarkup as String?)
            }
            else -> {
                val adapter = this.owner as VungleInterstitialAdapter
                // The new ad is handed to VungleInterstitialAdapter.m, and the object returned by
                // VungleInterstitialAdapter.i then gets a DialogClickListener and its load call.
                VungleInterstitialAdapter.m(adapter, InterstitialAd(this.context, this.placementId, this.adConfig))
                VungleInterstitialAdapter.i(adapter).setAdListener(DialogClickListener(adapter, 28))
                // This path loads with no bid markup.
                VungleInterstitialAdapter.i(adapter).load(null)
            }
        }
    }

    override fun onInitializeError(e: AdError) {
        when (this.kind) {
            0 -> {
                Log.w(VungleMediationAdapter.TAG, e.toString())
                (this.owner as VungleInterstitialHolder).loadCallback.onFailure(e)
            }
            else -> {
                val listener = this.listenerOrMarkup as MediationInterstitialListener
                // The failure is reported to the mediation listener before it is logged.
                listener.onAdFailedToLoad((this.owner as VungleInterstitialAdapter), e)
                Log.w(VungleMediationAdapter.TAG, e.toString())
            }
        }
    }
}
