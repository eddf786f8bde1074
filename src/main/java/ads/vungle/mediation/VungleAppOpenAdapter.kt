/*
 * Supplies the app-open specific inputs that AppOpenAdBase needs: the bid response from the
 * mediation configuration and an optional watermark.
 */
package ads.vungle.mediation

import appopen.AppOpenAdBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import vungle.AdFactory

class VungleAppOpenAdapter(
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    helper: AdFactory
) : AppOpenAdBase(configuration, callback, helper) {

    override fun getBidResponse(configuration: MediationAppOpenAdConfiguration): String {
        val bidResponse = configuration.bidResponse
        return bidResponse
    }

    override fun addWatermark(ad: AdConfig, configuration: MediationAppOpenAdConfiguration) {
        val watermark = configuration.watermark
        // An empty watermark leaves the AdConfig unchanged.
        if (watermark.length > 0) ad.setWatermark(watermark)
    }
}
